/*
 * A TextView that paints download state beneath its own text: "Download" in states 0 and 2, and
 * "Connecting" in state 1 before any progress. Otherwise it paints a pie wedge sized by progress,
 * with a white outline and a percent label. updateProgress moves progress and state forward, and
 * each setState call requests a redraw. At 100 percent, state 3 leaves only the enlarged bold
 * TextView text drawn.
 */
package com.tordavan.tablibs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * onDraw and drawRing create Paint and RectF objects on every frame; this annotation silences the
 * lint warning about that.
 */
@SuppressLint("DrawAllocation")
public class CakeView extends TextView {
	int state;
	final float startAngle = 0;
	float sweepAngle = 0;
	int progress = 0;
	boolean finished = false;
	int ringCount = 1;
	Paint paint = new Paint();

	/**
	 * drawRing reads only index 2 of this palette and of darkColors; with ringCount 1 the ring
	 * sits at l == 1 and takes this one.
	 */
	private int[] lightColors = {
			Color.rgb(0x36, 0xd9, 0xa9), 
			Color.rgb(0x00, 0xab, 0xff),
			Color.argb(200, 88, 88, 88), 
			Color.rgb(0x0d, 0x8e, 0xcf),
			Color.rgb(0x02, 0xd3, 0x15), 
			Color.rgb(0xb0, 0xde, 0x09),
			Color.rgb(0xf8, 0xff, 0x01), 
			Color.rgb(0xfc, 0xd2, 0x02),
			Color.rgb(0xff, 0x9f, 0x0d), 
			Color.rgb(0xff, 0x64, 0x00),
			Color.rgb(0xea, 0x0e, 0x00), 
			Color.rgb(0xee, 0xee, 0xee) };
	private int[] darkColors = {
			Color.rgb(0x1a, 0xa4, 0x7b), 
			Color.rgb(0x00, 0x9a, 0xe6),
			Color.rgb(0x15, 0xb2, 0xff), 
			Color.rgb(0x05, 0x66, 0x99),
			Color.rgb(0x03, 0x93, 0x0f), 
			Color.rgb(0x7c, 0x9e, 0x08),
			Color.rgb(0xd4, 0xda, 0x02), 
			Color.rgb(0xdb, 0xb7, 0x06),
			Color.rgb(0xd6, 0x87, 0x05), 
			Color.rgb(0xd2, 0x5a, 0x0d),
			Color.rgb(0xc7, 0x0d, 0x01), 
			Color.rgb(0xff, 0xff, 0xff) };

	/**
	 * Unlike the one-argument constructor, this leaves gravity, text colour and size to the XML
	 * attributes.
	 */
	public CakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		state = 0;
	}

	public CakeView(Context context) {
		super(context);
		state = 0;
		setGravity(Gravity.CENTER);
		setTextColor(Color.GRAY);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		setSweepAngle(0);
	}

	protected void setSweepAngle(float sweepAngle) {
		// Converts a percent to degrees: 50 becomes 180, 100 a full circle.
		this.sweepAngle = 3.6f * sweepAngle;
	}

	public void showFinished() {
		finished = true;
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		TextPaint tp = getPaint();
		tp.setFakeBoldText(true);
		tp.setDither(true);
		tp.setAntiAlias(true);

		postInvalidate();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		switch (state) {
		case 0: // initial
		case 2:
			Paint paint = new Paint();
			paint.setTextSize(25);
			paint.setColor(Color.GRAY);
			float tWidth = paint.measureText("Download");
			canvas.drawText("Download", (this.getWidth() - tWidth) / 2,
					this.getHeight() * 2 / 5, paint);
			break;
		case 1: // downloading
			if (progress <= 0) {
				Paint connectPaint = new Paint();
				connectPaint.setTextSize(25);
				connectPaint.setColor(Color.GRAY);
				float connectWidth = connectPaint
						.measureText("Connecting");
				canvas.drawText("Connecting",
						(this.getWidth() - connectWidth) / 2,
						this.getHeight() * 2 / 5, connectPaint);
				break;
			}

			// The wedge box is a third of the width: for a 300x300 view, w is 100 and left and top
			// are 199, so translating by 99 (integer halves) and drawing at 1,1 centres the ring
			// at 150,150.
			int width = this.getWidth() / 3;
			int left = this.getWidth() - width - ringCount;
			int top = this.getHeight() - width - ringCount;

			canvas.save();
			canvas.translate(left / 2, top / 2);
			for (int i = 0; i < ringCount; i++) {
				drawRing(canvas, ringCount - i, ringCount - i, width, width, i);
			}
			canvas.restore();
			break;
		default:
			break;
		}
		super.onDraw(canvas);
	}

	/**
	 * Draws a pie wedge from 3 o'clock clockwise through sweepAngle, a white 2 px outline over the
	 * same box, and the percent text centred over the box with its baseline 6 px above the box
	 * top.
	 */
	public void drawRing(Canvas canvas, int l, int t, int w, int h, int i) {
		Log.e("pic-char", "进度:" + progress);
		RectF rf1 = new RectF(l, t, l + w, t + h);
		paint.setAntiAlias(true);
		paint.setColor(darkColors[2]);
		if (l == 1)
			paint.setColor(lightColors[2]);
		// 绘制扇形
		canvas.drawArc(rf1, 0, sweepAngle, true, paint);

		// 绘制一个白色圆圈
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(rf1.centerX(), rf1.centerY(), rf1.width() / 2, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(25);
		paint.setColor(Color.GRAY);
		float tWidth = paint.measureText(progress + "%");
		Paint.FontMetrics fm = paint.getFontMetrics();
		float mtHeight = (float) (Math.ceil(fm.descent - fm.top) + 2);
		canvas.drawText(progress + "%", l + w / 2 - tWidth / 2,
				t - 6, paint);
	}

	public void updateProgress(Object msg) {
		if (msg == null) {
			return;
		}

		// msg must be an Integer; any other type throws ClassCastException.
		int p = (Integer) msg;
		// Accepts a reset (zero or less) or a higher value, so progress never moves back: at 40, a
		// 35 is dropped and a 41 is drawn.
		if (p <= 0 || p > progress) {
			Log.i("pic-新进度", p + "," + progress);
			progress = p;
			setSweepAngle(progress);

			if (progress == 100) {
				this.setState(3); // finished
				showFinished();
			} else {
				this.setState(1); // downloading
			}
			return;
		}
	}

	public void reset() {
		progress = 0;
		setState(0);
	}

	public void setState(int state) {
		this.state = state;
		// Every state takes the default branch; postInvalidate may be called off the UI thread.
		switch (state) {
		default:
			postInvalidate();
			break;
		}
	}
}
