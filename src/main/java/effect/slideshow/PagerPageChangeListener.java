package effect.slideshow;

import android.support.v4.view.cc;

class PagerPageChangeListener implements cc {
	final PagerSlideshowEffect owner;

	PagerPageChangeListener(PagerSlideshowEffect owner) {
		this.owner = owner;
	}

	/**
	 * Runs on each page selection: updates the end markers, then schedules the next step or stops
	 * once loopCount loops have passed the anchor. A loopCount of 0 schedules nothing further.
	 */
	@Override
	public void a(int position) {
		this.owner.currentPosition = position;
		this.owner.notifyState(this.owner.currentPosition);
		int stateIndex = this.owner.toStateIndex(position);
		if (stateIndex == 0) {
			this.owner.pager.f(true);
			this.owner.pager.g(false);
		} else if (stateIndex == this.owner.stateCount - 1) {
			this.owner.pager.g(true);
			this.owner.pager.f(false);
		} else {
			this.owner.pager.f(false);
			this.owner.pager.g(false);
		}
		if (this.owner.playing) {
			if (this.owner.loopCount == -1) {
				this.owner.scheduleAdvance();
			} else if (this.owner.loopCount > 0) {
				if (stateIndex == this.owner.loopAnchor) {
					++this.owner.loopsDone;
				}
				if (this.owner.loopsDone < this.owner.loopCount) {
					this.owner.scheduleAdvance();
				} else if (this.owner.loopsDone == this.owner.loopCount) {
					this.owner.stopTimer();
					this.owner.playing = false;
					this.owner.loopsDone = 0;
				}
			}
		} else if (!this.owner.stopAtLast) {
			this.owner.loopAnchor = this.owner.toStateIndex(this.owner.currentPosition);
		}
	}

	@Override
	public void b(int state) {
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
		this.owner.slideOffset = positionOffset;
	}
}
