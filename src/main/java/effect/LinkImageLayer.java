/*
 * Shows the configured image at the layer's position and opens the configured link when the image
 * is tapped.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkImageLayer extends BaseEffect {

	public LinkImageLayer(Context context, FrameLayout parent, JSONObject config, String base) {
		super(context, parent, config, base);
	}

	@Override
	public void load() {
		String filePath = null;
		String target = "";
		String url = "";

		try {
			// If "image" is missing, filePath stays null and decodeBitmap is called with null. If
			// only "target" is missing, url also stays empty, because the reads stop at the first
			// missing key.
			filePath = basePath + pathSeparator + config.getString("image");
			target = config.getString("target");
			url = config.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Bitmap bitmap = decodeBitmap(filePath, width, height);
		ImageView imageView = EffectManager.createImageView(context, left, top, width, height);
		imageView.setImageBitmap(bitmap);
		imageView.setOnClickListener(new LinkClickListener(this, target, url));

		container.addView(imageView);
	}
}
