package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the http(s) page of the "url" extra (EffectManager.handleUrl) in a WebView that keeps its
 * links; the back key goes back through the pages it opened and then closes it.
 */
public class WebViewActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps tapped links in this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// Goes back through the WebView's own history before leaving the activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// destroy runs before super so the WebView is torn down while the activity still exists.
		webView.destroy();
		super.onDestroy();
	}
}
