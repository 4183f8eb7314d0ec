/*
 * Collects the views placed on one line of a flow layout and keeps running totals for that line:
 * summed weight and spacing, the largest cross-axis extent with and without margins, and a start
 * and end offset along the line. canAddView checks a child's measured size against the line's
 * maximum length, and addView appends the child using the sizes and margins stored in its
 * FlowLayoutParams.
 */
package com.lanreren.weitongnian.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class FlowLine {
    private final List<View> views = new ArrayList<View>();
    private int totalWeight = 0;
    private int totalCrossSize;
    private int maxCrossSize;
    /**
     * Fixed capacity of the line along the flow axis, compared with end in canAddView.
     */
    final private int maxLength;
    private int start;
    private int end;
    private int totalSpacing = 0;
    final private FlowLayoutAttrs config;

    public FlowLine(int maxLength, FlowLayoutAttrs config) {
        this.maxLength = maxLength;
        this.config = config;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public void setTotalCrossSize(int crossSize) {
        int diff = totalCrossSize - maxCrossSize;
        this.totalCrossSize = crossSize;
        maxCrossSize = crossSize - diff;
    }

    public void addView(int index, View view) {
        FlowLayoutParams params = (FlowLayoutParams) view.getLayoutParams();
        views.add(index, view);
        start = end + params.getY();
        end = start + params.getWidth() + params.getHorizontalMargin();
        totalCrossSize = Math.max(totalCrossSize, params.getHeight() + params.getVerticalMargin());
        maxCrossSize = Math.max(maxCrossSize, params.getHeight());
    }

    public void addView(View view) {
        addView(views.size(), view);
    }

    public int getTotalCrossSize() {
        return totalCrossSize;
    }

    public boolean canAddView(View child) {
        // Uses the measured width for orientation 0 and the measured height otherwise. A child
        // fits when its size plus end does not exceed maxLength; for example, 40 + 60 <= 100 fits.
        return (config.getOrientation() == 0 ? child.getMeasuredWidth() : child.getMeasuredHeight()) + end <= maxLength;
    }

    public void setStart(int start) {
        // Moves the line but keeps its length: with start 10 and end 50, setStart(30) gives end
        // 70.
        int diff = end - this.start;
        this.start = start;
        end = start + diff;
    }

    public int getStart() {
        return this.start;
    }

    public void addWeight(int newWeight) {
        this.totalWeight += newWeight;
    }

    public int getTotalSpacing() {
        return totalSpacing;
    }

    public void addSpacing(int itemSpacing) {
        this.totalSpacing += itemSpacing;
    }

    public List<View> getViews() {
        return views;
    }
}
