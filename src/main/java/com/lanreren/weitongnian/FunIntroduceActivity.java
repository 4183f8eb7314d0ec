/*
 * Shows a static function-introduction page and reports resume and pause to the Umeng analytics
 * agent so visits to the page are counted.
 */
package com.lanreren.weitongnian;

import android.os.Bundle;

import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;

public class FunIntroduceActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_functionintro);
		setTitle(R.id.title, " 功能介绍");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
