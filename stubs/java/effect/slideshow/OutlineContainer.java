// Stand-in for the shrunk OutlineContainer of the slideshow pager library: a page frame that draws an outline which
// fades out over 500 ms (OutlineAnimationRunnable steps it). Its one-letter fields keep the names the callers use:
// c the start time, d the outline's alpha, e the interpolator, f the runnable that reposts itself.
package effect.slideshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class OutlineContainer extends FrameLayout {
	long c;
	float d;
	final Interpolator e = new LinearInterpolator();
	final Runnable f = new OutlineAnimationRunnable(this);
	private final Paint paint = new Paint();

	public OutlineContainer(Context context) {
		super(context);
		setWillNotDraw(false);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
	}

	public void stop() {
		removeCallbacks(f);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (d > 0) {
			paint.setAlpha((int) (255 * d));
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		}
	}
}
