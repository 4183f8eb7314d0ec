/*
 * Handles the server's answer to a password change. On success it shows a toast, closes the
 * progress dialog, returns the trimmed new password to the caller with result code 2 and finishes.
 * On failure it re-enables the confirm button so the user can retry.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanreren.weitongnian.util.JsonCallback;

import org.json.JSONObject;

class ChangePasswdCallback extends JsonCallback {

        ChangePasswdCallback(ChangePasswdActivity activity,
                             Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject result) {
            Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT).show();
            LoginActivity.dismissProgress(activity.progressDialog);
            Intent intent = new Intent();
            // Read again from the input field, so the field must keep the submitted password until
            // the reply arrives.
            intent.putExtra("newPwd", activity.newPasswordInput.getText()
                    .toString().trim());
            activity.setResult(2, intent);
            activity.finish();
        }

        @Override
        public void onFailure(JSONObject result) {
            activity.confirmButton.setEnabled(true);
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final ChangePasswdActivity activity;
    }
