/*
 * Closes the dialog and starts the camera with EXTRA_OUTPUT set to the activity's imageFile, so
 * the photo is written to that file. The result returns to EditNotificationActivity under request
 * code 3.
 */
package com.lanreren.weitongnian;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

class TakePhotoListener implements View.OnClickListener {
	final EditNotificationActivity activity;
	final Dialog dialog;

	TakePhotoListener(EditNotificationActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
		activity.startActivityForResult(intent, 3);
	}
}
