/*
 * Callback for measuring from two measure specs and placing a child at x, y with an RTL helper
 * value.
 */
package com.lanreren.weitongnian.view;

import android.view.View;

public interface ChildLayoutCallback {
    int measure(int widthMeasureSpec, int heightMeasureSpec);
    void layoutChild(View child, int x, int y, int rtlHelper);
}
