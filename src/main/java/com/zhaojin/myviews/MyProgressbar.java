// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.myviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring with a centred percentage, drawn in white over a translucent full circle.
 */
public class MyProgressbar extends View {

	private int maxProgress = 100;
	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public MyProgressbar(Context context) {
		super(context);
	}

	public MyProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
		// postInvalidate lets both setters run off the UI thread.
		postInvalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Stroke is a twelfth of the shorter side but at least 2 px, and the radius is pulled in
		// by one stroke, e.g. 240×240 gives stroke 20 and radius 100.
		float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 12f);
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0x55FFFFFF);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.WHITE);
		if (maxProgress > 0)
			canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextSize(radius * 0.6f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Integer division truncates, so 2 of 3 shows 66%; progress above max is not clamped.
		int percent = maxProgress > 0 ? progress * 100 / maxProgress : 0;
		// Shifting the baseline by half of ascent plus descent centres the text vertically on cy.
		canvas.drawText(percent + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
