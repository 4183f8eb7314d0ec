/*
 * Shows the version number, release time and description of an available update received as the
 * "data" extra. The confirm button is wired to UpdateClickListener. downloadApk starts an
 * ApkDownloadTask with the package URI and a file name built from the version.
 */
package com.lanreren.weitongnian;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lanreren.weitongnian.javabean.UpdataInfoData;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.activity.BaseActivity;

public class UpdataActivity extends BaseActivity {

	private TextView versionView;
	private TextView dateView;
	private TextView featureView;
	Button confirmButton;
	UpdataInfoData updateInfo;
	private void initViews(){
		confirmButton=(Button)findViewById(R.id.activity_update_confirm);
		confirmButton.setOnClickListener(new UpdateClickListener(this));
		versionView=(TextView)findViewById(R.id.activity_update_version);
		dateView=(TextView)findViewById(R.id.activity_update_date);
		featureView=(TextView)findViewById(R.id.activity_update_feature);
		// The labels are prefixed with fixed captions, so the values appear after "版本号：" and
		// "发布时间：".
		versionView.setText("版本号："+updateInfo.getVersion());
		dateView.setText("发布时间："+updateInfo.getVersionTime());
		featureView.setText(updateInfo.getVersionDesc());
	}

	final void downloadApk(){
		// The file name embeds the version, e.g. version "2.1" gives weitongnian2.1.apk.
		ApkDownloadTask downloadTask=new ApkDownloadTask(this,this,updateInfo.getVersionUri(),
				"weitongnian"+updateInfo.getVersion()+".apk", "", "微童年");
		downloadTask.downFile();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_update);
		// updateInfo must be set before initViews, which reads every displayed field from it.
		updateInfo=(UpdataInfoData) this.getIntent().getSerializableExtra("data");
		setTitle(R.id.title, "版本更新");
		initViews();
	}
	
}
