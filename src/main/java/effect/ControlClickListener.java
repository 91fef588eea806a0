/*
 * On a click, asks the full-screen web view effect to show its controls, then passes its
 * controlsVisible flag to EffectManager as the pending flag.
 */
package effect;

import android.view.View;

class ControlClickListener implements android.view.View.OnClickListener {

	final FullScreenWebViewEffect owner;

	ControlClickListener(FullScreenWebViewEffect fullScreenWebViewEffect) {
		super();
		owner = fullScreenWebViewEffect;
	}

	@Override
	public void onClick(View view) {
		owner.showControls();
		EffectManager.setPendingFlag(owner.controlsVisible);
	}
}
