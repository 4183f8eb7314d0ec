/*
 * Handles a failed network request on the school-information screen by closing that screen's
 * progress dialog. The context is passed to the base error callback.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;

class AboutSchoolErrorCallback extends ErrorCallback {

        AboutSchoolErrorCallback(AboutSchoolActivity activity,
                                 Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onError(VolleyError error) {
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final AboutSchoolActivity activity;
    }
