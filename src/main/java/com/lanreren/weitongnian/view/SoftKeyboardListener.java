/*
 * Callback that reports an open or closed state with a length and bottom value.
 */
package com.lanreren.weitongnian.view;

public interface SoftKeyboardListener {
    void onSoftKeyboardStateChanged(boolean open, int length, int bottomAdd);
}
