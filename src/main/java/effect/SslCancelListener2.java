/*
 * Negative-button handler for the certificate error dialog. It cancels the pending request through
 * the SslErrorHandler and shows a long toast on the manager's activity saying the request was
 * cancelled.
 */
package effect;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.widget.Toast;

class SslCancelListener2 implements DialogInterface.OnClickListener {
	
	final WebEffectViewClient effect;
	
	private final SslErrorHandler handler;
	
	SslCancelListener2(WebEffectViewClient effect, SslErrorHandler handler){
		this.effect = effect;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.cancel(); 
		//Toast a message to the user informing that the connection was aborted
		Toast.makeText(CellEffectManager.get().getActivity(), "Request cancelled", Toast.LENGTH_LONG).show();
	}
	
}
