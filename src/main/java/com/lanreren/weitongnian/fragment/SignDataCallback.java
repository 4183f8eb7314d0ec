/*
 * Parses the whole stats response into SignData on the home fragment, fills the views through
 * bindSignData, and ends the swipe refresh if one is running; the progress dialog is handed to the
 * base class.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;

import com.lanreren.weitongnian.javabean.SignData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;
import com.zhaojin.myviews.CustomProgressDialog;

import org.json.JSONObject;

class SignDataCallback extends JsonCallback {
    SignDataCallback(HomeFragment fragment, Context context,
                     CustomProgressDialog progressDialog) {
        super(context, progressDialog);
        owner = fragment;
    }

    final HomeFragment owner;

    @Override
    public void onSuccess(JSONObject response) {
        owner.signData = JsonParser.fromJson(response.toString(), SignData.class);
        owner.bindSignData();
        if (owner.refreshLayout.isRefreshing())
            owner.refreshLayout.setRefreshing(false);
    }
}
