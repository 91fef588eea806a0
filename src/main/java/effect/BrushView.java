/*
 * Draws an image the user can rub away with a finger. Touch moves build a path that onDraw strokes
 * into a private copy of the image, clearing those pixels. When a percentage is set, a 9 by 9 grid
 * of check points counts how many the brush has passed over. Once enough are hit, the view fades
 * out and is hidden.
 */
package effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.ArrayList;

class BrushView extends View {

	final BrushElement owner;
	private Canvas eraseCanvas = null;
	private Path eraserPath = null;
	private android.graphics.Paint paint = null;
	private Bitmap eraseBitmap = null;
	private Bitmap sourceBitmap = null;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int brushSize = 20;
	/**
	 * 0 turns off both the check grid and the auto-hide test.
	 */
	private int percent = 0;
	/**
	 * Holds int[] {x, y} check points; an entry becomes null once erased, so it is never counted
	 * twice.
	 */
	private ArrayList cells = new ArrayList();

	int lastX = 0;
	int lastY = 0;

	int erased = 0;

	public BrushView(BrushElement ctx, Context act, String fileSrc,
					 int width, int height, int brushIn, int viewPercent) {
		super(act);

		owner = ctx;

		sourceBitmap = owner.loadBitmap(fileSrc, width, height);

		viewWidth = width;
		viewHeight = height;

		brushSize = brushIn;

		percent = viewPercent;

		initCanvas(act);

	}

	private void initCanvas(Context act) {

		eraserPath = new Path();

		paint = new android.graphics.Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(android.graphics.Paint.Style.STROKE);
		paint.setStrokeWidth(brushSize);
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);

		// DST_OUT removes destination pixels wherever the stroke lands, instead of painting a
		// colour.
		paint.setXfermode(new android.graphics.PorterDuffXfermode(
				android.graphics.PorterDuff.Mode.DST_OUT));

		eraseBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
				Bitmap.Config.ARGB_8888);
		owner.addBitmap(eraseBitmap);
		eraseCanvas = new Canvas(eraseBitmap);

		RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
		eraseCanvas.drawBitmap(sourceBitmap, null, rectF, null);

		if (percent == 0) {
			return;
		}

		// 9 x 9 grid of check points used to measure how much has been erased
		int eachGrid = viewWidth / 10;
		// Points step by one tenth of each side, so for a width of 500 the x values are 50, 100,
		// ... 450 and the edges are never checked.
		int eachVertical = viewHeight / 10;

		for (int gridX = 0; gridX < 9; gridX += 1) {

			for (int gridY = 0; gridY < 9; gridY += 1) {

				int[] loc = new int[] { gridX * eachGrid + eachGrid, gridY * eachVertical + eachVertical };
				cells.add(loc);

			}

		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The current path is drawn into eraseBitmap on every draw, so erased areas stay cleared
		// after the path is reset.
		eraseCanvas.drawPath(eraserPath, paint);
		canvas.drawBitmap(eraseBitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();

		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (action) {
			case MotionEvent.ACTION_DOWN:

				eraserPath.reset();

				lastX = x;
				lastY = y;

				eraserPath.moveTo(lastX, lastY);

				break;

			case MotionEvent.ACTION_MOVE:

				eraserPath.quadTo(lastX, lastY, x, y);
				lastX = x;
				lastY = y;

				if (percent != 0) {

					// A point counts when it lies within the square of side brushSize centred on
					// the touch; with brushSize 40 that is within 20 px on both axes.
					int brushWidth = brushSize / 2;

					for (int iterator = 0; iterator < cells.size(); iterator += 1) {

						int[] loc = (int[]) cells.get(iterator);

						if (loc == null) {
							// already removed
						} else if (loc[0] >= (x - brushWidth) && loc[0] <= (x + brushWidth)
								&& loc[1] >= (y - brushWidth) && loc[1] <= (y + brushWidth)) {

							// wipe it out
							cells.set(iterator, null);
							erased += 1;

						}

					}

					// With 81 points and percent 60 the threshold is 4860 / 100 = 48 points, as
					// integer division rounds down.
					if (erased >= (cells.size() * percent) / 100) {

						AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
						aa.setDuration(1000);

						this.startAnimation(aa);
						this.setVisibility(View.GONE);

						// Leaving here skips postInvalidate, since the view is already gone.
						break;

					}

				}

				postInvalidate();

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				eraserPath.reset();
				break;
		}

		return true;

	}

}
