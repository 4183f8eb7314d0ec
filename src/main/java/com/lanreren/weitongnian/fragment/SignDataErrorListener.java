/*
 * After the base error handling, it always stops the home screen's swipe refresh, so a failed load
 * does not leave the spinner turning.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.zhaojin.myviews.CustomProgressDialog;

class SignDataErrorListener extends ErrorCallback {
    SignDataErrorListener(HomeFragment fragment, Context context,
                          CustomProgressDialog progressDialog) {
        super(context, progressDialog);
        owner = fragment;
    }

    final HomeFragment owner;

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        owner.refreshLayout.setRefreshing(false);
    }
}
