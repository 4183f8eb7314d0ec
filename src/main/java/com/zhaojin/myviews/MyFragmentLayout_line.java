// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.myviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * MyFragmentLayout variant that stacks a coloured strip under the tabs and slides it as pages
 * scroll.
 */
public class MyFragmentLayout_line extends MyFragmentLayout {

	/**
	 * Extends the parent's listener so callers can name the type through this class.
	 */
	public interface ChangeFragmentListener extends MyFragmentLayout.ChangeFragmentListener {
	}

	private final IndicatorLine line;

	public MyFragmentLayout_line(Context context) {
		this(context, null);
	}

	public MyFragmentLayout_line(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Created here but only added to the bar by wrapTabBar during setAdapter.
		line = new IndicatorLine(context);
	}

	/**
	 * The height takes effect only before setAdapter, which reads it once to size the strip; the
	 * colour is read on each draw.
	 */
	public void setTabHeight(int height, int color) {
		line.height = height;
		line.paint.setColor(color);
	}

	@Override
	View wrapTabBar(ViewGroup tabs, int count) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setOrientation(VERTICAL);
		bar.addView(tabs);
		// Each page gets an equal slice, e.g. 3 pages on 900 px give 300 px segments.
		line.count = count;
		bar.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, line.height));
		return bar;
	}

	@Override
	void onTabScrolled(int position, float offset) {
		// Position 1 with offset 0.5 puts the strip at 1.5, spanning 1.5 to 2.5 segment widths.
		line.position = position + offset;
		line.invalidate();
	}

	static class IndicatorLine extends View {
		final Paint paint = new Paint();
		int height = 5;
		int count = 1;
		float position;

		IndicatorLine(Context context) {
			super(context);
			paint.setColor(0xFF2196F3);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float width = (float) getWidth() / count;
			canvas.drawRect(position * width, 0, (position + 1) * width, getHeight(), paint);
		}
	}
}
