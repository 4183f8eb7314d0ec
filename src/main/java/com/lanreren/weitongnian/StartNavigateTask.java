/*
 * Runnable run from the start screen that opens GuideActivity, finishes the start screen and
 * records the app's current version in SessionStore.
 */
package com.lanreren.weitongnian;

import android.content.Intent;

import com.lanreren.weitongnian.util.SessionStore;
import com.zhaojin.utils.StringUtils;

class StartNavigateTask implements Runnable {
	final StartActivity activity;

	StartNavigateTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, GuideActivity.class);
		activity.startActivity(intent);

		activity.finish();

		// This still works after finish(), because finish only schedules the activity's teardown.
		SessionStore.getInstance(activity.getApplicationContext()).setVersion(
				StringUtils.getCurrentVersion(activity));
	}
}
