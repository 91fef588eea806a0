/*
 * When an audio layer's media ends, restarts it if the layer repeats, otherwise calls the layer's
 * pause.
 */
package effect;

import android.media.MediaPlayer;

class LoopingPlayerListener implements MediaPlayer.OnCompletionListener {
	final AudioLayer host;

	LoopingPlayerListener(AudioLayer layer) {
		super();
		host = layer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (host.repeats) {
			host.player.start();
		} else {
			host.pause();
		}
	}

}
