/*
 * Collects free-text feedback and posts it to "/app/feedback" with the user's uid, unit id and
 * token, a fixed role "3", phone type "1" and the app version. The confirm button is disabled
 * while a submission is in flight. FeedBackCallback and FeedBackErrorCallback receive the activity
 * to handle the outcome, and cancel simply finishes the screen.
 */
package com.lanreren.weitongnian;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.CustomProgressDialog;
import com.zhaojin.utils.StringUtils;

public class FeedBackActivity extends BaseActivity implements OnClickListener {
	private RequestQueue requestQueue;
	
	EditText contentInput;
	
	Button confirmButton;
	
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		requestQueue = Volley.newRequestQueue(this);
		setTitle(R.id.title, "意见反馈");
		bindViews();
	}
	
	private void bindViews(){
		// The layout reuses the change_nickname view ids for the feedback input and its buttons.
		contentInput = (EditText) findViewById(R.id.change_nickname_input);
		cancelButton = (Button) findViewById(R.id.change_nickname_cancel);
		confirmButton = (Button) findViewById(R.id.change_nickname_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	private void submitFeedback(){
		// Two checks run in order: first empty text, then text made only of spaces ("   " becomes
		// "" after replace). Only space characters are stripped, so tabs or newlines still count
		// as content.
		if (contentInput.getText().toString().equals("")) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (contentInput.getText().toString().replace(" ", "").equals("")) {
			Toast.makeText(this, "输入内容不合法", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = LoginActivity.showProgress(progressDialog, this, "正在提交...");
		// Disabling confirm before queueing keeps repeated taps from sending duplicate feedback
		// while the request runs.
		confirmButton.setEnabled(false);
			JsonObjectRequest request = new JsonObjectRequest(
					Method.POST, 
						UrlBuilder.buildHttpUrl("/app/feedback", new String[]{"uid","unitId","role","token","content","phoneType","version"},
								new String[]{MainActivity.currentUser.getUid(),
								MainActivity.currentUser.getUnitId(),
								"3",MainActivity.currentUser.getToken(),
								contentInput.getText().toString(),
								"1",
								StringUtils.getCurrentVersion(this)}),
									null,
											new FeedBackCallback(this, this),
											new FeedBackErrorCallback(this, this));
			requestQueue.add(request);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_nickname_cancel:
			finish();
			break;
		case R.id.change_nickname_confirm:
			submitFeedback();
			break;

		default:
			break;
		}
	}
	
	CustomProgressDialog progressDialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue on destroy halts this activity's request dispatch.
		requestQueue.stop();
	}
}
