/*
 * Handles the reply to a verification-code request. Success disables the code button and relabels
 * it as sent, so it cannot trigger a second request. Failure re-enables the button, and both paths
 * close the progress dialog.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.lanreren.weitongnian.util.JsonCallback;

import org.json.JSONObject;

class SendCodeCallback extends JsonCallback {

        SendCodeCallback(GetPasswdActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject result) {
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setText("验证码已发送");
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        @Override
        public void onFailure(JSONObject result) {
            activity.getCodeButton.setEnabled(true);
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final GetPasswdActivity activity;
    }
