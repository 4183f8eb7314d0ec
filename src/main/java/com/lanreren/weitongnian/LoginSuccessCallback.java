/*
 * Completes a successful login. It parses the response into a TeacherUser, makes it MainActivity's
 * static current user, saves the username, password and role in SessionStore, then opens
 * MainActivity and finishes the login screen. On failure it only dismisses the progress dialog and
 * leaves the login screen open.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.content.Intent;

import com.lanreren.weitongnian.javabean.TeacherUser;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;
import com.lanreren.weitongnian.util.SessionStore;
import com.zhaojin.myviews.CustomProgressDialog;

import org.json.JSONObject;

class LoginSuccessCallback extends JsonCallback {
	final LoginActivity activity;
	final String role;
	final String username;
	final String password;

	LoginSuccessCallback(LoginActivity activity, Context context,
			CustomProgressDialog progress, String username, String password,
			String role) {
		super(context, progress);
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.role = role; 
	}

	@Override
	public void onSuccess(JSONObject response) {
		TeacherUser teacherUser = JsonParser.fromJson(response.toString(),
				TeacherUser.class);
		// The user type is set to 3 here rather than read from the response.
		teacherUser.setType(3);
		MainActivity.currentUser = teacherUser;

		// Credentials are saved only on this success path, so a failed attempt leaves any
		// previously stored ones unchanged.
		SessionStore.getInstance(activity).setUsername(username);
		SessionStore.getInstance(activity).setPassword(password);
		SessionStore.getInstance(activity).setRole(role);

		LoginActivity.dismissProgress(activity.progressDialog);
		Intent intent = new Intent(activity, MainActivity.class);
		// With SINGLE_TOP, an existing MainActivity already at the top of the task is reused
		// instead of a second one being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onFailure(JSONObject response) {
		LoginActivity.dismissProgress(activity.progressDialog);
	}
}
