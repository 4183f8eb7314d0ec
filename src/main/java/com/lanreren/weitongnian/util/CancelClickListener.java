/*
 * Dialog button listener that cancels its dialog, whichever button was pressed.
 */
package com.lanreren.weitongnian.util;

import android.content.DialogInterface;

final class CancelClickListener implements
		DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
	}
}
