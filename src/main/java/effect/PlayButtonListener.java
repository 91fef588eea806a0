/*
 * Toggles play and pause from the toolbar button, first restarting the toolbar's auto-hide timer
 * so the controls stay visible after the press.
 */
package effect;

import android.view.View;

//Toggle playback and schedule hiding the toolbar
class PlayButtonListener implements View.OnClickListener {

	final VideoEffect effect;

	PlayButtonListener(VideoEffect effect){
		this.effect	= effect;
	}

	@Override
	public void onClick(View button) {

		effect.scheduleHideToolbar();
		
		if(effect.mediaPlayer.isPlaying()){
			effect.pausePlayback();
		} else {
			effect.startPlayback();
		}
	}

}
