/*
 * Opens the dialer filled in with the school data's getConnect value; ACTION_DIAL only fills the
 * number and does not call it.
 */
package com.lanreren.weitongnian;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhoneClickListener implements View.OnClickListener {
	final AboutSchoolActivity activity;

	PhoneClickListener(AboutSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + activity.schoolData.getConnect())));
	}
}
