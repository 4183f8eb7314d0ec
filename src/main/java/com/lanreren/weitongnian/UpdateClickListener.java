/*
 * Starts the APK download on click, disabling the confirm button first so that further taps do not
 * call downloadApk again.
 */
package com.lanreren.weitongnian;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
	final UpdataActivity activity;

	UpdateClickListener(UpdataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmButton.setEnabled(false);
		activity.downloadApk();
	}
}
