/*
 * Click handler for a row's arrow icon that opens the edit menu dialog for that row's position.
 */
package com.lanreren.weitongnian.adapter;

import android.view.View;

class EditMenuClickListener implements View.OnClickListener {
	final int position;
	final NotifyAdapter adapter;

	EditMenuClickListener(NotifyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.showEditMenu(position);

	}

}
