/*
 * Draws a filled, anti-aliased triangle in the message colour across the view's own bounds. The
 * path is rebuilt on each draw, so the shape follows size changes, and the message layer passed in
 * is only kept in a field.
 */
package com.tordavan.viewer.homepagemanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

import com.tordavan.viewer.R;

/**
 * Message layer take area - triangle shape
 */
class MessageTriangleView extends ImageView {
    final ProjectMessageLayer shelfMessageLayer;
    Paint mPaint = new Paint();
    Path myPath = new Path();

    MessageTriangleView(ProjectMessageLayer shelfMessageLayer, Context context) {
        super(context);
        this.shelfMessageLayer = shelfMessageLayer;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);

        int fillColor = (this.getContext()).getResources().getColor(R.color.color_message);
        mPaint.setColor(fillColor);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        //Triangle
        float xBase = 0;
        // Corners for a 100 x 50 view are (0, 50) at the bottom left, (100, 0) at the top right
        // and (80, 50) on the bottom edge.
        float yBase = this.getHeight();

        float xVertex = this.getWidth();
        float yVertex = 0;

        // The integer maths runs before the float conversion, so a 101-pixel-wide view gives 404 /
        // 5 = 80.
        float xEnd = this.getWidth() * 4 / 5;
        float yEnd = this.getHeight();

        // The path is emptied first, so each draw holds only the triangle of the current size.
        myPath.reset();
        myPath.moveTo(xBase, yBase);
        myPath.lineTo(xVertex, yVertex);
        myPath.lineTo(xEnd, yEnd);
        myPath.close();

        canvas.drawPath(myPath, mPaint);

    }

}
