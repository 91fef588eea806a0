/*
 * Runnable that starts playback on the given video effect when run.
 */
package effect;

class AutoplayRunnable implements Runnable {

	final VideoEffect effect;
	
	AutoplayRunnable(VideoEffect effect){
		this.effect	= effect;
	}
	
	@Override
	public void run() {
		effect.startPlayback();
	}

}
