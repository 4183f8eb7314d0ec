/*
 * Launch screen. On the first start of the installed version, meaning the saved version string
 * differs from the running one, it waits two seconds and then runs StartNavigateTask. Otherwise it
 * runs an update check through UpdateChecker on a queue created here. Each onResume initializes
 * the push service with the application context.
 */
package com.lanreren.weitongnian;

import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.update.UpdateChecker;
import com.lanreren.weitongnian.util.SessionStore;
import com.igexin.sdk.PushManager;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.utils.StringUtils;

public class StartActivity extends BaseActivity {

	private RequestQueue requestQueue;

	//更新检测
	private void updateDetected(){
		new UpdateChecker(this,requestQueue,1).checkUpdate();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		requestQueue=Volley.newRequestQueue(this);
		SessionStore sessionStore=SessionStore.getInstance(getApplicationContext());
		// A mismatch between the stored and installed version strings marks the first launch of
		// this version.
		if(!sessionStore.getSavedVersion().equals(StringUtils.getCurrentVersion(this))){
			//表示当前版本为第一次启动
			Handler handler=new Handler();
			// The Handler posts to the main thread's looper, so the task runs there 2000 ms later.
			handler.postDelayed(new StartNavigateTask(StartActivity.this), 2000L);
		}else{
			updateDetected();
		}
	}
	protected void onResume() {
		super.onResume();
		PushManager.getInstance().initialize(this.getApplicationContext());
    }

}
