/*
 * Builds an embeddable video player: a CustomVideoView fills the frame, and an inflated controller
 * overlay with a pause button, play icon, seek bar, time labels, title and full-screen toggle sits
 * above it. Type 1 is live: tapping the play icon requests a stream URL, and LivingUrlCallback
 * passes it to play; type 2 plays the URI given to setUrl. After onPrepared, ProgressUpdater polls
 * the VideoView every second through the shared handler, and HideControllerTask hides the overlay
 * after a delay. Completion, errors and live pauses all go through resetPlayer, which stops the
 * loop and returns to the idle cover state in portrait.
 */
package com.lanreren.weitongnian.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.utils.StringUtils;

public class MyVideoPlayer extends FrameLayout implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener,View.OnClickListener,SeekBar.OnSeekBarChangeListener {
	/**
	 * Fields without private are read and written directly by HideControllerTask, ProgressUpdater
	 * and LivingUrlCallback, which are in the same package.
	 */
	CustomVideoView videoView;
	View controllerView;
	private ImageView defaultImage;
	ImageView videoBgImage;
	private TextView titleText;
	TextView currentTimeText;
	TextView totalTimeText;
	private ImageButton pauseButton;
	SeekBar progressBar;
	View progressLayout;
	/**
	 * Position seen on the previous ProgressUpdater tick; an unchanged position is treated as a
	 * stall and shows the controller and loading layout again.
	 */
	int lastPosition;
	private TextView fullScreenButton;
	private ImageView playIcon;
	private Uri videoUri;
	Handler handler = new Handler();
	private boolean playIconShown = false;
	private int type;//1直播，2点播
	private String livingId;
	private String classId;
	private int savedAutoRotate;
	/**
	 * Playback position in milliseconds captured by pausePlayback; 0 means start from the
	 * beginning, and resetPlayer sets it back to 0.
	 */
	private int savedPosition=0;
	/**
	 * True once the controller has been shown and its hide timer scheduled; ProgressUpdater
	 * schedules a hide only while this is false.
	 */
	boolean controllerVisible;
	Runnable hideControllerTask = new HideControllerTask(this);
	private Runnable progressTask = new ProgressUpdater(this);
	/**
	 * Hide delay in milliseconds used by ProgressUpdater; touches use a fixed 3000 ms instead.
	 */
	int hideDelay = 2000;
	/**
	 * Set on the first onPrepared and cleared by resetPlayer; gates pausing, resuming and the
	 * progress loop, which stops rescheduling once it is false.
	 */
	boolean prepared;

	public MyVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 获取直播视频的地址
	 */
	private void getLivingUrl(){
		// The query carries the current user's uid, token and unitId plus this player's classId
		// and livingId, with keys and values in matching order.
		String url = UrlBuilder.buildHttpUrl("/video/living", new String[]{"uid","token","unitId","classId","livingId"}, new String[]{MainActivity.currentUser.getUid(),MainActivity.currentUser.getToken(),MainActivity.currentUser.getUnitId(),classId,livingId});
		// A successful response goes to LivingUrlCallback, which plays the returned URI; failures
		// go to ErrorCallback.
		JsonObjectRequest request = new JsonObjectRequest(url, null, new LivingUrlCallback(this, getContext()), new ErrorCallback(getContext()));
		MainActivity.requestQueue.add(request);
	}

