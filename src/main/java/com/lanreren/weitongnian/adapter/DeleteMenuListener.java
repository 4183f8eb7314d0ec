/*
 * Delete entry of the edit menu: it opens the delete-confirmation dialog for its stored position,
 * then closes the menu dialog it was shown in.
 */
package com.lanreren.weitongnian.adapter;

import android.app.Dialog;
import android.view.View;

class DeleteMenuListener implements View.OnClickListener {
	final Dialog dialog;
	final int position;
	final NotifyAdapter adapter;

	DeleteMenuListener(NotifyAdapter adapter, int position, Dialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		adapter.showDeleteDialog(position);
		dialog.dismiss();

	}

}
