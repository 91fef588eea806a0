/*
 * Dialog button handler that cancels the request held by the SSL error handler, so the page is not
 * loaded, and shows a toast saying so.
 */
package effect;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.widget.Toast;

class SslCancelListener implements android.content.DialogInterface.OnClickListener {

	private final SslErrorHandler handler;
	final EffectWebViewClient owner;

	SslCancelListener(EffectWebViewClient webViewEffect, SslErrorHandler sslerrorhandler) {
		owner = webViewEffect;
		handler = sslerrorhandler;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		handler.cancel();
		// The literal 1 is the value of Toast.LENGTH_LONG.
		Toast.makeText(CellEffectManager.get().getContext(), "Request cancelled", 1).show();
	}
}
