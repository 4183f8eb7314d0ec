/*
 * Decides, when the update dialog is cancelled, whether the app may go on with the installed
 * version.
 */
package com.lanreren.weitongnian.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.widget.Toast;

import com.lanreren.weitongnian.util.SessionStore;
import com.zhaojin.utils.StringUtils;

class UpdateCancelListener implements OnCancelListener {

	final UpdateChecker checker;

	UpdateCancelListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Logs in with the saved credentials when the API state is blank, not 1, or isLast is not
		// 1. Only state "1" together with isLast 1 shows a toast and finishes the activity. A
		// non-numeric state makes Integer.valueOf throw NumberFormatException.
		if (StringUtils.isNullOrBlanK(checker.updateInfo.getCurrentApiState())
				|| Integer
						.valueOf(checker.updateInfo.getCurrentApiState())
						.intValue() != 1
				|| checker.updateInfo.getIsLast() != 1) {
			checker.login(
					SessionStore.getInstance(checker.context).getUsername(),
					SessionStore.getInstance(checker.context)
							.getPassword(),
					SessionStore.getInstance(checker.context).getRole());
		} else {
			Toast.makeText(checker.context, "您的版本太低,已不能使用",
					Toast.LENGTH_SHORT).show();
			((Activity) checker.context).finish();
		}
	}

}
