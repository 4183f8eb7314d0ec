/*
 * When the send-code request fails, re-enables the get-code button and dismisses the progress
 * dialog. It replaces ErrorCallback's onError and does not call it.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;

class SendCodeErrorCallback extends ErrorCallback {
	final GetPasswdActivity activity;

	SendCodeErrorCallback(GetPasswdActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.getCodeButton.setEnabled(true);
		LoginActivity.dismissProgress(activity.progressDialog);
	}

}
