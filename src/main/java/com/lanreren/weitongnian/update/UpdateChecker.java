/*
 * Runs the update check and the login after it. checkUpdate queues a version request;
 * VersionResponseListener stores the reply in updateInfo and then shows the dialog, opens the
 * update screen, or schedules a login. The dialog buttons lead to onClick, which either starts the
 * APK download or cancels into UpdateCancelListener. updateInfo and context are shared with those
 * listener classes, and updateInfo is null until a reply arrives, so the dialog, onClick and the
 * download must only run after that.
 */
package com.lanreren.weitongnian.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanreren.weitongnian.LoginActivity;
import com.lanreren.weitongnian.javabean.UpdataInfoData;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.FormJsonRequest;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.io.File;

public class UpdateChecker implements OnClickListener {

	UpdataInfoData updateInfo;
	Context context;

	private String versionName = "";

	private RequestQueue requestQueue;
	private JsonObjectRequest request;
	private Dialog dialog;
	/**
	 * checkMode 2 gives toast-and-screen behaviour in VersionResponseListener; any other value
	 * shows the dialog or logs in automatically.
	 */
	int checkMode;

	public UpdateChecker(Context context, RequestQueue requestQueue, int checkMode) {
		this.context = context;
		this.requestQueue = requestQueue;
		// Read once here; getVersionName also writes the field, so the stored value and the return
		// value agree.
		versionName = getVersionName();
		this.checkMode = checkMode;
	}

	/**
	 * Sends the form login only when both strings are non-empty, and a null argument throws at
	 * length(). The form always sends role "3", while the role argument only reaches
	 * LoginResponseListener, which saves it. Empty credentials open the login screen and finish
	 * the Activity instead.
	 */
	final void login(final String username, final String password, final String role) {
		if (username.length() != 0 && password.length() != 0) {

			String url = UrlBuilder.httpBaseUrl + "/user/login";
			request = new FormJsonRequest(url, new String[] { "uname",
					"passwd", "role" }, new String[] { username, password, "3" }, new LoginResponseListener(this, context,
					username, password, role), new LoginErrorListener(this,
					context));
			requestQueue.add(request);
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();
		}

	}

	/**
	 * 下载apk
	 */
	private void downloadApk() {
		try {
			// The local path is empty, and the file name must match the path that
			// ApkDownloader.downOK and onClick build.
			ApkDownloader downFileUtil = new ApkDownloader(this, context,
					updateInfo.getVersionUri(), "weitongnian"
							+ updateInfo.getVersion() + ".apk", "", "微童年");
			downFileUtil.downFile();
		} catch (Exception e) {
			Toast.makeText(context, "下载失败,请确认下载管理器没有被关闭",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 检测版本升级
	 */
	public void checkUpdate() {
		// Sends versionName and role "3" as query parameters with no body. Errors go to a plain
		// ErrorCallback, so a failed check leads to no login.
		JsonObjectRequest request = new JsonObjectRequest(UrlBuilder.buildHttpUrl("/app/version", new String[] {
				"appVersion", "role" },
				new String[] { versionName, "3" }), null,
				new VersionResponseListener(this, context), new ErrorCallback(
						context));
		requestQueue.add(request);

	}

	/**
	 * 显示版本升级对话框
	 */
	protected void showUpdateDialog() {
		// Both buttons call back into this checker's onClick. Any cancellation, including the
		// cancel button, reaches UpdateCancelListener.
		dialog = new Dialog(context,
				R.style.Transparent);
		View view = View.inflate(context,
				R.layout.activity_alertdialog, null);
		view.findViewById(R.id.alert_dialog_cancel).setOnClickListener(this);
		view.findViewById(R.id.alert_dialog_confirm).setOnClickListener(this);
		((TextView) view.findViewById(R.id.alert_dialog_version))
				.setText("发现新版本：V" + updateInfo.getVersion());
		((TextView) view.findViewById(R.id.alert_dialog_text)).setText(updateInfo.getVersionDesc());
		dialog.setContentView(view);
		dialog.setOnCancelListener(new UpdateCancelListener(this));
		dialog.show();

	}

	public String getVersionName() {
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			// A null or empty package version makes the method return "". On an exception it logs
			// and returns the field's current value, which is "" at construction.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alert_dialog_cancel:
			// Calls cancel rather than dismiss so that UpdateCancelListener runs its login-or-exit
			// decision.
			dialog.cancel();
			break;
		case R.id.alert_dialog_confirm:
			Toast.makeText(context, "正在下载，请稍后", Toast.LENGTH_SHORT).show();
			// Removes any file already at the download's target path; the result of delete is not
			// checked.
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/weitongnian"
					+ updateInfo.getVersion() + ".apk");
			if (file.exists()) {
				file.delete();
			}
			downloadApk();
			// The Activity finishes right after the download starts; installing then happens in
			// ApkDownloader.downOK.
			dialog.dismiss();
			((Activity) context).finish();
			break;

		default:
			break;
		}

	}

}
