/*
 * Shows the app's about screen. It has a version title read from the package manager, rows that
 * open other screens or run an update check, a cache row and an exit row. onCreate builds a Volley
 * queue, wires every row to onClick through initViews, and starts a background thread running
 * AboutDelayedTask. updateCacheSize sums the files in AppPaths.cacheDir and hands the label text
 * to the handler as a message, while clearCache deletes those files and sets the label itself. The
 * request queue lives from onCreate until onDestroy stops it.
 */
package com.lanreren.weitongnian;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.update.UpdateChecker;
import com.lanreren.weitongnian.util.AppPaths;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;

import java.io.File;

public class AboutActivity extends BaseActivity implements OnClickListener {

	private TextView versionLabel;
	private View funIntroduceView, feedBackView, newVersionView,
			contactUsView, exitView;

	private View clearCacheView;
	TextView cacheSizeText;

	private com.android.volley.RequestQueue requestQueue;

	/**
	 * Receives the message with code 0 from updateCacheSize, whose obj is the finished cache label
	 * string.
	 */
	private Handler handler = new AboutHandler(this);;

	@SuppressWarnings("deprecation")
	private void initViews() {
		versionLabel = (TextView) findViewById(R.id.aboutTitle);
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			// If the package lookup fails, the exception is only printed and the title keeps
			// whatever text the layout gives it.
			versionLabel.setText("微童年 V" + info.versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		cacheSizeText = (TextView) findViewById(R.id.clearCache_tv);

		funIntroduceView = findViewById(R.id.rlFunIntroduce);
		feedBackView = findViewById(R.id.rlFeedBack);
		newVersionView = findViewById(R.id.rlNewVersion);
		contactUsView = findViewById(R.id.rlContactUs);
		exitView = findViewById(R.id.exit);
		clearCacheView = findViewById(R.id.clearCache);
		clearCacheView.setOnClickListener(this);
		exitView.setOnClickListener(this);
		funIntroduceView.setOnClickListener(this);
		feedBackView.setOnClickListener(this);
		newVersionView.setOnClickListener(this);
		contactUsView.setOnClickListener(this);
	}

	private void checkNewVersion() {
		// The update checker shares this activity's request queue, so its requests are also
		// affected when onDestroy stops that queue.
		new UpdateChecker(this, requestQueue, 2).checkUpdate();
	}

	private void clearCache() {

		File fileDir = new File(AppPaths.cacheDir);
		File[] files = fileDir.listFiles();
		// Each direct entry of the cache directory gets one delete call, and the label below is
		// then set to 0.0M without recounting the directory.
		for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
		cacheSizeText.setText("清除缓存（0.0M）");
		Toast.makeText(AboutActivity.this, "清除完成", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Computes the cache size and posts the label text to the handler.
	 */
	final void updateCacheSize() {
		File fileDir = new File(AppPaths.cacheDir);
		File[] files = fileDir.listFiles();
		long size = 0;
		// The total is the sum of File.length for each direct entry of the cache directory.
		for (int i = 0; i < files.length; i++) {
			size += files[i].length();
		}

		Message msg = handler.obtainMessage(0);
		// The size is shown in MiB and truncated to two decimals, not rounded: 1,000,000 bytes
		// gives 0.9537, times 100 is 95.37, the int cast makes 95, and dividing by 100 gives 0.95.
		msg.obj = "清除缓存（"+((int)((size / 1024f / 1024f) * 100) / 100f)+"M）";
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rlFunIntroduce:
			intent.setClass(this, FunIntroduceActivity.class);
			startActivity(intent);
			break;
		case R.id.rlFeedBack:
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.rlNewVersion:
			checkNewVersion();
			break;
		case R.id.rlContactUs:
			intent.setClass(this, ContactUsActivity.class);
			startActivity(intent);
			break;
		case R.id.clearCache:
			clearCache();
			break;
		case R.id.exit:
			// The result code is set before finish so that it reaches the caller's
			// onActivityResult if this screen was started for a result.
			setResult(1);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about_app);
		requestQueue = Volley.newRequestQueue(AboutActivity.this);
		setTitle(R.id.title, " 关于微童年");

		initViews();

		// AboutDelayedTask runs on a new thread, so onCreate returns without waiting for it.
		new Thread(new AboutDelayedTask(this)).start();;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatchers, so requests still pending from this screen or
		// its update checker are not delivered.
		requestQueue.stop();
	}
}
