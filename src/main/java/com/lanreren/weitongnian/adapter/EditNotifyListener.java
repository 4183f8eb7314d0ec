/*
 * Edit entry of the menu: it starts EditNotificationActivity for a result with request code 4,
 * passes the row's notification and the adapter's mode, then closes the menu.
 */
package com.lanreren.weitongnian.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanreren.weitongnian.EditNotificationActivity;

import java.io.Serializable;

class EditNotifyListener implements View.OnClickListener {
	final Dialog dialog;
	final int position;
	final NotifyAdapter adapter;

	EditNotifyListener(NotifyAdapter adapter, int position, Dialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(v.getContext(), EditNotificationActivity.class);
		// The notification must be Serializable for this cast, and the adapter's context must be
		// an Activity for the launch below.
		intent.putExtra("data", (Serializable) adapter.notifications.get(position));
		intent.putExtra("model", adapter.mode);
		((Activity) adapter.context).startActivityForResult(intent, 4);
		dialog.dismiss();

	}

}
