/*
 * Opens the dialer with the contact's phone number filled in; ACTION_DIAL does not place the call,
 * so no call permission is needed.
 */
package com.lanreren.weitongnian;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class JoinDialogClickListener implements View.OnClickListener {
	final ContactInfoActivity activity;

	JoinDialogClickListener(ContactInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + activity.contact.getPhone())));
	}
}
