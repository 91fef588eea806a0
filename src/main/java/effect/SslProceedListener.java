package effect;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements android.content.DialogInterface.OnClickListener {

	final WebViewEffect owner;
	private final SslErrorHandler handler;

	SslProceedListener(WebViewEffect webViewEffect, SslErrorHandler sslerrorhandler) {
		owner = webViewEffect;
		handler = sslerrorhandler;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		handler.proceed();
	}
}
