/*
 * ExpandableListView that paints a pinned group header over its top edge. The adapter, which must
 * also implement ChildLayoutCallback, decides for the first visible row whether the header is
 * hidden, pinned or being pushed up, and fills it with content and an alpha. onMeasure and
 * onLayout size and place the header, onScroll and onLayout recompute its state through
 * updateHeader, dispatchDraw paints it after the rows, and dispatchTouchEvent turns a tap on it
 * into expanding or collapsing that group.
 */
package com.lanreren.weitongnian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 顶部固定显示当前分组标题的ExpandableListView，点击标题展开或收起该分组
 */
public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener {

	/**
	 * Set from the adapter in setAdapter; until then updateHeader keeps the header hidden.
	 */
	private ChildLayoutCallback callback;
	/**
	 * Never added as a child; this view measures, lays out and draws it itself.
	 */
	private View headerView;
	/**
	 * Decides whether the header is drawn and can take taps; only updateHeader changes it.
	 */
	private boolean headerVisible;
	/**
	 * True while the current gesture began on the header, so its later events are consumed.
	 */
	private boolean headerTouched;
	private int headerWidth;
	private int headerHeight;

	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list listens to its own scrolling; another call to setOnScrollListener would replace
		// this and stop header updates.
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		headerView = view;
		// measureChild reads the child's layout params, so a header without any gets full width
		// and wrapped height.
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Throws ClassCastException unless the adapter implements ChildLayoutCallback.
		callback = (ChildLayoutCallback) adapter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// Measured against the list's own specs so the header can span the list's width.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			// Put back at the top after each layout, then moved by updateHeader for the current
			// first row.
			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * 按第一个可见项所在分组的状态摆放标题: 0隐藏, 1显示在顶部, 2被下一分组顶上去
	 */
	private void updateHeader(int firstVisible) {
		// With no rows or no callback there is nothing to pin.
		if (headerView == null || callback == null || getChildCount() == 0) {
			headerVisible = false;
			return;
		}
		long packed = getExpandableListPosition(firstVisible);
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionChild(packed);
		// -1 when the first visible position belongs to no group, such as a list header or footer
		// row.
		if (group == -1) {
			headerVisible = false;
			return;
		}
		// A state other than 0, 1 or 2 leaves headerVisible as it was.
		switch (callback.getHeaderState(group, child)) {
		case 0:
			headerVisible = false;
			break;
		case 1:
			callback.configureHeader(headerView, group, child, 255);
			// Relayout only after a push-up moved it, so plain scrolling needs no layout pass.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case 2:
			// Once the first row's bottom rises above headerHeight the header slides up by the
			// difference and fades in step, e.g. headerHeight 60 and bottom 45 give y -15 and
			// alpha 255*45/60 = 191.
			int bottom = getChildAt(0).getBottom();
			int y = 0;
			int alpha = 255;
			if (bottom < headerHeight) {
				y = bottom - headerHeight;
				alpha = 255 * (headerHeight + y) / headerHeight;
			}
			callback.configureHeader(headerView, group, child, alpha);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows so it lies on top of them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the header's right and bottom edges bound the hit area, so a pushed-up header has a
		// smaller hit zone.
		boolean onHeader = headerVisible && ev.getX() <= headerWidth && ev.getY() <= headerView.getBottom();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			headerTouched = onHeader;
			break;
		case MotionEvent.ACTION_UP:
			// A gesture that began on the header is consumed on UP, but toggles only if the finger
			// is still over the header.
			if (headerTouched) {
				headerTouched = false;
				if (onHeader) {
					toggleGroup();
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			headerTouched = false;
			break;
		}
		// While headerTouched is true every event is swallowed, so rows under the header never see
		// the tap.
		return headerTouched || super.dispatchTouchEvent(ev);
	}

	private void toggleGroup() {
		// Uses the group of the first visible row, the same group the header shows.
		int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
		if (isGroupExpanded(group)) {
			collapseGroup(group);
		} else {
			expandGroup(group);
		}
		// Scrolls so the toggled group's row sits at the top.
		setSelectedGroup(group);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Each scroll recomputes the header's state, position and alpha.
		updateHeader(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
