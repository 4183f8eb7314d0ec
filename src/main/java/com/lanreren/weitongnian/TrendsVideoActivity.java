/*
 * Plays a campus news video received as the "data" extra in MyVideoPlayer, with title, time and
 * text shown alongside. In landscape it hides the included title bar and the title area and
 * stretches the player to full height. In portrait it restores them and sets the player back to
 * 200 dp. Playback pauses in onPause and resumes in onResume, and the player is released in
 * onDestroy.
 */
package com.lanreren.weitongnian;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.javabean.SchoolDynamicItem;
import com.lanreren.weitongnian.view.MyVideoPlayer;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;

public class TrendsVideoActivity extends BaseActivity {

	private RequestQueue requestQueue;
	private TextView titleView,timeView,contentView;
	private SchoolDynamicItem dynamicItem;
	private MyVideoPlayer videoPlayer;
	private View includeView,titleLayout;
	private void initViews(){
		includeView=findViewById(R.id.include);
		titleLayout=findViewById(R.id.school_video_title_layout);
		titleView=(TextView)findViewById(R.id.school_video_title);
		timeView=(TextView)findViewById(R.id.school_video_time);
		contentView=(TextView)findViewById(R.id.school_video_content);
		videoPlayer=(MyVideoPlayer)findViewById(R.id.video_media_view1);
		videoPlayer.setType(2);
		// dynamicItem must already be set here, since the preview image URL is read from it before
		// bindData runs.
		videoPlayer.setDefaultImageUrl(dynamicItem.getVideoPreviewUrl());
		videoPlayer.setTitle("");
	}
	public void bindData(SchoolDynamicItem item){
		titleView.setText(item.getTitle());
		timeView.setText(item.getSendTime());
		// The video URL is set after initViews has configured the player's type and preview image.
		videoPlayer.setUrl(item.getVideoUrl());
		contentView.setText(item.getContent());
	}
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback fires only when the activity handles orientation changes itself instead of
        // being recreated, so the layout is switched by hand.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	titleLayout.setVisibility(View.GONE);
        	includeView.setVisibility(View.GONE);
        	ViewGroup.LayoutParams params= videoPlayer.getLayoutParams();
        	params.height=ViewGroup.LayoutParams.MATCH_PARENT;
        	videoPlayer.setLayoutParams(params);
        } else {
        	titleLayout.setVisibility(View.VISIBLE);
        	includeView.setVisibility(View.VISIBLE);
        	ViewGroup.LayoutParams params= videoPlayer.getLayoutParams();
        	// 200 dp converted to pixels, e.g. density 3.0 gives 600 px.
        	params.height=(int) (200*MainActivity.screenDensity);
        	videoPlayer.setLayoutParams(params);
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		requestQueue=Volley.newRequestQueue(this);
		dynamicItem=(SchoolDynamicItem) this.getIntent().getSerializableExtra("data");
		setTitle(R.id.title, "校园动态");
		initViews();
		bindData(dynamicItem);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released before the queue stops, so its resources are freed when the
		// screen is destroyed.
		videoPlayer.release();
		requestQueue.stop();
	}
	//数据分析相关
				@Override
				protected void onPause() {
					super.onPause();
					MobclickAgent.onPause(this);
					videoPlayer.pausePlayback();
				}
				@Override
				protected void onResume() {
					super.onResume();
					MobclickAgent.onResume(this);
					videoPlayer.resumePlayback();
				}

}
