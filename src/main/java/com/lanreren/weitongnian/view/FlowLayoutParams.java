/*
 * Per-child layout parameters for a flow layout: margins plus an optional gravity, weight and
 * new-line flag read from XML, and package-private fields that record each child's computed
 * position, size, axis-relative margins and line placement. Only the XML constructor reads
 * attributes; the other two keep the defaults of no gravity, weight -1 and newLine false.
 */
package com.lanreren.weitongnian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.tianwan.app.weitongnianyuanzhang.R;

public class FlowLayoutParams extends  ViewGroup.MarginLayoutParams {
        @ViewDebug.ExportedProperty(mapping = {
                        @ViewDebug.IntToString(from = Gravity.NO_GRAVITY, to = "NONE"),
                        @ViewDebug.IntToString(from = Gravity.TOP, to = "TOP"),
                        @ViewDebug.IntToString(from = Gravity.BOTTOM, to = "BOTTOM"),
                        @ViewDebug.IntToString(from = Gravity.LEFT, to = "LEFT"),
                        @ViewDebug.IntToString(from = Gravity.RIGHT, to = "RIGHT"),
                        @ViewDebug.IntToString(from = Gravity.CENTER_VERTICAL,
                                        to = "CENTER_VERTICAL"),
                        @ViewDebug.IntToString(from = Gravity.FILL_VERTICAL,
                                        to = "FILL_VERTICAL"),
                        @ViewDebug.IntToString(from = Gravity.CENTER_HORIZONTAL,
                                        to = "CENTER_HORIZONTAL"),
                        @ViewDebug.IntToString(from = Gravity.FILL_HORIZONTAL,
                                        to = "FILL_HORIZONTAL"),
                        @ViewDebug.IntToString(from = Gravity.CENTER, to = "CENTER"),
                        @ViewDebug.IntToString(from = Gravity.FILL, to = "FILL") })
        public int gravity = 0;
        /**
         * -1 marks an unset weight; hasWeight treats any value of 0 or more as set.
         */
        public float weight = -1.0F;
        /**
         * Line number and position within that line, always stored together by setLineInfo.
         */
        int lineIndex;
        int indexInLine;
        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            readAttributes(context, attrs);
        }

        public FlowLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        private void readAttributes(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                            R.styleable.FlowLayout_LayoutParams);
            try {
                newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
                gravity = a.getInt(R.styleable.FlowLayout_LayoutParams_android_layout_gravity, 0);
                weight = a.getFloat(R.styleable.FlowLayout_LayoutParams_layout_weight, -1.0F);
            } finally {
                a.recycle();
            }
        }
    public boolean hasGravity(){
        return gravity != Gravity.NO_GRAVITY;
    }
    public boolean hasWeight(){
        return weight >= 0;
    }
    public boolean newLine = false;


        /**
         * These width and height fields hide the inherited LayoutParams width and height, so
         * getWidth and getHeight return only values stored through setWidth and setHeight.
         */
        private int x, y;
        private int width, height;
        private int verticalMargin, horizontalMargin;

        void setX(int x) {
            this.x = x;
        }

        int getX() {
            return x;
        }

        void setY(int y) {
            this.y = y;
        }

        int getY() {
            return y;
        }

        void setWidth(int width) {
            this.width = width;
        }

        int getWidth() {
            return width;
        }

        /**
         * Maps margins onto the flow axis: orientation 0 keeps left plus right as the horizontal
         * margin, and any other value swaps the axes. With margins of left 4, right 6, top 2 and
         * bottom 3, orientation 0 gives 10 and 5, and orientation 1 gives 5 and 10.
         */
        void measureMargins(int orientation) {
            if (orientation == 0) {
                horizontalMargin = leftMargin + rightMargin;
                verticalMargin = topMargin + bottomMargin;
            }else {
                horizontalMargin = topMargin + bottomMargin;
                verticalMargin = leftMargin + rightMargin;
            }
        }

        void setHeight(int height) {
            this.height = height;
        }

        int getHeight() {
            return height;
        }

        int getHorizontalMargin() {
            return horizontalMargin;
        }

        int getVerticalMargin() {
            return verticalMargin;
        }
        void setLineInfo(int lineIndex, int indexInLine) {
            this.lineIndex = lineIndex;
            this.indexInLine = indexInLine;
        }
    }
