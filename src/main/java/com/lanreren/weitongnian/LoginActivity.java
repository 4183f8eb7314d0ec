/*
 * Handles login with a phone number. The account and password are prefilled from SessionStore, or
 * the password from a "newPassword" extra. After validation, the credentials are posted as form
 * data to "/user/login" with role "3", and LoginSuccessCallback or ErrorCallback handles the
 * reply. The class also provides static showProgress and dismissProgress helpers that other
 * screens call to share a lazily created CustomProgressDialog. When the soft keyboard is shown,
 * the root layout is shifted upward.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.FormJsonRequest;
import com.lanreren.weitongnian.util.SessionStore;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.lanreren.weitongnian.view.InputMethodRelativeLayout;
import com.lanreren.weitongnian.view.SoftKeyboardListener;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.CustomProgressDialog;
import com.zhaojin.utils.StringUtils;

public class LoginActivity extends BaseActivity implements OnClickListener,SoftKeyboardListener {
	
	private Button loginButton;
	
	ImageView accountClearView;
	
	ImageView passwordClearView;
	
	private RequestQueue requestQueue;
	
	private TextView forgotPasswordView;
	
	private EditText accountInput;
	
	private EditText passwordInput;
	
	private InputMethodRelativeLayout rootLayout;
	
	private float screenDensity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// scaledDensity is kept to turn the fixed upward offset in onSoftKeyboardStateChanged into
		// pixels.
		screenDensity = metrics.scaledDensity;
		requestQueue = Volley.newRequestQueue(this);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The size listener is looked up and registered on every resume.
		rootLayout = (InputMethodRelativeLayout) findViewById(R.id.login_bg);
		rootLayout.setOnSizeChangedListener(this);
	}
	
	/**
	 * The dialog is created only when null is passed, and its message is set only then. A reused
	 * dialog therefore keeps its first text: after "正在登陆..." has been shown, a later call with
	 * another message still shows it. Callers must store the returned dialog, because creation
	 * assigns only the local parameter.
	 */
	public static CustomProgressDialog showProgress(CustomProgressDialog progressDialog,Context context,String message) {
		 if (progressDialog == null) {
			 progressDialog = CustomProgressDialog.createDialog(context);
			 progressDialog.setMessage(message);
		 }
		 progressDialog.show();
		 return progressDialog;
	}

	private void initViews(){
		forgotPasswordView = (TextView)findViewById(R.id.getPwd);
		loginButton = (Button)findViewById(R.id.login_btn);
		accountInput = (EditText)findViewById(R.id.login_uid_input);
		passwordInput = (EditText)findViewById(R.id.login_passwd_input);
		accountClearView = (ImageView)findViewById(R.id.login_uid_clear);
		passwordClearView = (ImageView)findViewById(R.id.login_passwd_clear);
		forgotPasswordView.setOnClickListener(this);
		accountClearView.setOnClickListener(this);
		passwordClearView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		accountInput.setText(SessionStore.getInstance(this).getUsername());
		// A non-empty "newPassword" extra takes precedence; null or empty falls back to the stored
		// password.
		String newPassword = getIntent().getStringExtra("newPassword");
		if (newPassword!=null&&!newPassword.equals("")) {
			passwordInput.setText(newPassword);
		}else {
			passwordInput.setText(SessionStore.getInstance(this).getPassword());
		}
		// The clear icons start hidden when their fields are prefilled empty.
		if (accountInput.getText().toString().length()==0) {
			accountClearView.setVisibility(View.GONE);
		}
		if (passwordInput.getText().toString().length()==0) {
			passwordClearView.setVisibility(View.GONE);
		}
		accountInput.addTextChangedListener(new AccountTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
	}
	
	CustomProgressDialog progressDialog;
	
	/**
	 * Callers may pass a dialog that was never created; null is ignored.
	 */
	public static void dismissProgress(CustomProgressDialog progressDialog) {
		if (progressDialog != null) {
		    progressDialog.dismiss();
		}
	}
	 
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn:
			login(accountInput.getText().toString(), passwordInput.getText().toString(),"3");
			break;
		case R.id.login_passwd_clear:
			passwordInput.setText("");
			break;
		case R.id.login_uid_clear:
			accountInput.setText("");
			break;
		case R.id.getPwd:
			startActivity(new Intent(this,GetPasswdActivity.class));
			break;
		default:
			break;
		}
	}
	
	private void login(String userName, String password, String role) {
		// The phone format is checked first, then the password rule, and only the first failure
		// shows a toast.
		if (!StringUtils.isPhone(userName)) {
			Toast.makeText(LoginActivity.this, "请输入正确的用户名", Toast.LENGTH_SHORT)
					.show();
		}else if(!StringUtils.isGoodPWD(password)){
			Toast.makeText(LoginActivity.this, "请输入正确的密码由6到16位数字或字母组成", Toast.LENGTH_LONG)
			.show();
		} else {
			progressDialog = showProgress(progressDialog, this, "正在登陆...");
			JsonObjectRequest request = new FormJsonRequest(
					UrlBuilder.httpBaseUrl + "/user/login", new String[] { "uname",
							"passwd", "role" }, new String[] { userName,
							password, role },
					new LoginSuccessCallback(this, this,progressDialog, userName,
							password, role),
					new ErrorCallback(this, progressDialog));
			requestQueue.add(request);
		}
	}

	@Override
	public void onSoftKeyboardStateChanged(boolean shown, int visibleHeight,
			int previousVisibleHeight) {
		if (shown) {
			// With scaledDensity 2.0 the top padding becomes -260 px, pulling the content up above
			// the keyboard. Hiding the keyboard restores zero padding.
			rootLayout.setPadding(0, (int)(screenDensity * (-130)), 0, 0);
		}else {
			rootLayout.setPadding(0, 0, 0, 0);
		}
	}
}
