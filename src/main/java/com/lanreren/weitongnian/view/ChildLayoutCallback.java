/*
 * Callback through which IphoneTreeView asks its adapter how to show the pinned group header for a
 * group and child position (0 hidden, 1 at the top, 2 pushed up by the next group) and has the
 * adapter fill the header view, with an alpha value.
 */
package com.lanreren.weitongnian.view;

import android.view.View;

public interface ChildLayoutCallback {
    int getHeaderState(int groupPosition, int childPosition);
    void configureHeader(View header, int groupPosition, int childPosition, int alpha);
}
