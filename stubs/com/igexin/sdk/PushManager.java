// A plain stand-in for the Getui push SDK's PushManager: no push service; the client id is made once and kept on the device.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static PushManager instance;

	public static synchronized PushManager getInstance() {
		if (instance == null)
			instance = new PushManager();
		return instance;
	}

	public void initialize(Context context) {
		getClientid(context);
	}

	public String getClientid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		String cid = prefs.getString("cid", null);
		if (cid == null) {
			cid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("cid", cid).commit();
		}
		return cid;
	}

	public void bindAlias(Context context, String alias) {
	}
}
