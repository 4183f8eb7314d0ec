/*
 * Confirm handler for the delete dialog that removes the notification at its stored position, both
 * on the server and in the adapter's list.
 */
package com.lanreren.weitongnian.adapter;

import android.app.Dialog;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
	final Dialog dialog;
	final int position;
	final NotifyAdapter adapter;

	DeleteConfirmListener(NotifyAdapter adapter, int position, Dialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// The item is read before it is removed, since removal shifts later items down.
		adapter.deleteNotification(adapter.notifications.get(position));
		adapter.notifications.remove(position);
		adapter.notifyDataSetChanged();
		dialog.dismiss();

	}

}
