/*
 * Holds container settings for a flow layout read from XML and normalizes each value as it is set.
 * Orientation and flow direction become 0 unless they are exactly 1, weight is clamped to zero or
 * more, and gravity always gets both a horizontal and a vertical part. The constructor sends every
 * XML value through these setters, so the same rules apply whether values come from XML or from
 * code.
 */
package com.lanreren.weitongnian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tianwan.app.weitongnianyuanzhang.R;

class FlowLayoutAttrs {
    private int orientation = 0;
    private boolean singleLine = false;
    private float weight = 0;
    private int gravity = Gravity.TOP | Gravity.LEFT;
    private int flowDirection = 0;


    public void setWeight(float weight) {
        // Negative weights are stored as 0; for example, -2 becomes 0.
        this.weight = Math.max(0, weight);
    }

    public void setOrientation(int orientation) {
        if (orientation != 1) {
            this.orientation = 0;
            return;
        }
        this.orientation = orientation;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public void setGravity(int gravity) {
        // Missing axis parts default to LEFT and TOP: 0 becomes TOP|LEFT, and CENTER_HORIZONTAL
        // alone becomes CENTER_HORIZONTAL|TOP.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.LEFT;
        }

        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        this.gravity = gravity;
    }

    public FlowLayoutAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FlowLayout);
        try {
            setOrientation(a.getInteger(R.styleable.FlowLayout_android_orientation, 0));
            setSingleLine(a.getBoolean(R.styleable.FlowLayout_singleLine, false));
            setWeight(a.getFloat(R.styleable.FlowLayout_weight, 0.0F));
            setGravity(a.getInteger(R.styleable.FlowLayout_android_gravity, 0));
            setFlowDirection(a.getInteger(R.styleable.FlowLayout_flowDirection, 0));
        } finally {
            a.recycle();
        }
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public float getWeight() {
        return weight;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getGravity() {
        return gravity;
    }

    public void setFlowDirection(int flowDirection) {
        if(flowDirection == 1)
            this.flowDirection = flowDirection;
        else
            this.flowDirection = 0;
    }

    public int getFlowDirection() {
        return flowDirection;
    }
}
