/*
 * Shows an HTML file from the effect's directory in an overlay WebView. load() resolves the page
 * path and baseDir from properties. When a background image is given, load() places it at the
 * frame so that a tap opens the page full screen; show() opens it in the layer at the origin
 * instead. Each opening reads the file, inserts a viewport meta tag and adds a close button.
 * releaseWebView tears the WebView down, both on close and in destroy.
 */
package effect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenWebViewEffect extends BaseEffect {

	private ImageView closeButton;

	private String htmlPath = "";
	private String htmlContent = "";
	// 指向基地址，这个会包括Assets也包括SD卡
	String baseDir = "";

	private ImageView backgroundView = null;
	private WebView webView = null;
	/**
	 * Tag under which the overlay layer is added and later removed by showControls.
	 */
	String viewTag = "FullWebView";
	boolean controlsVisible = true;

	/**
	 * Passed by EffectWebViewClient to EffectManager.handleUrl as the effect that opened the link.
	 */
	BaseEffect self = this;

	public FullScreenWebViewEffect(Context context, FrameLayout container, JSONObject json, String basePath) {
		super(context, container, json, basePath);
	}

	@Override
	public void load() {
		String backgroundImagePath = null;
		try {
			// The strings "null" and "" both count as no background, so no image view is created.
			if (this.config.has("backgroundImage") && !this.config.getString("backgroundImage").contentEquals("null") && !this.config.getString("backgroundImage").contentEquals("")) {
				backgroundImagePath = basePath + pathSeparator + this.config.getString("backgroundImage");
			}
			String url = this.config.getString("url");
			htmlPath = basePath + pathSeparator + url;
			// 将htmlPath的路径分解
			File file = new File(htmlPath);
			if (file.exists()) {
				String[] pathArray = url.split("/");
				if (pathArray.length > 0) {
					// For url "pages/a/index.html" this gives basePath + "/pages/a/", and for
					// "index.html" just basePath + "/". baseDir stays empty when the file is
					// missing, and showWebView then reads no HTML.
					baseDir = basePath + pathSeparator + url.replace(pathArray[pathArray.length - 1], "");
				}
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (backgroundImagePath != null) {
			// Loaded through the base class so destroy recycles it; a null result leaves the view
			// without an image.
			Bitmap bitmap = loadBitmap(backgroundImagePath, this.width, this.height);
			backgroundView = EffectManager.createImageView(context, left, top, width, height);
			backgroundView.setImageBitmap(bitmap);
			this.container.addView(backgroundView);
			backgroundView.setOnClickListener(new FullscreenClickListener(this));
		}
	}

	@Override
	public void destroy() {
		// The WebView is torn down before the base class destroys children and bitmaps.
		releaseWebView();
		super.destroy();
	}

	public void show() {
		showWebView(false);
	}

	/**
	 * The close button: the web layer goes, and the page with its controls shows again.
	 */
	void showControls() {
		releaseWebView();
		EffectManager.removeOverlayLayer(viewTag);
		controlsVisible = true;
	}

	@SuppressLint("SetJavaScriptEnabled")
	void showWebView(boolean isFullscreen) {
		FrameLayout webLayer;
		// 全屏显示
		if (isFullscreen) {
			webLayer = EffectManager.addOverlayLayerAtDefault(context, viewTag);
		}
		// 半屏显示
		else {
			webLayer = EffectManager.addOverlayLayerAtOrigin(context, viewTag);
		}
		if (!baseDir.contentEquals("")) {
			// 读取html内容
			try {
				FileInputStream fis = new FileInputStream(htmlPath);
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				htmlContent = EncodingUtils.getString(buffer, "UTF-8");
				fis.close();
				// The viewport tag goes before the first closing head tag, with spaces allowed
				// inside it; a page without one is loaded unchanged.
				Pattern p = Pattern.compile("<\\s*\\/\\s*head\\s*>");
				Matcher m = p.matcher(htmlContent);
				htmlContent = m.replaceFirst("<meta name = 'viewport' content='width=300'></head>");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		controlsVisible = false;
		webView = new WebView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(layoutParams);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false); // 设置内置支持变焦控制;
		webView.getSettings().setUseWideViewPort(true); // 设置是否设置广泛的视口;
		webView.getSettings().setLoadWithOverviewMode(true); // 设置是否概览负载。
		webView.setInitialScale(100);
		webView.setWebViewClient(new EffectWebViewClient(this));
		webView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

		// htmlContent keeps its last value, so if this read fails after an earlier success the
		// earlier page is shown again; if nothing was ever read the WebView stays blank.
		if (!htmlContent.contentEquals("")) {
			webView.loadDataWithBaseURL("file:///" + baseDir, htmlContent, "text/html", "UTF-8", "");
		}
		webLayer.addView(webView);
		// The close button sits 20 dp from the layer's top-left corner, at its image's own size.
		int closeSize = EffectManager.dpToPx(context, 20.0F);
		closeButton = EffectManager.createImageView(context, closeSize, closeSize, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeButton.setImageResource(android.R.drawable.btn_dialog);
		webLayer.addView(closeButton);
		closeButton.setOnClickListener(new ControlClickListener(this));
	}


	final void releaseWebView() {
		// The null check lets showControls and destroy both call this, in either order and more
		// than once.
		if (webView != null) {
			webView.onPause();
			webView.stopLoading();
			webView.loadUrl("");
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

}
