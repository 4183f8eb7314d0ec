/*
 * Applies a sign-in statistics response. The top-level object becomes the activity's signData, the
 * list array replaces signList and is sorted with SignDataComparator, and then the adapter and the
 * bound summary views are refreshed.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.lanreren.weitongnian.javabean.SignData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;
import com.zhaojin.myviews.CustomProgressDialog;

import java.util.Collections;

import org.json.JSONObject;

class SignInfoCallback extends JsonCallback {
	final SignInfoActivity activity;

	SignInfoCallback(SignInfoActivity activity, Context context,
			CustomProgressDialog progress) {
		super(context, progress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {

		activity.signData = JsonParser.fromJson(response.toString(),
				SignData.class);

		activity.signList.clear();//重置集合
		// The same response string is parsed twice: once as a single SignData and once for its
		// list field.
		activity.signList.addAll(JsonParser.fromJsonArray(response.toString(),
				SignData.class, "list"));
		Collections.sort(activity.signList,new SignDataComparator(this));

		// The list is sorted before the adapter is notified, so the unsorted order is never shown.
		activity.adapter.notifyDataSetChanged();
		activity.bindData();
	}
}
