/*
 * Date picker dialog for the sign-in statistics screen; it passes the date-set listener and the
 * initial date straight to DatePickerDialog.
 */
package com.lanreren.weitongnian;

import android.app.DatePickerDialog;
import android.content.Context;

class SignDatePickerDialog extends DatePickerDialog {
	public SignDatePickerDialog(SignInfoActivity activity, Context context,
			android.app.DatePickerDialog.OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, as DatePickerDialog expects, so January is 0.
		super(context, callBack, year, monthOfYear, dayOfMonth);
		this.activity = activity;
	}

	final SignInfoActivity activity;

	// Deliberately does not call super.onStop()
	@Override
	protected void onStop() {
	}
}
