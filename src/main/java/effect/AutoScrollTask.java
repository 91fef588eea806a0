/*
 * Moves a ScrollElement's scroll views toward its offsetX and offsetY target on each timer tick,
 * stepping speed*10 pixels on each allowed axis and snapping onto the target once it is within one
 * step. When every allowed axis has arrived, the task cancels itself and clears owner.timer.
 */
package effect;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
	final ScrollElement owner;
	
	AutoScrollTask(ScrollElement owner) {
		this.owner = owner;
	}
	
	public void run() {
		boolean horizontalDone = true;
		boolean verticalDone = true;

		if (owner.allowsHorizontal()) {
			horizontalDone = false;
			
			// The snap window is one step wide on each side: with speed 1.5 the step is 15, so any
			// scrollX from offsetX-15 to offsetX+15 snaps to offsetX instead of stepping past it.
			if (owner.horizontalScroll.getScrollX() >= (owner.offsetX - (int)(owner.speed * 10)) && 
				owner.horizontalScroll.getScrollX() <= (owner.offsetX + (int)(owner.speed * 10))) {
				owner.horizontalScroll.scrollTo(owner.offsetX, owner.horizontalScroll.getScrollY());
				horizontalDone = true;
			} else if (owner.horizontalScroll.getScrollX() < owner.offsetX) {
				owner.horizontalScroll.scrollBy((int)(owner.speed * 10), 0);
			} else {
				owner.horizontalScroll.scrollBy(-(int)(owner.speed * 10), 0);
			}
		} 

		if (owner.allowsVertical()) {
			verticalDone = false;

			if (owner.verticalScroll.getScrollY() >= (owner.offsetY - (int)(owner.speed * 10)) && 
				owner.verticalScroll.getScrollY() <= (owner.offsetY + (int)(owner.speed * 10))) {
				owner.verticalScroll.scrollTo(owner.verticalScroll.getScrollX(), owner.offsetY);
				verticalDone = true;
			} else if (owner.verticalScroll.getScrollY() < owner.offsetY) {
				owner.verticalScroll.scrollBy(0, (int) (owner.speed * 10));
			} else {
				owner.verticalScroll.scrollBy(0, -(int) (owner.speed * 10));
			}
		}
		
		// An axis that is not allowed keeps its true default, so it never holds the task open.
		if (horizontalDone && verticalDone) {
			cancel();
			owner.timer = null;
		}
	}
};
