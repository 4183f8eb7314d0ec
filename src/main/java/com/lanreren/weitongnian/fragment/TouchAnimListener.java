package com.lanreren.weitongnian.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchAnimListener implements View.OnTouchListener {
    final HomeFragment owner;

    TouchAnimListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == 0)
            owner.playClickAnimation(view);
        return false;
    }
}
