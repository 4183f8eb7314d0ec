/*
 * Handles the server's reply to submitted feedback. Success thanks the user with a toast, closes
 * the progress dialog and finishes the screen. Failure re-enables the confirm button for another
 * attempt and closes the dialog.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.widget.Toast;

import com.lanreren.weitongnian.util.JsonCallback;

import org.json.JSONObject;

class FeedBackCallback extends JsonCallback {

        FeedBackCallback(FeedBackActivity activity,
                         Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject result) {
            Toast.makeText(activity, "感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
            LoginActivity.dismissProgress(activity.progressDialog);
            activity.finish();
        }

        @Override
        public void onFailure(JSONObject result) {
            activity.confirmButton.setEnabled(true);
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final FeedBackActivity activity;
    }
