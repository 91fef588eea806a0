/*
 * Reacts to the end of playback by restarting a repeating video; otherwise it rewinds, then leaves
 * full screen or releases the player.
 */
package effect;

import android.media.MediaPlayer;

//Do extra tasks when playback is completed
class CompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VideoEffect effect;
	
	CompletionListener(VideoEffect effect){
		this.effect	= effect;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (effect.repeats){
			// Restarting the same player keeps looping without touching the seek position or full
			// screen state.
			effect.mediaPlayer.start();
		}
		else {
			effect.setSeekPosition(0); //reset seek position
			if(effect.inFullScreen){
				effect.finishFullScreen(true); 
			} else {
				effect.releasePlayer();
			}
		}
	}

}
