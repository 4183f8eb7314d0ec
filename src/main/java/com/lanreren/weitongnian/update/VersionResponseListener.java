/*
 * Parses the version reply into the checker's updateInfo, then branches on isLast and checkMode.
 */
package com.lanreren.weitongnian.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.lanreren.weitongnian.UpdataActivity;
import com.lanreren.weitongnian.javabean.UpdataInfoData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;

import org.json.JSONObject;

class VersionResponseListener extends JsonCallback {
	final UpdateChecker checker;

	@Override
	public void onSuccess(JSONObject jsonObject) {
		checker.updateInfo = JsonParser
				.fromJson(jsonObject.toString(), UpdataInfoData.class);
		// A non-zero isLast means a newer version: mode 2 shows a toast and opens UpdataActivity
		// with the info in the "data" extra, and other modes show the dialog.
		if (checker.updateInfo.getIsLast() != 0) {
			// 升级
			if (checker.checkMode == 2) {
				Toast.makeText(checker.context, "发现新版本", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(checker.context, UpdataActivity.class);
				intent.putExtra("data", checker.updateInfo);
				checker.context.startActivity(intent);
			} else {
				checker.showUpdateDialog();
			}
		} else {
			// No update: mode 2 only shows a toast, while other modes post RecheckRunnable to a
			// Handler on the current thread's Looper so the login runs 1000 ms later.
			if (checker.checkMode == 2) {
				Toast.makeText(checker.context, "已经是最新版本", Toast.LENGTH_SHORT)
						.show();
			} else {
				new Handler().postDelayed(new RecheckRunnable(this), 1000);
			}
		}
	}

	VersionResponseListener(UpdateChecker checker, Context context) {
		super(context);
		this.checker = checker;
	}
}
