/*
 * Handler that applies messages with what 0 to the AboutActivity cache-size label, using the
 * message object's string form; other message codes are ignored.
 */
package com.lanreren.weitongnian;

import android.os.Handler;
import android.os.Message;

class AboutHandler extends Handler {
	final AboutActivity activity;

	AboutHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.cacheSizeText.setText(msg.obj.toString());
			break;
		default:
			break;
		}
	}

}
