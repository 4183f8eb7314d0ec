/*
 * On a network error while sending feedback, re-enables the confirm button so the user can resend.
 * It also closes the progress dialog that was shown during the request.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;

class FeedBackErrorCallback extends ErrorCallback {

        FeedBackErrorCallback(FeedBackActivity activity,
                              Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onError(VolleyError error) {
            activity.confirmButton.setEnabled(true);
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final FeedBackActivity activity;
    }
