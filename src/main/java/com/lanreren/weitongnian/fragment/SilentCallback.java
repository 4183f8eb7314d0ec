/*
 * Response callback for NotificationFragment requests whose reply needs no handling: both onFinish
 * and onSuccess are empty, so nothing in this class acts on the response.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;

import com.lanreren.weitongnian.util.JsonCallback;

import org.json.JSONObject;

class SilentCallback extends JsonCallback {
    SilentCallback(NotificationFragment fragment, Context context) {
        super(context);
        owner = fragment;
    }

    final NotificationFragment owner;

    @Override
    public void onFinish(JSONObject object) {
    }

    @Override
    public void onSuccess(JSONObject response) {
    }
}