	public void init(){
		// Stores the system auto-rotate setting, using 0 when it is unset, so that exitFullScreen
		// can write it back; the cast requires the context to be an Activity.
		savedAutoRotate = android.provider.Settings.System.getInt(((Activity) getContext()).getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

		videoView = new CustomVideoView(getContext());
		videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(videoView);
		// Added after the video so the controller is drawn on top of it.
		controllerView = View.inflate(getContext(), R.layout.media_controller_portrait, null);
		addView(controllerView);
		pauseButton = (ImageButton) controllerView.findViewById(R.id.mediacontroller_pause);
		playIcon = (ImageView) controllerView.findViewById(R.id.video_fragment_media_play_icon);
		progressBar = (SeekBar) controllerView.findViewById(R.id.mediacontroller_progress);
		currentTimeText = (TextView) controllerView.findViewById(R.id.mediacontroller_time_current);
		totalTimeText = (TextView) controllerView.findViewById(R.id.mediacontroller_time_total);
		titleText = (TextView) controllerView.findViewById(R.id.mediacontroller_title);
		progressLayout = controllerView.findViewById(R.id.mediacontroller_progress_layout);
		defaultImage = (ImageView) controllerView.findViewById(R.id.mediacontroller_deafultImage);
		fullScreenButton = (TextView) controllerView.findViewById(R.id.textView_quanping);
		fullScreenButton.setOnClickListener(this);

		videoView.requestFocus();
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPreparedListener(this);
		pauseButton.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(this);
		playIcon.setVisibility(GONE);
	}

	public void play(Uri uri){
		// A null or blank URI only shows a toast and leaves the player state unchanged.
		if(uri!=null && !StringUtils.isNullOrBlanK(uri.toString())){
			progressLayout.setVisibility(View.VISIBLE);
			videoUri = uri;
			defaultImage.setVisibility(GONE);
			playIcon.setVisibility(GONE);
			// A selected pause button means playing; onClick toggles this state to decide between
			// pausing and playing.
			pauseButton.setSelected(true);
			videoView.setVideoURI(videoUri);
			// A position saved by an earlier pause is sought to on the new URI before starting; 0
			// starts at the beginning.
			if(savedPosition!=0){
				videoView.seekTo(savedPosition);
				videoView.start();
			}else{
				videoView.start();
			}
		}else{
			Toast.makeText(videoView.getContext(), "无法播放", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void showPlayIcon(){
		playIcon.setVisibility(VISIBLE);
		// The flag makes resetPlayer show the icon again after every reset.
		playIcon.setOnClickListener(MyVideoPlayer.this);
		playIconShown = true;
	}

	public boolean isPlaying(){
		return videoView.isPlaying();
	}

	public void pausePlayback(){
		// Before the first onPrepared the call does nothing, so the saved position is kept.
		if(prepared){
			savedPosition = videoView.getCurrentPosition();
			pauseButton.setSelected(false);
			videoView.pause();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_DOWN){
			if(defaultImage.getVisibility()!=View.GONE){//当默认图片没有消失就点击videoView,不起作用
				return super.dispatchTouchEvent(ev);
			}
			// Removing the pending task first keeps a single hide timer, so each press restarts
			// the 3-second countdown.
			handler.removeCallbacks(hideControllerTask);
			controllerView.setVisibility(View.VISIBLE);
			handler.postDelayed(hideControllerTask, 3000);
			controllerVisible = true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void resumePlayback(){
		if(prepared){
			// Live content restarts by replaying the stored URI; on-demand content only seeks back
			// to the saved position and does not start. Nothing happens when no position was
			// saved.
			if(type==1){
				if(savedPosition!=0){
					this.play(videoUri);
				}
			}else if(type ==2){
				if(savedPosition!=0){
					videoView.seekTo(savedPosition);
				}
			}
		}
	}
	
	/**
	 * 由横屏变成竖屏
	 */
	public void exitFullScreen() {
		// The saved auto-rotate setting is written back only while nothing is playing.
		if (!videoView.isPlaying()) {
			Settings.System.putInt(((Activity) getContext()).getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, savedAutoRotate);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				((Activity) getContext()).getActionBar().show();
			} catch (Exception e) {
			}
		}
		final WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
		// Clears only the full-screen bit and writes the attributes back, so other window flags
		// are kept.
		attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		((Activity) getContext()).getWindow().setAttributes(attrs);
		((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// onClick compares the button text with this label to choose the rotation direction, so
		// the two strings must stay identical.
		fullScreenButton.setText("全屏播放");
	}


	public void resetPlayer(){
		// On-demand players put the placeholder image back on the background view that
		// LivingUrlCallback hides.
		if(videoBgImage!=null && type==2){
			videoBgImage.setVisibility(VISIBLE);
			videoBgImage.setImageResource(R.drawable.img_has_vod);
		}
		videoView.setVideoURI(null);
		savedPosition = 0;
		controllerView.setVisibility(VISIBLE);
		defaultImage.setVisibility(VISIBLE);
		if(playIconShown)
			playIcon.setVisibility(VISIBLE);

		progressLayout.setVisibility(GONE);
		videoView.stopPlayback();
		// Both pending tasks are removed and prepared is cleared, so a ProgressUpdater tick that
		// is already queued exits without rescheduling.
		handler.removeCallbacks(hideControllerTask);
		controllerVisible = false;
		handler.removeCallbacks(progressTask);
		prepared = false;
		videoView.setVisibility(GONE);//先隐藏再显示，刷新videoView
		videoView.setVisibility(VISIBLE);
		Activity activity = (Activity)fullScreenButton.getContext();
		// Returns to portrait whenever another orientation was requested, for example by the
		// full-screen toggle.
		if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public void release(){
		handler.removeCallbacks(progressTask);
		prepared = false;
		videoView.stopPlayback();
	}

	/**
	 * Builds new options on every call: img_has_vod for empty, failed and loading states, exact
	 * scaling, RGB_565 bitmaps, 4-pixel rounded corners, and memory and disk caching.
	 */
	public DisplayImageOptions getOption(){
		return new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.img_has_vod)
						.showImageOnFail(R.drawable.img_has_vod).showImageOnLoading(R.drawable.img_has_vod)
						.imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new RoundedBitmapDisplayer(4))
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mediacontroller_pause://暂停播放按钮
			pauseButton.setSelected(!pauseButton.isSelected());//切换播放和暂停图标
			// After the toggle, unselected means a pause was requested, and for live content that
			// pause also fully resets the player; selected replays the stored URI.
			if(!pauseButton.isSelected()){
				pausePlayback();
				if(type==1){
					resetPlayer();
				}
			}else{
				this.play(videoUri);
			}
			break;
		case R.id.video_fragment_media_play_icon:
			// On-demand content plays the stored URI directly; live content first fetches a new
			// stream URL and is played from the callback.
			if(type==2)
				this.play(videoUri);
			else
				this.getLivingUrl();
			break;
		case R.id.textView_quanping:
			// The current label sets the direction: the full-screen label requests landscape and
			// any other text requests portrait. onConfigurationChanged then swaps the label.
			if(fullScreenButton.getText().toString().equals("全屏播放")){
				Activity activity = (Activity)fullScreenButton.getContext();
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				Activity activity = (Activity)fullScreenButton.getContext();
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		resetPlayer();//播放完成之后重置videoView
	}

	/**
	 * 横竖屏切换
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the action bar on API 11 and above, ignoring any failure, and sets the
		// full-screen window flag; any other orientation undoes this through exitFullScreen.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
					((Activity) getContext()).getActionBar().hide();
				} catch (Exception e) {
				}
			}
			((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			fullScreenButton.setText("退出全屏");
		} else {
			exitFullScreen();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		progressLayout.setVisibility(GONE);
		resetPlayer();
		// Returning false reports the error to the VideoView as not handled.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The guard posts the progress loop only once per preparation; resetPlayer clears the
		// flag, so the next video starts a new loop.
		if(!prepared){
			handler.post(progressTask);
			prepared = true;
		}
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		// Only user drags cause a seek. Progress is a percentage of the duration: 25 on a 120000
		// ms video seeks to 30000 ms.
		if(fromUser){
			videoView.seekTo(videoView.getDuration()*progress/100);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public void setDefaultImageId(int defaultImageId){
		defaultImage.setImageResource(defaultImageId);
	}

	public void setDefaultImageUrl(String defaultImageUrl){
		ImageLoader.getInstance().displayImage(defaultImageUrl, defaultImage,getOption());
	}



	public void setTitle(String title){
		titleText.setText(title);
	}

	public void setType(int type){
		this.type = type;
		// Type 1 hides the seek bar and both time labels; every other value shows them.
		if(type == 1){
			progressBar.setVisibility(GONE);
			currentTimeText.setVisibility(GONE);
			totalTimeText.setVisibility(GONE);
		}else{
			progressBar.setVisibility(VISIBLE);
			currentTimeText.setVisibility(VISIBLE);
			totalTimeText.setVisibility(VISIBLE);
		}
	}

	public void setUrl(String url){
		// Only stores the parsed URI; play checks it for null or blank when it is used.
		videoUri = Uri.parse(url);
	}

	public void setVideoBg(ImageView videoBg) {
		this.videoBgImage = videoBg;
	}

}
