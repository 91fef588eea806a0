package effect.slideshow;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

class TouchInterceptLayout extends FrameLayout {
	final SlideshowEffect owner;

	TouchInterceptLayout(SlideshowEffect owner, Context context) {
		super(context);
		this.owner = owner;
	}

	/**
	 * Any down arms the flag; the touch listener clears it on down, so a lifting finger
	 * stops auto-play only when no down passed through that listener.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (this.owner.tapEnabled || this.owner.swipeEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.owner.touchFlag = true;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				if (this.owner.touchFlag) {
					this.owner.stopAutoPlay();
				}
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
