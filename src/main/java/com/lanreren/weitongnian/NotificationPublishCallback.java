/*
 * Handles the publish response for a new notification. On success it closes the progress dialog,
 * shows a confirmation toast, sets result code 1 and finishes the activity. On failure it only
 * closes the dialog.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.widget.Toast;

import com.lanreren.weitongnian.util.JsonCallback;

import org.json.JSONObject;

class NotificationPublishCallback extends JsonCallback {
	final NewNotificationActivity activity;

	NotificationPublishCallback(NewNotificationActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		LoginActivity.dismissProgress(activity.progressDialog);

		Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();

		// The caller receives 1 in onActivityResult, whereas leaving with back gives
		// RESULT_CANCELED (0), so the caller can tell the two cases apart.
		activity.setResult(1);
		activity.finish();
	}

	@Override
	public void onFailure(JSONObject response) {
		LoginActivity.dismissProgress(activity.progressDialog);
	}
}
