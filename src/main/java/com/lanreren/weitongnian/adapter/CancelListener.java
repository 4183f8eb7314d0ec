/*
 * Click handler for the delete-confirmation dialog's cancel button; it only dismisses the dialog
 * and leaves the list untouched.
 */
package com.lanreren.weitongnian.adapter;

import android.app.Dialog;
import android.view.View;

class CancelListener implements View.OnClickListener {
	final Dialog dialog;
	final NotifyAdapter adapter;

	CancelListener(NotifyAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}

}
