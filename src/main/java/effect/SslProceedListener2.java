/*
 * Dialog button handler that tells the web view's SSL error handler to proceed with loading when
 * the button is pressed.
 */
package effect;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener2 implements DialogInterface.OnClickListener {
	private final SslErrorHandler handler;
	final WebEffectViewClient host;

	SslProceedListener2(WebEffectViewClient client, SslErrorHandler sslErrorHandler) {
		super();
		host = client;
		handler = sslErrorHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.proceed();
	}

}
