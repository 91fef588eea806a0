/*
 * Builds a layer whose sub-layers pan together. Children from "subLayers" are added through
 * addEffect, then the layer and each child in children get their own PanTouchListener. Each child
 * is cast to ScrollElement, so every entry must be one. inertiaEnabled starts false here, and
 * PanTouchListener reads it on release to decide whether to start inertia.
 */
package effect;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchGroupLayer extends BaseEffect {
	
	boolean inertiaEnabled = false;

	public TouchGroupLayer(Context context, FrameLayout parent, JSONObject config, String base) {
		super(context, parent, config, base);
	}

	@Override
	public void load() {
		FrameLayout frameLayout = EffectManager.createLayer(context, left, top, width, height);

		try {
			JSONArray subLayers = config.getJSONArray("subLayers");
			for (int j = 0; j < subLayers.length(); j++) {
				addEffect(context, subLayers.getJSONObject(j), frameLayout, basePath);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		frameLayout.setOnTouchListener(new PanTouchListener(this));
		container.addView(frameLayout);
		for (int i = 0; i < children.size(); i++) {
			ScrollElement iconLayer = (ScrollElement) children.get(i);
			// Each child gets a separate listener instance, so velocity and drag state are kept
			// per touched view.
			iconLayer.setTouchListener(new PanTouchListener(this));
		}
	}
}
