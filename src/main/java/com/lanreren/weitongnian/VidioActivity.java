/*
 * Plays a class's camera video. It reads the ClassData extra and, when the class has a camera id,
 * builds two CameraVideoListFragment tabs, indexes 0 and 1, which share one MyVideoPlayer and
 * background image; otherwise it shows the no-data view. The activity exposes the player's state
 * through PlayStateProvider. In landscape it hides the tabs and header and stretches the player.
 * It also pauses, resumes and releases the player along with the activity lifecycle.
 */
package com.lanreren.weitongnian;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanreren.weitongnian.fragment.PlayStateProvider;
import com.lanreren.weitongnian.fragment.CameraVideoListFragment;
import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.javabean.VideoData;
import com.lanreren.weitongnian.view.MyVideoPlayer;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.MyFragmentLayout_line;
import com.zhaojin.utils.StringUtils;

import java.util.ArrayList;

public class VidioActivity extends BaseActivity implements
		PlayStateProvider {

	/**
	 * Comes from the serializable "data" extra; onCreate dereferences it at once, so the extra
	 * must be present.
	 */
	private ClassData classData;

	MyVideoPlayer videoPlayer;

	/**
	 * Looked up only when a camera id exists; otherwise it stays null, and that null is what
	 * reaches setVideoBg.
	 */
	ImageView backgroundImage;

	VideoData videoData;

	/**
	 * Holds the two camera fragments in tab order; it stays empty when the class has no camera id.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	public MyFragmentLayout_line fragmentLayout;

	@Override
	public boolean isPlaying() {
		// Answers for the shared player, which both fragments receive this activity to query.
		return videoPlayer.isPlaying();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In landscape, the tabs and the R.id.includ view are hidden and the player fills its
		// parent's height. In portrait they return, and the height is 210 times the screen
		// density, truncated to int; for example, density 1.5 gives 315 px.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fragmentLayout.setVisibility(View.GONE);
			findViewById(R.id.includ).setVisibility(View.GONE);
			android.view.ViewGroup.LayoutParams lp = videoPlayer
					.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.FILL_PARENT;
			videoPlayer.setLayoutParams(lp);
		} else {
			fragmentLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.includ).setVisibility(View.VISIBLE);
			android.view.ViewGroup.LayoutParams lp = videoPlayer
					.getLayoutParams();
			lp.height = (int) (210 * MainActivity.screenDensity);
			videoPlayer.setLayoutParams(lp);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_living);

		Intent intent = getIntent();
		classData = (ClassData) intent.getSerializableExtra("data");

		// 设置标题
		setTitle(R.id.title, classData.getName());

		// The player must be found before initFragments, which hands it to both fragments.
		videoPlayer = (MyVideoPlayer) findViewById(R.id.video_fragment_media_view);

		// This must run before setVideoBg below, because it is what looks up backgroundImage.
		initFragments();

		// 初始化播放器
		videoPlayer.setType(1);
		videoPlayer.setDefaultImageId(R.drawable.img_living_bg);
		videoPlayer.setVideoBg(backgroundImage);
	}

	private View noDataView;

	private void initFragments() {

		// noDataView starts hidden and is shown only in the no-camera branch.
		noDataView = findViewById(R.id.no_data);

		noDataView.setVisibility(View.GONE);
		fragmentLayout = (MyFragmentLayout_line) findViewById(R.id.myFragmentLayout1);

		// When isNullOrBlanK is true for the camera id, no fragments are created and setAdapter is
		// never called, leaving the tab layout empty.
		if (StringUtils.isNullOrBlanK(classData.getCameraId())) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			backgroundImage = (ImageView) findViewById(R.id.image_video_bg);
			CameraVideoListFragment liveFragment = new CameraVideoListFragment(0,
					videoPlayer, backgroundImage, this, classData.getCameraId());
			CameraVideoListFragment vodFragment = new CameraVideoListFragment(1,
					videoPlayer, backgroundImage, this, classData.getCameraId());

			liveFragment.setListener(this);
			vodFragment.setListener(this);
			fragments.add(liveFragment);
			fragments.add(vodFragment);

			fragmentLayout.setScorllToNext(true);
			fragmentLayout.setScorll(true);
			fragmentLayout.setWhereTab(1);
			fragmentLayout.setTabHeight(6, 0x8F3089ED);
			fragmentLayout.setOnChangeFragmentListener(new VidioTabChangeListener(this));
			fragmentLayout.setAdapter(fragments, R.layout.tablayout1,
					4097);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		videoPlayer.release();
		// currentVideo is static, so without this it would keep its value after the activity is
		// gone.
		CameraVideoListFragment.currentVideo = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Playback pauses here and resumes in onResume, alongside the analytics session calls.
		videoPlayer.pausePlayback();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		videoPlayer.resumePlayback();
	}
}
