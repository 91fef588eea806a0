/*
 * Builds the views for one cell on a worker thread. It takes the renderer's pending layout, config
 * and row, reads that entry of the config's cells array, and makes a frame at the cell's offset
 * and size. It then asks EffectManager to create and register an effect for each layer, and
 * records the cell geometry and scale. It shows the thumbnail when there are no layers and
 * prepares a hidden full-size overlay. Every path, including cancellation and errors, ends by
 * sending message 1 to the renderer's handler, which finishes the work and marks the renderer
 * ready.
 */
package effect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CellLoadTask implements Runnable {
	final CellEffectRenderer owner;

	CellLoadTask(CellEffectRenderer renderer) {
		super();
		owner = renderer;
	}

	@Override
	public void run() {
		try {
			if (!owner.cancelled) {
				owner.layerContainer = owner.pendingLayout;
				owner.cellConfig = owner.pendingConfig;
				// The row selects the entry in the cells array; an index past its end throws, and
				// the load ends as cancelled.
				owner.cellIndex = owner.pendingCell;
				// Clearing the pending fields means resumeIfPending restarts only when a new
				// request has arrived since.
				owner.pendingLayout = null;
				owner.pendingConfig = null;
				owner.pendingCell = 0;
				owner.cellLayout = new FrameLayout(owner.owner.context);

				// create the cell layer at the cell's offset and size
				JSONObject c = owner.cellConfig.getJSONArray("cells").getJSONObject(owner.cellIndex);
				owner.cellLayout.setX(c.getInt("leftOffset"));
				owner.cellLayout.setY(c.getInt("topOffset"));
				owner.cellLayout.setLayoutParams(new FrameLayout.LayoutParams(
					 c.getInt("rowWidth"), 
					 c.getInt("rowHeight")													
				 )
			);

			// Generate the list of effects
			JSONArray cellLayers = c.getJSONArray("layers");

			for (int k = 0; k < cellLayers.length(); ++ k) {
				EffectManager.addEffect(EffectManager.createEffect(
						owner.owner.context,
						cellLayers.getJSONObject(k),
						owner.cellLayout,
						owner.owner.assetPath));
			}
			
			// Cancellation is checked between the slow steps, so a reset during loading stops
			// further work; the handler then clears what was built.
			if (owner.cancelled) {
				owner.handler.sendEmptyMessage(1);
				return;
			}
			
			// Set the default layer position, size and scale
			EffectManager.setDefaultX(c.getInt("leftOffset"));
			EffectManager.setDefaultY(c.getInt("topOffset"));
			EffectManager.setDefaultWidth(c.getInt("rowWidth"));
			EffectManager.setDefaultHeight(c.getInt("rowHeight"));
			EffectManager.setScaleFactor((float)c.getDouble("scale"));

			// if there are no effects, show the thumbnail of this page

			if (c.getJSONArray("layers").length() == 0) {
				// The thumbnail is decoded at the cell size, for example rowWidth 768 and
				// rowHeight 1024, and placed at 0,0 inside the cell frame.
				String thumb = owner.owner.assetPath + owner.owner.pathSeparator + c.getString("thumb");
				owner.thumbnail = EffectManager.decodeBitmap(thumb, c.getInt("rowWidth"), c.getInt("rowHeight"));
				ImageView img = EffectManager.createImageView(owner.owner.context, 0, 0,
								 c.getInt("rowWidth"), c.getInt("rowHeight"));
				img.setImageBitmap(owner.thumbnail);
				owner.cellLayout.addView(img);
			}
			
			if (owner.cancelled) {
				owner.handler.sendEmptyMessage(1);
				return;
			}
			
			// Add a hidden overlay layer
			owner.hiddenLayout = new FrameLayout(owner.owner.context);
			owner.hiddenLayout.setLayoutParams(new FrameLayout.LayoutParams(
										  FrameLayout.LayoutParams.MATCH_PARENT, 
										  FrameLayout.LayoutParams.MATCH_PARENT)													
									  );
			// The overlay starts hidden and spans its parent; it is handed to EffectManager along
			// with the page layer, and the handler adds it above the cell frame.
			owner.hiddenLayout.setVisibility(View.GONE);
			EffectManager.setOverlayLayer(owner.hiddenLayout);
			EffectManager.setPageLayer(owner.layerContainer);			
			owner.handler.sendEmptyMessage(1);
			
			} else {
				// A load cancelled before it began still signals the handler, so the renderer
				// becomes ready again.
				owner.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			// A bad data.js ends this cell as cancelled, so that the renderer is ready again.
			e.printStackTrace();
			owner.cancelled = true;
			owner.handler.sendEmptyMessage(1);
		}
	}
}
