/*
 * Volley error listener that passes its progress dialog to CustomProgressDialog.dismissDialog and
 * toasts a readable error message. It then hands the error to onFailure, which by default forwards
 * to onError, so subclasses can override either hook.
 */
package com.lanreren.weitongnian.util;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zhaojin.myviews.CustomProgressDialog;

public class ErrorCallback implements Response.ErrorListener {
	Context context;
	CustomProgressDialog progressDialog;

	public ErrorCallback(Context context) {
		super();
		this.context = context;
	}

	public ErrorCallback(Context context, CustomProgressDialog progressDialog) {
		super();
		this.context = context;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		CustomProgressDialog.dismissDialog(progressDialog);
		// Without a context only the toast is skipped; the dismiss call and the failure hooks
		// still run.
		if (context != null)
			Toast.makeText(context, VolleyErrorHelper.getMessage(volleyError, context),
					Toast.LENGTH_SHORT).show();
		onFailure(volleyError);
	}

	/**
	 * 请求失败 子类需要时覆写此方法
	 */
	public void onFailure(VolleyError volleyError) {
		onError(volleyError);
	};

	protected void onError(VolleyError volleyError) {
	}

}
