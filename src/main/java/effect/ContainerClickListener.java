/*
 * Handles taps on the video layer. With controls shown, a tap toggles the toolbar; otherwise, if
 * clicks are enabled, it toggles playback and shows the pause overlay only while paused.
 */
package effect;

import android.view.View;

//Listen for click events in the video layer
class ContainerClickListener implements View.OnClickListener {
	
	final VideoEffect effect;
	
	ContainerClickListener(VideoEffect effect){
		this.effect = effect;
	}

	@Override
	public void onClick(View controller) {
		if (effect.showControl){
			if(effect.toolbar.getVisibility() == View.GONE){
				// Showing the toolbar arms its auto-hide timer, and hiding it by hand cancels that
				// timer so it cannot fire later.
				effect.scheduleHideToolbar();
				effect.toolbar.setVisibility(View.VISIBLE);
			} else {
				effect.cancelHideToolbar();
				effect.toolbar.setVisibility(View.GONE);
			}
		} else if(effect.clickEnabled){
			if(effect.mediaPlayer.isPlaying()){
				effect.pausePlayback();
				effect.pauseButton.setVisibility(View.VISIBLE);
			} else {
				effect.startPlayback();
				effect.pauseButton.setVisibility(View.GONE);
			}
		}
	}

}
