/*
 * Adds a clickable area that opens a panorama viewer, but only when the config's url contains
 * "panorama". Otherwise load() returns without adding any view.
 */
package effect;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class PanoramaLayer extends BaseEffect {
	String panoramaFolder = "";

	public PanoramaLayer(Context context, FrameLayout parent, JSONObject config, String base) {
		super(context, parent, config, base);
	}

	@Override
	public void load() {

		String url = config.optString("url", "");
		String basePath = "";

		if (!url.contentEquals("")) {
			// The local basePath shadows the field, which is read as this.basePath. For example,
			// url "media/panorama/index.html" gives the prefix "media/", and the folder becomes
			// base + separator + "media/panorama/builddata/build0/".
			int index = url.indexOf("panorama");
			if (index != -1) {
				basePath = url.substring(0, index);
				panoramaFolder = this.basePath + pathSeparator + basePath + "panorama" + "/builddata/build0/";
			} else {
				return;
			}
		} else {
			return;
		}

		FrameLayout frameLayout = EffectManager.createLayer(context, left, top, width, height);
		container.addView(frameLayout);

		// 添加响应交互事件
		frameLayout.setOnClickListener(new PanoramaClickListener(this));
	}
}
