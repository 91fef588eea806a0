/*
 * Toggles slideshow playback on tap. A running show is stopped; otherwise the loop counter is
 * reset and a target frame is chosen before playback restarts.
 */
package effect;

import android.view.View;

class SlideshowClickListener implements View.OnClickListener {

	final SlideshowLayer owner;

	SlideshowClickListener(SlideshowLayer slideshowLayer) {
		super();
		owner = slideshowLayer;
	}

	@Override
	public void onClick(View view) {
		if (owner.running) {
			owner.cancelAutoPlay();
		} else {
			owner.stepCount = 0;
			// With stop-at-last, the target is the final frame in playback order. Otherwise it is
			// the frame just before the current one, wrapping around, so a full round plays. For
			// example, with 5 images going forward from index 2, the target is 1.
			if (owner.autoPlayStopAtLast) {
				if (owner.reverseImageOrder) {
					owner.targetIndex = 0;
				} else {
					owner.targetIndex = owner.imageCount - 1;
				}
			} else {
				if (owner.reverseImageOrder) {
					if (owner.currentIndex == owner.imageCount - 1) {
						owner.targetIndex = 0;
					} else {
						owner.targetIndex = owner.currentIndex + 1;
					}
				} else {
					if (owner.currentIndex == 0) {
						owner.targetIndex = owner.imageCount - 1;
					} else {
						owner.targetIndex = owner.currentIndex - 1;
					}
				}
			}
			owner.restartAutoPlay();
		}
	}
}
