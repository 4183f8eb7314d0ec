package com.lanreren.weitongnian.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**是textView下划线消失，格式化
 */
public class URLSpanNoUnderline extends URLSpan {
	@Override
	public void updateDrawState(TextPaint ds) {
		// Lets URLSpan apply its link styling first, then turns the underline off; reversing the
		// order would bring it back.
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}

	protected URLSpanNoUnderline() {
		super((String) null);
	}

}
