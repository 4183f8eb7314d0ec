/*
 * Handles the server's reply to setting a new password on the recovery screen. Success shows a
 * toast, finishes the activity and then closes its progress dialog. Failure re-enables the submit
 * button and closes the dialog.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.widget.Toast;

import com.lanreren.weitongnian.util.JsonCallback;

import org.json.JSONObject;

class GetPasswdCallback extends JsonCallback {

        GetPasswdCallback(GetPasswdActivity activity,
                          Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject result) {
            Toast.makeText(activity, "密码设置成功", Toast.LENGTH_SHORT).show();
            activity.finish();
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        @Override
        public void onFailure(JSONObject result) {
            activity.submitButton.setEnabled(true);
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final GetPasswdActivity activity;
    }
