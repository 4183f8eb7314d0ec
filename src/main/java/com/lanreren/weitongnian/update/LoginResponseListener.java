/*
 * Handles the login reply. On success it parses the JSON into a TeacherUser, sets its type to 3,
 * publishes it as MainActivity.currentUser, saves the credentials and role to SessionStore and
 * opens the main screen. On failure it opens the login screen instead. Both paths finish the
 * checker's context, which must be an Activity.
 */
package com.lanreren.weitongnian.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanreren.weitongnian.LoginActivity;
import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.javabean.TeacherUser;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;
import com.lanreren.weitongnian.util.SessionStore;

import org.json.JSONObject;

class LoginResponseListener extends JsonCallback {
	final UpdateChecker checker;
	final String username;
	final String password;
	final String role;

	@Override
	public void onSuccess(JSONObject jsonObject) {
		TeacherUser teacherUser = JsonParser.fromJson(jsonObject.toString(),
				TeacherUser.class);
		teacherUser.setType(3);
		MainActivity.currentUser = teacherUser;
		// Credentials are saved only after a successful reply; RecheckRunnable and
		// UpdateCancelListener later read them back from SessionStore for automatic login.
		SessionStore.getInstance(checker.context).setUsername(username);
		SessionStore.getInstance(checker.context).setPassword(password);
		SessionStore.getInstance(checker.context).setRole(role);
		Intent intent = new Intent(checker.context, MainActivity.class);
		checker.context.startActivity(intent);
		((Activity) checker.context).finish();
	}

	LoginResponseListener(UpdateChecker checker, Context context,
			String username, String password, String role) {
		super(context);
		this.checker = checker;
		this.username = username;
		this.password = password;
		this.role = role;
	}

	@Override
	public void onFailure(JSONObject result) {
		Intent intent = new Intent(checker.context, LoginActivity.class);
		checker.context.startActivity(intent);
		((Activity) checker.context).finish();
	}
}
