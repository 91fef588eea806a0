/*
 * Tap handler that toggles auto-play. A tap while playing stops it. Otherwise it resets the loop
 * count, picks the state whose arrival ends a loop, and resumes playing at once.
 */
package effect.slideshow;

import android.view.View;

class TapNavigationListener implements View.OnClickListener {
	final SlideshowEffect owner;

	TapNavigationListener(SlideshowEffect owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.autoPlaying) {
			this.owner.stopAutoPlay();
		} else {
			this.owner.loopsDone = 0;
			// With stopAtLast, the loop ends at the final state in play direction: index 0 when
			// reversed, the last index otherwise.
			if (this.owner.stopAtLast) {
				if (this.owner.reverseImageOrder) {
					this.owner.targetIndex = 0;
				} else {
					this.owner.targetIndex = this.owner.stateCount - 1;
				}
			} else if (this.owner.reverseImageOrder) {
				if (this.owner.currentIndex == this.owner.stateCount - 1) {
					this.owner.targetIndex = 0;
				} else {
					this.owner.targetIndex = this.owner.currentIndex + 1;
				}
			} else if (this.owner.currentIndex == 0) {
				this.owner.targetIndex = this.owner.stateCount - 1;
			} else {
				this.owner.targetIndex = this.owner.currentIndex - 1;
			}
			this.owner.resumeAutoPlay();
		}
	}
}
