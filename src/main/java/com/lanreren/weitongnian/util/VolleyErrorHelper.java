/*
 * Maps a Volley error to a user message by its type: timeout, network failure, server or auth
 * failure, and a generic retry text for anything else, including null.
 */
package com.lanreren.weitongnian.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorHelper {

	public static String getMessage(VolleyError error, Context context) {
		if (error instanceof TimeoutError) {
			return "连接超时，请稍后重试";
		} else if (error instanceof NetworkError) {
			return "网络连接失败，请检查网络";
		} else if (error instanceof ServerError || error instanceof AuthFailureError) {
			return "服务器出错，请稍后重试";
		}
		return "请求失败，请稍后重试";
	}
}
