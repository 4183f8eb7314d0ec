/*
 * Turns the picked date into a year-month-day string with a two-digit month and day, shows it in
 * the activity's display format and reloads the sign-in statistics for that date.
 */
package com.lanreren.weitongnian;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lanreren.weitongnian.util.DateFormats;

import java.text.ParseException;

class SignDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
	final SignInfoActivity activity;

	SignDateSetListener(SignInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// 获得年月日
		String mYear = year + "";
		// The picker's month is zero-based, so 1 is added, and values below 10 get a leading zero:
		// monthOfYear 2 gives 03, and monthOfYear 10 gives 11.
		String mMonth = (monthOfYear + 1) / 10 >= 1 ? (monthOfYear + 1) + ""
				: "0" + (monthOfYear + 1);
		String mDay = dayOfMonth / 10 >= 1 ? dayOfMonth + "" : "0" + dayOfMonth;

		String date = mYear + "-" + mMonth + "-" + mDay;
		try {
			// If parsing fails, the label keeps its old text, but loadStats still runs with the
			// date string that was built.
			activity.dateText.setText(activity.dateFormat.format(DateFormats.dateFormat.parse(date)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 加载统计数据
		activity.loadStats(date);

	}
}
