/*
 * Error callback for notification requests that only dismisses NewNotificationActivity's progress
 * dialog and leaves the screen open for another try.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;

class NotificationErrorCallback extends ErrorCallback {
	final NewNotificationActivity activity;

	NotificationErrorCallback(NewNotificationActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		LoginActivity.dismissProgress(activity.progressDialog);
	}
}
