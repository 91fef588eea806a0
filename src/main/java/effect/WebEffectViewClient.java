/*
 * Handles page events for a WebEffect's WebView. A certificate error raises a dialog whose buttons
 * cancel or proceed through the error handler. A finished load schedules removal of the loading
 * view and restores the white background. Every link navigation is routed to
 * EffectManager.handleUrl rather than loaded by the WebView.
 */
package effect;

import android.app.AlertDialog;
import android.graphics.Color;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebEffectViewClient extends WebViewClient {
	
	final WebEffect effect;
	
	WebEffectViewClient (WebEffect effect){
		this.effect = effect;
	}
	
	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(CellEffectManager.get().getActivity());
	    builder.setTitle("Invalid/Untrusted certificate");
	    builder.setMessage("You're accessing a page with an untrusted or invalid certificate. Do you want to continue?");
	    builder.setNegativeButton("Cancel", new SslCancelListener2(this, handler));
	    builder.setPositiveButton("Continue", new SslProceedListener2(this, handler));
	    
	    final AlertDialog alertDialog = builder.create();
	    // The handler waits until the user presses one of the dialog buttons.
	    alertDialog.show();
	}

	@Override
	public void onPageFinished(final WebView WebView, String url) {
		
		//Remove loading view
		EffectManager.removePendingViewLater(500);
		
		//Set white background for web content
		if (!effect.transparentBackground){
			// The parameter named WebView shadows the class name; here it is the view that
			// finished loading.
			WebView.setBackgroundColor(Color.WHITE);
		}

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		EffectManager.handleUrl(effect.context, "_self", url, effect.baseUrl, ((BaseEffect) effect).container, effect.baseEffect);
		// Returning true stops the WebView from loading the url itself.
		return true;
	}
}
