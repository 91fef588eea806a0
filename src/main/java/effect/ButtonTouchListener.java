/*
 * Shows a button layer's pressed image while a finger is down. It remembers whether the touch left
 * the view's width and height, and uses that to decide whether the tap may still reach the click
 * listener.
 */
package effect;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {
	final ImageButtonLayer host;
	boolean touchCancelled;

	ButtonTouchListener(ImageButtonLayer layer) {
		super();
		host = layer;
		touchCancelled = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false unless the touch left the button,
		// so that the OnClickListener still gets the event
		boolean consumed = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				host.setHighlightImage();
				touchCancelled = false;
				break;
			case MotionEvent.ACTION_UP:
				// A touch that left the bounds is consumed on release, so onClick and its actions
				// do not run.
				if (touchCancelled) {
					consumed = true;
				}
				else if (!host.hasGotoAction) {
					host.setNormalImage(); 
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Coordinates are relative to the view, so a value below zero or past the layer's
				// size means the finger is outside.
				if (event.getY() < 0 ||
					event.getX() < 0 ||
					event.getY() > host.height ||
					event.getX() > host.width) 
				{ 
					touchCancelled = true;
					if (!host.highlighted) {
						host.setNormalImage();
					}
				}
				break;
		}
		
		return consumed;
	}

}
