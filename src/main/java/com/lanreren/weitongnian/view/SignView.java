/*
 * Draws a ring of three consecutive colored arcs, each sweeping a fraction of a full circle, to
 * show proportions. setData stores the ratios and colors and calls updatePaint, which sets up an
 * anti-aliased stroke and invalidates. onDraw then paints the arcs clockwise from the top, and
 * each one starts where the previous one ended.
 */
package com.lanreren.weitongnian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SignView extends View {
    private float firstRatio, secondRatio, thirdRatio;
    private RectF arcBounds;
    Paint paint = new Paint();
    /**
     * Stroke width in pixels; setStrokeWidth changes only this field, and the paint picks it up
     * the next time updatePaint runs.
     */
    private int strokeWidth = 14;
    private int firstColor;
    private int secondColor;
    private int thirdColor;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignView(Context context) {
        super(context);
    }

    public void updatePaint() {
        arcBounds = null;
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        invalidate();
    }

    public void setData(float firstRatio, float secondRatio, float thirdRatio,
                        int firstColor, int secondColor, int thirdColor) {
        this.firstRatio = firstRatio;
        this.secondRatio = secondRatio;
        this.thirdRatio = thirdRatio;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        updatePaint();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcBounds = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are computed on the first draw after a resize or new data and are inset by half
        // the stroke (integer division, 7 px for width 14) so the stroke stays inside the view.
        if (arcBounds == null) {
            arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2,
                    getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        }
        paint.setColor(firstColor);
        // Angle -90 is the top. Ratios 0.5, 0.25 and 0.25 give sweeps of 180, 90 and 90 degrees,
        // starting at -90, 90 and 180.
        canvas.drawArc(arcBounds, -90, 360 * firstRatio, false, paint);
        paint.setColor(secondColor);
        canvas.drawArc(arcBounds, -90 + 360 * firstRatio, 360 * secondRatio,
                false, paint);
        paint.setColor(thirdColor);
        canvas.drawArc(arcBounds, 360 * firstRatio + 360 * secondRatio - 90,
                360 * thirdRatio, false, paint);
    }
}
