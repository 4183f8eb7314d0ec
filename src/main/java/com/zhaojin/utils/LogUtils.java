// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.utils;

import android.util.Log;

public class LogUtils {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
