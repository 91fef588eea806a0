/*
 * Pauses playback while the seek bar is dragged, seeks on each user change, and resumes playback
 * on release.
 */
package effect;

import android.widget.SeekBar;

//Skip to a new position when seek bar is dragged
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final VideoEffect effect;
	int lastProgress;
	
	SeekBarListener(VideoEffect effect){
		this.effect	= effect;
		lastProgress	= 0;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(fromUser){
			effect.scheduleHideToolbar();
			// Progress is a percentage of duration. For example, 40 on a 90000 ms video gives
			// 40*90000/100 = 36000 ms; multiplying first keeps integer precision.
			lastProgress	= progress * effect.duration / 100;
			effect.mediaPlayer.seekTo(lastProgress);
			effect.updateProgress(lastProgress);
		}						
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		effect.startPlayback();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		effect.pausePlayback();
	}

}
