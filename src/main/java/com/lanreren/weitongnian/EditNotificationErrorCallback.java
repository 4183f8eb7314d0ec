/*
 * On a network error during a notification edit, closes the progress dialog and leaves the screen
 * open so the user can try again. No button state is changed.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;

class EditNotificationErrorCallback extends ErrorCallback {

        EditNotificationErrorCallback(EditNotificationActivity activity,
                                      Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onError(VolleyError error) {
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final EditNotificationActivity activity;
    }
