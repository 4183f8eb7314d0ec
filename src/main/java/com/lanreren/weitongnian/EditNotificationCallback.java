/*
 * Handles the server's answer to a notification edit. Success closes the progress dialog, shows a
 * toast, sets result code 1 so the caller can tell that an edit was saved, and finishes the
 * screen. Failure only closes the dialog and leaves the screen open.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.widget.Toast;

import com.lanreren.weitongnian.util.JsonCallback;

import org.json.JSONObject;

class EditNotificationCallback extends JsonCallback {

        EditNotificationCallback(EditNotificationActivity activity,
                                 Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject result) {
            LoginActivity.dismissProgress(activity.progressDialog);
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            activity.setResult(1);
            activity.finish();
        }

        @Override
        public void onFailure(JSONObject result) {
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final EditNotificationActivity activity;
    }
