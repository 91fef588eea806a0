package effect;

import android.view.View;

class FullscreenClickListener implements View.OnClickListener {
	final FullScreenWebViewEffect owner;

	FullscreenClickListener(FullScreenWebViewEffect webViewEffect) {
		this.owner = webViewEffect;
	}

	@Override
	public void onClick(View v) {
		// A background tap always opens the full-screen layer, while show() uses the layer at
		// the origin.
		owner.showWebView(true);
	}

}
