/*
 * Slides the banner content down: each run adds 15 to step, capped at autoScrollOffsetY, applies
 * it as the matrix translateY through applyMatrix and reposts after 5 ms, and the run that finds
 * step equal to the offset calls the end listener instead. With an offset of 212 the steps are 15
 * through 210, then 212, then the end; an offset of 0 ends on the first run.
 */
package effect;

import android.graphics.Matrix;

//SlideDown 
class ScrollAnimator implements Runnable {
	final BannerEffect owner;
	
	private Matrix matrix;
	private MatrixBounds matrixState;
	private int step;
	private ScrollEndListener endListener;
	
	public ScrollAnimator(BannerEffect owner, ScrollEndListener listener) {
		this.owner = owner;
		step = 0;
		matrix = new Matrix();
		matrixState = new MatrixBounds(owner, matrix);
		endListener = listener;
	}
	
	@Override
	public void run() {
		if (step == owner.autoScrollOffsetY) {
			endListener.onScrollEnd();
			return;
		} else if ((step + 15) > owner.autoScrollOffsetY) {
			step = owner.autoScrollOffsetY;
		} else {
			step += 15;
		}

		matrixState.setTranslateY(step);
		owner.applyMatrix(matrix);
		// Reposts through owner.autoScrollRunnable, which start() sets to this animator.
		owner.autoScrollHandler.postDelayed(owner.autoScrollRunnable, 5);
	}
}
