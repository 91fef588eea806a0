/*
 * Closes the zoom when the dim layer is clicked: unlocks clicks, removes the dim and zoom layers
 * from the overlay and lets onZoomClosed recycle the banner bitmap and destroy the child effects.
 */
package effect;

import android.view.View;

class ZoomCloseListener implements View.OnClickListener {
	final ThumbClickListener owner;
	
	ZoomCloseListener(ThumbClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.owner.clickLocked = false;
		owner.owner.overlayLayer.removeView(owner.dimLayer);
		owner.owner.overlayLayer.removeView(owner.zoomLayer);
		
		owner.owner.onZoomClosed();
	}
	
};
