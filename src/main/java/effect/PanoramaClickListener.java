/*
 * Opens PanoramaActivity on click and passes the layer's panorama folder under the extra key
 * "imgForder". FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
 */
package effect;

import android.content.Intent;
import android.view.View;

import com.activity.PanoramaActivity;

class PanoramaClickListener implements android.view.View.OnClickListener {

	final PanoramaLayer owner;

	PanoramaClickListener(PanoramaLayer panoramaLayer) {
		super();
		owner = panoramaLayer;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, PanoramaActivity.class);
		intent.putExtra("imgForder", owner.panoramaFolder);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
}
