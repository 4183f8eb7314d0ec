/*
 * Resets a forgotten password by SMS in two steps. requestSmsCode checks the phone number and
 * requests a code from "/user/get_smscode". submitNewPassword then checks every field and posts
 * the phone, code and new password as form data to "/user/modify_pwd_bySms". Both requests send
 * role "3" and share one progress dialog field. Each disables its own button before sending and
 * passes the activity to its callback classes.
 */
package com.lanreren.weitongnian;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.util.FormJsonRequest;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.CustomProgressDialog;
import com.zhaojin.utils.StringUtils;

public class GetPasswdActivity extends BaseActivity implements OnClickListener {
	private EditText phoneInput;
	
	private EditText codeInput;
	
	private EditText newPasswordInput;
	
	private EditText confirmPasswordInput;

	Button getCodeButton;
	
	Button submitButton;
	
	private RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getpasswd);
		requestQueue = Volley.newRequestQueue(this);
		setTitle(R.id.title, "找回密码");
		
		bindViews();
	}

	private void bindViews() {
		phoneInput = (EditText) findViewById(R.id.edit_phone);
		codeInput = (EditText) findViewById(R.id.edit_code);
		newPasswordInput = (EditText) findViewById(R.id.edit_newPasswd);
		confirmPasswordInput = (EditText) findViewById(R.id.edit_newPasswd2);
		getCodeButton = (Button) findViewById(R.id.button_getCode);
		submitButton = (Button) findViewById(R.id.button_submit);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * Checks run in order and only the first failure is reported: phone format, a non-empty code,
	 * the isGoodPWD rule, then matching passwords. For example, a valid phone with an empty code
	 * shows only the code toast.
	 */
	private void submitNewPassword(){
		if (!StringUtils.isPhone(phoneInput.getText().toString())) {
			Toast.makeText(GetPasswdActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show(); 
		} else if (codeInput.getText().toString().length()==0) {
			Toast.makeText(GetPasswdActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isGoodPWD(newPasswordInput.getText().toString())) {
			Toast.makeText(GetPasswdActivity.this, "新密码为6-16位数字或字母", Toast.LENGTH_SHORT).show();
		} else if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
			Toast.makeText(GetPasswdActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			submitButton.setEnabled(false);
			progressDialog = LoginActivity.showProgress(progressDialog, this, "正在提交...");
			// FormJsonRequest takes the base URL plus path and sends the fields as separate form
			// parameters, whereas requestSmsCode puts its parameters in the URL.
			JsonObjectRequest request = new FormJsonRequest(
					UrlBuilder.httpBaseUrl + "/user/modify_pwd_bySms", new String[]{"phone","role","code","newPwd"},
							new String[]{phoneInput.getText().toString(),"3",codeInput.getText().toString(),newPasswordInput.getText().toString()},
											new GetPasswdCallback(this, this),
											new GetPasswdErrorCallback(this, this));
			requestQueue.add(request);
		}
	}
	
	private void requestSmsCode(){
		if (!StringUtils.isPhone(phoneInput.getText().toString())) {
			Toast.makeText(GetPasswdActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show(); 
		} else {
			getCodeButton.setEnabled(false);
			progressDialog = LoginActivity.showProgress(progressDialog, this, "正在提交...");
			// With a null request body this Volley constructor issues a GET, carrying the phone
			// and role in the query built by buildHttpUrl.
			JsonObjectRequest request = new JsonObjectRequest(UrlBuilder.buildHttpUrl("/user/get_smscode", new String[]{"phone","role"},
							new String[]{phoneInput.getText().toString(),"3"}),
											null,
											new SendCodeCallback(this, this),
											new SendCodeErrorCallback(this, this));
			requestQueue.add(request);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_getCode:
			requestSmsCode();
			break;
		case R.id.button_submit:
			submitNewPassword();
			break;
		}
	}
	
	/**
	 * One dialog instance is shared by both requests through LoginActivity.showProgress, which
	 * creates it on first use.
	 */
	CustomProgressDialog progressDialog;
}
