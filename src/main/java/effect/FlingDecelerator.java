/*
 * Posted by FlingTouchListener for each fling tick: it counts the tick, applies 0.9 friction to
 * both velocities after the tenth tick and runs fling again.
 */
package effect;

class FlingDecelerator implements Runnable {
	final FlingTouchListener owner;
	
	float friction;
	
	FlingDecelerator(FlingTouchListener owner) {
		this.owner = owner;
		friction = 0.90f;
	}
	
	public void run() {
		owner.idleTicks++;

		if (owner.idleTicks > 10) {
			owner.velocityX *= friction;
			owner.velocityY *= friction;
		}
		
		owner.fling();
	}	
};
