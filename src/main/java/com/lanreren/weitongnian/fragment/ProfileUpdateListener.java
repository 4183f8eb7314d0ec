/*
 * Handles a successful profile-image update by copying headImage's URI into
 * MainActivity.currentUser. The context and progress dialog go to JsonCallback, and only onSuccess
 * is overridden here.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;

import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.util.JsonCallback;
import com.zhaojin.myviews.CustomProgressDialog;

import org.json.JSONObject;

class ProfileUpdateListener extends JsonCallback {
    final ProfileFragment fragment;

    ProfileUpdateListener(ProfileFragment fragment, Context context, CustomProgressDialog progressDialog) {
        super(context, progressDialog);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        MainActivity.currentUser.setHeadUri(fragment.headImage.getUri());
    }
}
