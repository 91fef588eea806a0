package effect;

//Update video progress and time every 500ms
class ProgressRunnable implements Runnable {

	final VideoEffect effect;
	
	ProgressRunnable(VideoEffect effect){
		this.effect	= effect;
	}
	
	@Override
	public void run() {
		effect.updateProgress(effect.mediaPlayer.getCurrentPosition());
		// Reposts itself. Only removeCallbacks in pausePlayback or cancelCallbacks stops the loop.
		effect.progressHandler.postDelayed(this, 500);
	}

}
