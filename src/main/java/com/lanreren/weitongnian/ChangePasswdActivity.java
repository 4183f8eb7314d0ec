/*
 * Lets the current user change their password. The confirm button runs submitPasswordChange, which
 * checks the three inputs in a fixed order. At the first failure it shows a toast, toggles the
 * soft keyboard and focuses the field at fault. Only when every check passes does it show a
 * progress dialog, disable confirm and post a form request to /user/modify_password on the HTTPS
 * base URL. The reply goes to ChangePasswdCallback and failures to ChangePasswdErrorCallback, each
 * given this activity, and cancel simply finishes the screen.
 */
package com.lanreren.weitongnian;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.util.FormJsonRequest;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.CustomProgressDialog;
import com.zhaojin.utils.StringUtils;

public class ChangePasswdActivity extends BaseActivity implements OnClickListener {

	private EditText oldPasswordInput;
	EditText newPasswordInput;
	private EditText repeatPasswordInput;
	Button confirmButton;
	private Button cancelButton;

	private com.android.volley.RequestQueue requestQueue;
	CustomProgressDialog progressDialog;

	private void initViews() {
		oldPasswordInput = (EditText) findViewById(R.id.change_password_old_pass);
		newPasswordInput = (EditText) findViewById(R.id.change_password_new_pass);
		repeatPasswordInput = (EditText) findViewById(R.id.change_password_new_repeat);
		cancelButton = (Button) findViewById(R.id.change_password_cancel);
		confirmButton = (Button) findViewById(R.id.change_password_confirm);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void submitPasswordChange() {

		// Checks run in this order and only the first failure is reported: old password empty, new
		// password rejected by StringUtils.isGoodPWD, repeat differing from new, new equal to old.
		// For old, new and repeat all "abc123", the first three pass if isGoodPWD accepts it, and
		// the fourth rejects the input.
		if (oldPasswordInput.getText().toString().equals("")) {
			Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's current state rather than forcing it shown or
			// hidden.
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			oldPasswordInput.requestFocus();
		} else if (!StringUtils.isGoodPWD(newPasswordInput.getText()
				.toString())) {
			Toast.makeText(this, "新密码必须是6-16位数字或字母组成", Toast.LENGTH_SHORT).show();
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			newPasswordInput.requestFocus();
		} else if (!newPasswordInput.getText().toString()
				.equals(repeatPasswordInput.getText().toString())) {
			Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			repeatPasswordInput.requestFocus();
		} else if (newPasswordInput.getText().toString()
				.equals(oldPasswordInput.getText().toString())) {
			Toast.makeText(this, "新密码不能和旧密码一样", Toast.LENGTH_SHORT).show();
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			newPasswordInput.requestFocus();
		} else {
			progressDialog = LoginActivity.showProgress(progressDialog, this,
					"正在提交...");
			// Disabling confirm keeps a second tap from sending another request while this one is
			// pending.
			confirmButton.setEnabled(false);

				// Keys and values are matched by position, so both arrays must keep the same order
				// and length. The role is always sent as the fixed string 3.
				JsonObjectRequest request = new FormJsonRequest(UrlBuilder.httpsBaseUrl + "/user/modify_password",
						new String[] { "uid", "token", "oldPasswd", "newPasswd", "role" },
						new String[] {
								MainActivity.currentUser.getUid(),
								MainActivity.currentUser.getToken(),
								oldPasswordInput.getText().toString(),
								newPasswordInput.getText().toString(),
								"3"}, new ChangePasswdCallback(ChangePasswdActivity.this, ChangePasswdActivity.this),
						new ChangePasswdErrorCallback(ChangePasswdActivity.this, ChangePasswdActivity.this)); 
				requestQueue.add(request);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.change_password_cancel:
			finish();
			break;
		case R.id.change_password_confirm:
			submitPasswordChange();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_change_password);
		requestQueue = Volley.newRequestQueue(ChangePasswdActivity.this);
		setTitle(R.id.title, " 修改密码");

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the request queue created in onCreate.
		requestQueue.stop();
	}
}
