/*
 * Shows web content in its own layer. load reads the config; for a local source it also reads the
 * HTML file, injects a viewport tag and derives a base URL, then creates the layer. start builds a
 * WebView and adds it to that layer, so load must run first. Remote sources load by URL, while
 * local ones load as HTML data against the base URL. reloadWebView swaps in a fresh WebView and
 * schedules a cleaner for the old one, and destroy tears down the current one.
 */
package effect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebEffect extends BaseEffect {
	
	public WebEffect(Context context, FrameLayout container, JSONObject options, String resourcePath){
		super(context, container, options, resourcePath);
	}

	private WebView webView;
	/**
	 * Inner layer created in load. It hides BaseEffect's container, which is the host it is added
	 * to, so the host is reached through super.container or a BaseEffect cast.
	 */
	FrameLayout container;
	String baseUrl;
	/**
	 * This object typed as BaseEffect, handed to EffectManager.handleUrl by the view client.
	 */
	BaseEffect baseEffect = this;
	private String url = "";
	private String sourceType = "";
	boolean transparentBackground = false;
	private boolean userInteraction = false;
	private String html = "";
	
	@Override
	public void load() {
	
		try {
			// A missing key throws JSONException, which skips the remaining keys and the file
			// reading, but the layer is still created below.
			url	= config.getString("url");
			sourceType = config.getString("source");
			transparentBackground = config.getBoolean("useTransparentBackground");
			userInteraction = config.getBoolean("userInteraction");
			
			if(isLocalSource()){
				String filePath	= basePath + pathSeparator + url;
				//check file exists
				File htmlFile		= new File(filePath);
				if(htmlFile.exists()){
					//Base url is folder name
					String[] urlSplits	= url.split("/");
					if(urlSplits.length > 0){
						// The base url drops the last path segment. For example,
						// 'site/pages/index.html' gives basePath + separator + 'site/pages/'.
						baseUrl	= basePath + pathSeparator + url.replace(urlSplits[urlSplits.length - 1], "");
					}
					
					try {
					    FileInputStream html    = new FileInputStream(filePath);
					    // Reads the file into a buffer sized by available() and decodes it as
					    // UTF-8.
					    byte[] buffer			= new byte[html.available()];
					    html.read(buffer);
					    this.html			= EncodingUtils.getString(buffer, "UTF-8");
					    html.close();
					    //Insert a viewport meta tag before the closing head tag
					    Pattern headTagPattern	= Pattern.compile("<\\s*\\/\\s*head\\s*>");
					    Matcher headTagMatcher	= headTagPattern.matcher(this.html);
					    this.html = headTagMatcher.replaceFirst("<meta name = 'viewport' content='width=300'></head>");
					    url	= "file:///" + baseUrl;
					} catch (Exception e) {
					    // If reading fails before html is set, html stays empty and createWebView
					    // loads nothing for this local source.
					    e.printStackTrace(); 
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
				
		//Show container frame
		container		= EffectManager.createLayer(context, left, top, width, height);
		// The new layer is placed by left, top, width and height and attached to the host
		// container inherited from BaseEffect.
		super.container.addView(container);
	}
	
	/**
	 * Builds a fully configured WebView on each call. start and reloadWebView both use it, so
	 * settings and content come from the values load stored.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public WebView createWebView() {
		//Create a new web view
		WebView newView	= new WebView(context);
		FrameLayout.LayoutParams webViewParams	= new FrameLayout.LayoutParams(width, height);
		newView.setLayoutParams(webViewParams);
		//Allow javascript and disable zoom controls
	    newView.getSettings().setJavaScriptEnabled(true);
	    newView.getSettings().setBuiltInZoomControls(false);
	    newView.getSettings().setSupportZoom(false);
	    newView.getSettings().setUseWideViewPort(true);
	    newView.getSettings().setLoadWithOverviewMode(true);
	    //For local source
	    if(isLocalSource()){
	    	newView.getSettings().setAllowFileAccessFromFileURLs(true);
	    	newView.getSettings().setAllowUniversalAccessFromFileURLs(false);
	    	newView.setInitialScale(100);
	    }
	    //Allow alert("text")
	    newView.setWebChromeClient(new WebChromeClient());
	    //Listen to page loading events, catch url redirection
	    newView.setWebViewClient(new WebEffectViewClient(this));
		
	    //Add background
	    if(transparentBackground){
	    	// A local page that is not transparent gets no background here; remote pages start
	    	// white, and WebEffectViewClient sets white again after any non-transparent page
	    	// loads.
	    	newView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
	    } else if (!isLocalSource()){
	    	newView.setBackgroundColor(Color.WHITE);
	    }
	    
	    //Prevent user interaction by setting touch listener to view
	    if(!userInteraction){
	    	// Without user interaction, touches go to TouchConsumeListener. Interactive local
	    	// pages get DoubleTapListener, and interactive remote pages keep the default touch
	    	// handling.
	    	View.OnTouchListener disableInteractionListener	= new TouchConsumeListener(this);
	    	newView.setOnTouchListener(disableInteractionListener);
	    } else if(isLocalSource()){
	    	//For local source, user interaction is allowed through its own touch listener
	    	View.OnTouchListener doubleTapListener	= new DoubleTapListener(this);
	    	newView.setOnTouchListener(doubleTapListener);
	    }
	    
	    // A local source with empty html loads nothing, so the view stays blank.
	    if(!isLocalSource()){
		    //load web content
			newView.loadUrl(url);
	    } else if(!html.contentEquals("")){
	    	//Load HTML data
	    	newView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", "");
	    }
	    
		return newView;
	}

	@Override
	public void start() {
		this.webView	= createWebView();
		container.addView(webView);
		super.start();
	}

	@Override
	public void destroy() {
		//Pause, stop and remove web view
		if(webView != null){
			webView.onPause();
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
			webView		= null;
		}
		
		super.destroy();
	}
	
	public void reloadWebView(){
		// Reloads only after start. The old view is stopped and paused but left in the container,
		// and the new view is added on top of it. WebViewCleaner is sent message 1 after 1000 ms.
		if(this.webView != null){
			final WebView oldWebView	= this.webView;
			oldWebView.stopLoading();
			oldWebView.onPause();
			this.webView	= createWebView();
			container.addView(this.webView);
			WebViewCleaner destroyHandler	= new WebViewCleaner(this);
			destroyHandler.sendEmptyMessageDelayed(1, 1000);	
		} 
	}
	
	private boolean isLocalSource(){
		// The match on 'local' is exact and case-sensitive; any other source value is treated as
		// remote.
		return sourceType.contentEquals("local");
	}
}
