/*
 * Builds a container layer, optionally with a background image scaled to the layer size. Each
 * entry of the "subLayers" array is loaded into it through addEffect, so the children are
 * positioned inside this layer. The layer is attached to its parent only after the children are
 * added. A missing "subLayers" key leaves it without children, but it is still attached.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupLayer extends BaseEffect {

	public GroupLayer(Context context, FrameLayout parent, JSONObject config, String base) {
		super(context, parent, config, base);
	}

	@Override
	public void load() {
		String bgImage = null;
		try {
			// The literal text "null" and the empty string are treated like a missing key, so no
			// background ImageView is created.
			if (config.has("backgroundImage") && !config.getString("backgroundImage").contentEquals("null") && !config.getString("backgroundImage").contentEquals("")) {
				bgImage = basePath + pathSeparator + config.getString("backgroundImage");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		FrameLayout frameLayout = EffectManager.createLayer(context, left, top, width, height);
		if (bgImage != null) {
			Bitmap backgroundBitmap = decodeBitmap(bgImage, width, height);
			ImageView backgroundIcon = EffectManager.createImageView(context, 0, 0, width, height);
			backgroundIcon.setImageBitmap(backgroundBitmap);
			frameLayout.addView(backgroundIcon);
		}

		try {
			JSONArray subLayers = config.getJSONArray("subLayers");
			for (int j = 0; j < subLayers.length(); j++) {
				// A JSONException on one entry ends the loop: earlier sub-layers stay and later
				// ones are skipped.
				addEffect(context, subLayers.getJSONObject(j), frameLayout, basePath);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		container.addView(frameLayout);
	}
}
