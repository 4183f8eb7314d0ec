/*
 * Callback that reports whether the soft keyboard is shown, with the layout's new and previous
 * heights.
 */
package com.lanreren.weitongnian.view;

public interface SoftKeyboardListener {
    void onSoftKeyboardStateChanged(boolean shown, int visibleHeight, int previousVisibleHeight);
}
