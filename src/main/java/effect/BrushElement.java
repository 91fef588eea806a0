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
			// subPath is placed between path and the image name without a separator.
			String src = path + subPath + properties.getString("image");
			// brushSize and image are required; a missing key ends load() with no view added.
			int brushSize = properties.getInt("brushSize");//here brush size = Erase Size
			int erasePercent = 100;
			// Defaults to 100, meaning every check point must be wiped before the layer fades.
			if (properties.has("percent")) erasePercent = properties.getInt("percent");

			// A missing image file adds nothing and raises no error.
			if (new File(src).exists()) {
				BrushView erase = new BrushView(this, context, src, width, height, brushSize, erasePercent);
				android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(width, height);
				erase.setLayoutParams(params);
				erase.setX(x);
				erase.setY(y);
				layer.addView(erase);
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
}
