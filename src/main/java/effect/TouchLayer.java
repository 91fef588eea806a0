/*
 * Adds an empty frame at the effect's position and size. TouchLayerListener handles its touches,
 * taking every event there and switching whether the page layer may intercept them.
 */
package effect;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class TouchLayer extends BaseEffect {

	public TouchLayer(Context mainContext, FrameLayout parentLayout, JSONObject layerConfig, String effectId) {
		super(mainContext, parentLayout, layerConfig, effectId);
	}

	@Override
	public void load() {
		FrameLayout layer = EffectManager.createLayer(context, left, top, width, height);
		layer.setOnTouchListener(new TouchLayerListener(this));
		container.addView(layer);
	}
}
