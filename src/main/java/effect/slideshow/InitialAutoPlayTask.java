/*
 * One-shot timer task that fires after the auto-start delay and triggers the first pager advance.
 */
package effect.slideshow;

import java.util.TimerTask;

class InitialAutoPlayTask extends TimerTask {
	final PagerSlideshowEffect owner;

	InitialAutoPlayTask(PagerSlideshowEffect owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.autoAdvance();
	}
}
