/*
 * Posted by LoadScheduler. It creates the center page only when neither loaded nor suspended is
 * set, and it sets loaded first so later runs skip.
 */
package eps.component.flipper;

import com.activity.Logger;

class LoadTask implements Runnable {
	final LoadScheduler scheduler;

	LoadTask(LoadScheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public void run() {
		if (!scheduler.loaded && !scheduler.suspended) {
			scheduler.loaded = true;
			scheduler.flipper.getNavigator().createCenterPage();
			Logger.log("flipper", "==============> task is loadeded ");
		} else {
			Logger.log("flipper", "==============> task is not loadeded? "+scheduler.loaded+","+scheduler.suspended);
		}
	}

};
