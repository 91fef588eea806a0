/*
 * Dialog button handler that lets the WebView continue loading despite the SSL error by calling
 * proceed() on the handler it was given.
 */
package effect;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements android.content.DialogInterface.OnClickListener {

	final EffectWebViewClient owner;
	private final SslErrorHandler handler;

	SslProceedListener(EffectWebViewClient webViewEffect, SslErrorHandler sslerrorhandler) {
		owner = webViewEffect;
		handler = sslerrorhandler;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		handler.proceed();
	}
}
