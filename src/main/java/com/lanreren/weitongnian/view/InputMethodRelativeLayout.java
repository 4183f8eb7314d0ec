/*
 * RelativeLayout that passes its height changes to a registered SoftKeyboardListener.
 */
package com.lanreren.weitongnian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 软键盘弹出或收起时(高度变化)通知监听者
 */
public class InputMethodRelativeLayout extends RelativeLayout {

	private SoftKeyboardListener listener;

	public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListener(SoftKeyboardListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Skips the first sizing (oldh 0) and width-only changes; a shrink passes true first, e.g.
		// 1200 to 700 calls the listener with true, 700, 1200.
		if (listener != null && oldh != 0 && h != oldh) {
			listener.onSoftKeyboardStateChanged(h < oldh, h, oldh);
		}
	}
}
