/*
 * Dialog button listener that opens the system wireless settings screen through the Context given
 * at construction.
 */
package com.lanreren.weitongnian.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsListener implements
		DialogInterface.OnClickListener {
	final Context context;

	WirelessSettingsListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(
				"android.settings.WIRELESS_SETTINGS");
		// No new-task flag is added, so an Activity context is expected.
		this.context.startActivity(intent);
	}
}
