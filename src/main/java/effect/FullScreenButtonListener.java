package effect;

import android.view.View;

//Enter or exit full screen when button is pressed
class FullScreenButtonListener implements View.OnClickListener {
	
	final VideoEffect effect;
	
	FullScreenButtonListener(VideoEffect effect){
		this.effect	= effect;
	}

	@Override
	public void onClick(View fullScreenButton) {
		// On the full-screen copy this exits, since only that copy has inFullScreen set.
		if(!effect.inFullScreen){
			effect.enterFullScreen();
		} else {
			effect.exitFullScreen();
		}
	}
}
