/*
 * Volley response listener that expects a JSONObject, passes its progress dialog to
 * CustomProgressDialog.dismissDialog and reads the "ret" field. A value of 2 toasts the server's
 * "msg" and 3 toasts a generic error text; both then call onError, which forwards to onFailure.
 * Any other value calls onSuccess, and onFinish runs afterwards either way.
 */
package com.lanreren.weitongnian.util;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.zhaojin.myviews.CustomProgressDialog;
import com.zhaojin.utils.LogUtils;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class JsonCallback implements Response.Listener {
	Context context;
	CustomProgressDialog progressDialog;

	public JsonCallback(Context context) {
		super();
		this.context = context;
	}

	public JsonCallback(Context context, CustomProgressDialog progressDialog) {
		super();
		this.context = context;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onResponse(Object response) {
		// The response must be a JSONObject; otherwise the cast throws before any hook runs.
		handleResponse((JSONObject) response);
	}

	public void onSuccess(JSONObject jsonObject) {

	}

	/**
	 * 获得请求错误 子类需要时覆写此方法
	 */
	public void onError(JSONObject jsonObject) {
		onFailure(jsonObject);
	}

	protected void onFailure(JSONObject jsonObject) {
	}

	protected void onFinish(JSONObject jsonObject) {
	}

	public void handleResponse(JSONObject jsonObject) {
		LogUtils.e("JSONObject", jsonObject.toString());
		CustomProgressDialog.dismissDialog(progressDialog);
		try {
			if (jsonObject.getInt("ret") == 2) {
				Toast.makeText(context, jsonObject.getString("msg"),
						Toast.LENGTH_SHORT).show();
				onError(jsonObject);
			} else if (jsonObject.getInt("ret") == 3) {
				Toast.makeText(context, "请求出错", Toast.LENGTH_SHORT).show();
				onError(jsonObject);
			} else {
				onSuccess(jsonObject);
			}
		} catch (Exception e) {
			// A missing "ret", or an exception thrown by a hook, ends here with a generic toast
			// and no onError call, but onFinish still runs.
			e.printStackTrace();
			Toast.makeText(context, "请求出错", Toast.LENGTH_SHORT).show();
		}
		onFinish(jsonObject);
	}
}
