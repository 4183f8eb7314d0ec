/*
 * Shows the login screen's account clear view while the watched text is non-empty and hides it
 * with GONE once the text is emptied. Only afterTextChanged acts; the other two callbacks do
 * nothing.
 */
package com.lanreren.weitongnian;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {
	final LoginActivity activity;

	AccountTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.accountClearView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
