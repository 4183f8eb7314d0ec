/*
 * Handles a network error while changing the password. It re-enables the confirm button so the
 * request can be sent again, and closes the progress dialog.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;

class ChangePasswdErrorCallback extends ErrorCallback {

        ChangePasswdErrorCallback(ChangePasswdActivity activity,
                                  Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onError(VolleyError error) {
            activity.confirmButton.setEnabled(true);
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final ChangePasswdActivity activity;
    }
