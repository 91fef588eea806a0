/*
 * Opens the dropdown item tied to a banner thumbnail: unless clicks are locked, it locks them,
 * builds a half-transparent black dim layer over the screen and a white layer centered at the
 * item's rowWidth by rowHeight, loads the item's layers into it, adds both to the overlay and
 * starts the child effects.
 */
package effect;

import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

class ThumbClickListener implements View.OnClickListener {
	final BannerEffect owner;
	
    private JSONObject itemJson;
    private int zoomWidth, zoomHeight, zoomTop, zoomLeft;
	FrameLayout zoomLayer;
	FrameLayout dimLayer;
	
	public ThumbClickListener(BannerEffect owner, JSONObject item) {
		this.owner = owner;
		itemJson = item;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.clickLocked) {
			return;
		}
		
		owner.clickLocked = true;
		
		/* Create dim layer */
		dimLayer = EffectManager.createLayer(owner.context, 0, 0, owner.viewWidth, owner.viewHeight);
		dimLayer.setBackgroundColor(0xFF000000);
		dimLayer.setAlpha(0.5f);
		dimLayer.setOnClickListener(new ZoomCloseListener(this));
				
		/* Extract banner dimensions */
		try {
			// If reading fails the size keeps its previous values, zero on a first click.
			zoomWidth = itemJson
					.getJSONArray("cells").getJSONObject(0).getInt("rowWidth");
			
			zoomHeight = itemJson
					.getJSONArray("cells").getJSONObject(0).getInt("rowHeight");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Centering example: a screen 800 wide and rowWidth 600 give zoomLeft 100.
		zoomLeft = (owner.viewWidth- zoomWidth) / 2;
		zoomTop = (owner.viewHeight - zoomHeight) / 2;
		
		/* Create zoom layer and open banner*/
		zoomLayer = EffectManager.createLayer(owner.context, zoomLeft, zoomTop, zoomWidth, zoomHeight);
		zoomLayer.setBackgroundColor(0xFFFFFFFF);
		zoomLayer.setOnClickListener(new NoopClickListener(this));
		owner.loadLayers(itemJson, zoomLayer);						

		// The dim layer goes in first so the zoom layer lies above it.
		owner.overlayLayer.addView(dimLayer);
		owner.overlayLayer.addView(zoomLayer);
		
		owner.onScrollFinished();
	}

};
