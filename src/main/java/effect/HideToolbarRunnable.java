/*
 * Runnable that hides the video effect's toolbar by setting it to GONE when run.
 */
package effect;

import android.view.View;

//Hide the toolbar
class HideToolbarRunnable implements Runnable {

	final VideoEffect effect;
	
	HideToolbarRunnable(VideoEffect effect){
		this.effect	= effect;
	}
	
	@Override
	public void run() {
		effect.toolbar.setVisibility(View.GONE);
	}

}
