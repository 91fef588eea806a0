/*
 * Runs once the slide-in ends: stops further animator posts, unlocks clicks, moves the container
 * back to the top and places the banner and background row at savedY. In vertical mode it then
 * loads dropdown item 0 into the banner while the static image is still shown, or otherwise
 * reloads the page's WebEffect views.
 */
package effect;

import android.util.SparseArray;

import org.json.JSONObject;

class BannerScrollEndListener implements ScrollEndListener {
	final BannerEffect owner;
	
	BannerScrollEndListener(BannerEffect owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScrollEnd() {
		owner.autoScrollHandler.removeCallbacks(owner.autoScrollRunnable);
		owner.clickLocked = false;
		owner.container.setY(0);
		owner.bannerLayer.setY(owner.savedY);
		owner.bgRow.setY(owner.savedY + owner.autoScrollOffsetY);
		
		/* Re-load banner image */
		if (!owner.horizontal) {
			/* We always load banner #1 */
			if (owner.bannerImage != null) {
				owner.loadLayers((JSONObject) owner.dropdownItems.get(0), owner.bannerLayer);					
			} else {
				/* Reload current page webviews */
				SparseArray view = EffectManager.getEffectsOfType("WebView");
				if (view != null) {								
					for (int j = 0; j < view.size(); j++) {
						((WebEffect) view.valueAt(j)).reloadWebView();
					}
				}
			}
		}
	}
};
