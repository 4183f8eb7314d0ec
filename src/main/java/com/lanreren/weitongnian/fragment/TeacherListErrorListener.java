/*
 * Runs ErrorCallback's own error handling first, then stops the fragment's refreshLayout spinner
 * so a failed request doesn't leave it spinning.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;

class TeacherListErrorListener extends ErrorCallback {
    TeacherListErrorListener(TeacherListFragment fragment, Context context) {
        super(context);
        owner = fragment;
    }

    final TeacherListFragment owner;

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        owner.refreshLayout.setRefreshing(false);
    }
}
