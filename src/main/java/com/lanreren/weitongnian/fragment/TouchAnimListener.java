/*
 * Starts HomeFragment's press animation on the touch-down event and returns false, so the touch is
 * not consumed and the view's click listener still fires.
 */
package com.lanreren.weitongnian.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchAnimListener implements View.OnTouchListener {
    final HomeFragment owner;

    TouchAnimListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            owner.playClickAnimation(view);
        return false;
    }
}
