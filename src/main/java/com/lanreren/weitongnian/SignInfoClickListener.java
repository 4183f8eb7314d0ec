/*
 * Click listener that opens the sign-in screen's date picker through showDatePicker.
 */
package com.lanreren.weitongnian;

import android.view.View;

class SignInfoClickListener implements android.view.View.OnClickListener {
	final SignInfoActivity activity;

	SignInfoClickListener(SignInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker();
	}
}
