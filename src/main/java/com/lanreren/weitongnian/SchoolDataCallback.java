/*
 * Loads the school's details from the server reply into the about-school screen. The reply is
 * parsed into the activity's shared school data, the first two tab fragments are told to refresh,
 * and the screen's own info fields are filled in. Failure only closes the progress dialog.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.lanreren.weitongnian.fragment.BaseFragment;
import com.lanreren.weitongnian.javabean.SchoolData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;

import org.json.JSONObject;

class SchoolDataCallback extends JsonCallback {

        SchoolDataCallback(AboutSchoolActivity activity,
                           Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject result) {
            LoginActivity.dismissProgress(activity.progressDialog);
            // Set before the fragments refresh. The tab listener also checks this field before it
            // refreshes the photo tab.
            activity.schoolData = JsonParser.fromJson(result.toString(),
                    SchoolData.class);
            // only the first two tabs show school data
            for (int i = 0; i < 2; i++) {
                BaseFragment fragment = (BaseFragment) activity.fragments.get(i);
                fragment.updateData(0);
            }
            activity.fillSchoolInfo();
        }

        @Override
        public void onFailure(JSONObject result) {
            LoginActivity.dismissProgress(activity.progressDialog);
        }

        final AboutSchoolActivity activity;
    }
