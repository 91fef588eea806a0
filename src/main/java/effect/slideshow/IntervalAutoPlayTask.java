/*
 * One-shot timer task that fires after each interval and advances the pager by one page.
 */
package effect.slideshow;

import java.util.TimerTask;

class IntervalAutoPlayTask extends TimerTask {
	final PagerSlideshowEffect owner;

	IntervalAutoPlayTask(PagerSlideshowEffect owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.autoAdvance();
	}
}
