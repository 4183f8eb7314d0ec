/*
 * Click listener that only dismisses the dialog it was built with; the activity it also holds is
 * not used in onClick.
 */
package com.lanreren.weitongnian;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final NewNotificationActivity activity;
	final Dialog dialog;

	DialogDismissListener(NewNotificationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
