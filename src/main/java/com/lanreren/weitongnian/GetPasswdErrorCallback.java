/*
 * Error callback for the password-retrieval request that undoes the in-progress state: it
 * re-enables the submit button and dismisses the progress dialog, so the user can submit again.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;

class GetPasswdErrorCallback extends ErrorCallback {

        GetPasswdErrorCallback(GetPasswdActivity activity,
                               Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onError(VolleyError error) {
            activity.submitButton.setEnabled(true);
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final GetPasswdActivity activity;
    }
