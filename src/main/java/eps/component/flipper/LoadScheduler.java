/*
 * Defers creating the center page by 300 ms after a page is selected. Each new schedule cancels
 * the pending one, so fast flips load once, and nothing is posted while loaded is set.
 */
package eps.component.flipper;

public class LoadScheduler {
	
	FlipperView flipper;
	boolean loaded = false;
	boolean suspended = false;
	private int delayMs = 300;
	Runnable loadTask = new LoadTask(this);
	
	public LoadScheduler(FlipperView flipper) {
		this.flipper = flipper;
	}
	
	public void scheduleLoad(boolean fromAnimation) {
		if (!loaded) {
			suspended = false;
			flipper.removeCallbacks(loadTask);
			flipper.postDelayed(loadTask, delayMs);
		}
	}
	
	public void suspendLoad(boolean flag) {
		suspended = true;
		if (flag || !suspended) {
			flipper.removeCallbacks(loadTask);
		}
	}
	
	public void setLoaded(boolean target) {
		loaded = target;
	}
	
	public void setSuspended(boolean target) {
		suspended = target;
	}
	
}
