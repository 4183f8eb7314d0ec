package com.lanreren.weitongnian.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsListener implements
		DialogInterface.OnClickListener {
	final Context context;

	WirelessSettingsListener(Context obj) {
		context = (Context) obj;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(
				"android.settings.WIRELESS_SETTINGS");
		this.context.startActivity(intent);
	}
}
