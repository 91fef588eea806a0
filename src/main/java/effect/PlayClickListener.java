/*
 * Click listener that starts playback on the video effect unconditionally, whatever its current
 * state.
 */
package effect;

import android.view.View;

//Perform video play when clicked
class PlayClickListener implements View.OnClickListener {
	
	final VideoEffect effect;
	PlayClickListener(VideoEffect effect){
		this.effect	= effect;
	}

	@Override
	public void onClick(View v) {
		effect.startPlayback();
	}

}
