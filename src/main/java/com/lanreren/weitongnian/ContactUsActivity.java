/*
 * Shows two phone numbers, and tapping either one opens the dialer with that number already
 * entered.
 */
package com.lanreren.weitongnian;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;

public class ContactUsActivity extends BaseActivity implements OnClickListener {

	private TextView hotlineView, cityPhoneView;

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.textView1:
			// ACTION_DIAL only fills in the dialer and leaves placing the call to the user, so no
			// call permission is needed.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:400-000-0000"));
			startActivity(intent);
			break;
		case R.id.textView2:
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:000-00000000"));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		setTitle(R.id.title, "联系我们");

		hotlineView = (TextView) findViewById(R.id.textView1);
		cityPhoneView = (TextView) findViewById(R.id.textView2);
		hotlineView.setOnClickListener(this);
		cityPhoneView.setOnClickListener(this);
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
}
