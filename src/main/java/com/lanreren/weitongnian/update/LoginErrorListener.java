/*
 * On a failed login request, opens the login screen from the checker's context and finishes it;
 * the cast means that context must be an Activity.
 */
package com.lanreren.weitongnian.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.LoginActivity;
import com.lanreren.weitongnian.util.ErrorCallback;

class LoginErrorListener extends ErrorCallback {
	final UpdateChecker checker;

	LoginErrorListener(UpdateChecker checker, Context context) {
		super(context);
		this.checker = checker;
	}

	@Override
	public void onError(VolleyError error) {
		Intent intent = new Intent(checker.context,
				LoginActivity.class);
		checker.context.startActivity(intent);
		((Activity) checker.context).finish();
	}

}
