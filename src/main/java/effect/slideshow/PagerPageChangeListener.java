/*
 * Reacts to page selection in the pager slideshow. It records the raw position, reports the state
 * index, and sets the pager's first/last flags that swipe-stop reads. While auto-playing, it uses
 * the loop settings to decide whether to schedule the next timed advance. Scroll offsets are
 * mirrored into the owner.
 */
package effect.slideshow;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlideshowEffect owner;

	PagerPageChangeListener(PagerSlideshowEffect owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		this.owner.currentPosition = position;
		this.owner.notifyState(this.owner.currentPosition);
		int stateIndex = this.owner.toStateIndex(position);
		if (stateIndex == 0) {
			this.owner.pager.setAtFirst(true);
			this.owner.pager.setAtLast(false);
		} else if (stateIndex == this.owner.stateCount - 1) {
			this.owner.pager.setAtLast(true);
			this.owner.pager.setAtFirst(false);
		} else {
			this.owner.pager.setAtFirst(false);
			this.owner.pager.setAtLast(false);
		}
		if (this.owner.playing) {
			// -1 loops forever. A positive count counts arrivals at the loop anchor and stops
			// playing once the count is reached. A count of 0 schedules nothing further.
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
			// While stopped with stopAtLast off, the anchor follows manual navigation, so the next
			// loop count starts from the state now shown.
			this.owner.loopAnchor = this.owner.toStateIndex(this.owner.currentPosition);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.owner.slideOffset = positionOffset;
	}
}
