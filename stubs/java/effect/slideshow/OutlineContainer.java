// Stand-in for the OutlineContainer of the slideshow pager library: a page frame that draws an outline which fades out
// over 500 ms (OutlineAnimationRunnable steps it).
package effect.slideshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class OutlineContainer extends FrameLayout {
	long startTime;
	float outlineAlpha;
	final Interpolator interpolator = new LinearInterpolator();
	final Runnable animationRunnable = new OutlineAnimationRunnable(this);
	private final Paint paint = new Paint();

	public OutlineContainer(Context context) {
		super(context);
		setWillNotDraw(false);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
	}

	public void stop() {
		removeCallbacks(animationRunnable);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (outlineAlpha > 0) {
			paint.setAlpha((int) (255 * outlineAlpha));
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		}
	}
}
