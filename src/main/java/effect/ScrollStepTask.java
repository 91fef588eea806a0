/*
 * Scrolls each allowed axis once by its delta times owner.speed, truncated to an int; a delta of 3
 * at speed 2.5 moves 7 pixels.
 */
package effect;

class ScrollStepTask implements Runnable {
	final ScrollElement owner;
	
	private final int deltaX;
	private final int deltaY;
	
	ScrollStepTask(ScrollElement owner, int deltaX, int deltaY) {
		this.owner = owner;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
	}
	
	public void run() {
		if (owner.allowsHorizontal()) {
			owner.horizontalScroll.scrollBy((int) (deltaX * owner.speed), 0);
		}
		
		if (owner.allowsVertical()) {
			owner.verticalScroll.scrollBy(0, (int) (deltaY * owner.speed));
		}
	}
};
