package com.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the panorama's images side by side, each scaled to the view's height, from a turn offset that wraps around
 * the strip's width; a drag turns it.
 */
public class PanoramaView extends View {
	private final ArrayList<Bitmap> images;
	private float offset;
	private float lastX;
	private final Rect target = new Rect();

	public PanoramaView(Context context, ArrayList<Bitmap> images) {
		super(context);
		this.images = images;
		setBackgroundColor(Color.BLACK);
	}

	/** Width of the whole strip at the view's height. */
	int stripWidth() {
		int total = 0;
		for (Bitmap image : images) {
			total += image.getWidth() * getHeight() / image.getHeight();
		}
		return total;
	}

	public float getOffset() {
		return offset;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int strip = stripWidth();
		// With no images or no height, x would never grow and the loop below would not end.
		if (strip <= 0) {
			return;
		}
		// offset stays in [0, strip), so drawing starts at or left of the view's edge.
		int x = -(int) offset;
		// The strip repeats until the view's width is covered, which makes the ends meet.
		while (x < getWidth()) {
			for (Bitmap image : images) {
				int w = image.getWidth() * getHeight() / image.getHeight();
				// Only images that overlap the view are drawn.
				if (x + w > 0 && x < getWidth()) {
					target.set(x, 0, x + w, getHeight());
					canvas.drawBitmap(image, null, target, null);
				}
				x += w;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int strip = stripWidth();
			if (strip > 0) {
				// Java's % can be negative, so strip is added before the second %. Example: offset
				// 10, dragged 30 to the right, strip 1000 gives 980.
				offset = ((offset + lastX - event.getX()) % strip + strip) % strip;
				invalidate();
			}
			lastX = event.getX();
			break;
		}
		// Returning true from ACTION_DOWN keeps the MOVE events coming.
		return true;
	}

	/**
	 * The bitmaps cannot be drawn after this; the empty list makes onDraw draw nothing.
	 */
	void release() {
		for (Bitmap image : images) {
			image.recycle();
		}
		images.clear();
	}
}
