/*
 * Places an erasable image over the effect's frame: load() reads the image path, erase size and
 * required percentage from config, then adds a BrushView sized and positioned to the effect.
 */
package effect;

import android.content.Context;
import android.widget.FrameLayout;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class BrushElement extends BaseEffect {

	public BrushElement(Context activity, FrameLayout layer, JSONObject metaInfo, String path) {
		super(activity, layer, metaInfo, path);
	}

	@Override
	public void load() {
		try {
			String src = basePath + pathSeparator + config.getString("image");
			int brushSize = config.getInt("brushSize");//here brush size = Erase Size
			// Without a percent key, 100 is used, so every check point must be erased before the
			// view hides.
			int erasePercent = 100;
			if (config.has("percent")) erasePercent = config.getInt("percent");

			// A missing image file adds nothing and raises no error.
			if (new File(src).exists()) {
				BrushView erase = new BrushView(this, context, src, width, height, brushSize, erasePercent);
				android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(width, height);
				erase.setLayoutParams(params);
				erase.setX(left);
				erase.setY(top);
				container.addView(erase);
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
}
