/*
 * Shows one notification received in the launching intent under the "data" extra. onCreate reads
 * it, then initViews finds the views, fills title and time and hides the image area. bindData then
 * fills the HTML-rendered body and a source label, and, only when an image URL is present, the
 * thumbnail and a preview dialog. Tapping the thumbnail opens that dialog at its first image.
 * Analytics sessions follow onPause and onResume, and the Volley queue created in onCreate is
 * stopped in onDestroy.
 */
package com.lanreren.weitongnian;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.javabean.ImageData;
import com.lanreren.weitongnian.javabean.NotifyData;
import com.lanreren.weitongnian.view.PhotoPreviewDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifyInfoActivity extends BaseActivity implements View.OnClickListener{

	private RequestQueue requestQueue;
	private TextView titleView;
	private TextView timeView;
	private TextView contentView;
	private TextView sourceView;
	private ImageView iconView;
	private NotifyData notifyData;
	private PhotoPreviewDialog imageViewer;
	private int type;
	
	private void initViews(){
		titleView=(TextView)findViewById(R.id.school_video_title);
		timeView=(TextView)findViewById(R.id.school_video_time);
		contentView=(TextView)findViewById(R.id.school_video_content);
		sourceView=(TextView)findViewById(R.id.textView_from);
		
		iconView=(ImageView)findViewById(R.id.icon_imageView);
		iconView.setOnClickListener(this);
		
		titleView.setText(notifyData.getTitle());
		timeView.setText(notifyData.getTime());
		// The image area starts hidden; bindData makes it visible again only when the notification
		// carries a non-blank image URL.
		findViewById(R.id.image_layout).setVisibility(View.GONE);

	}
	/**
	 * Builds loader options that decode to RGB_565 (two bytes per pixel instead of four) and scale
	 * exactly to the view. They also cache in memory and on disk, so showing the same image again
	 * can avoid a second download.
	 */
	public DisplayImageOptions buildImageOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)//.RGB_565 这个属性设置了图片的图片解码类型//
		// 设置下载的图片是否缓存在内存中
		.cacheInMemory(true)
		// 设置下载的图片是否缓存在SD卡中 
		.cacheOnDisk(true)
		.build();//构建完成

	return options;

	}
	protected void bindData() {
		titleView.setText(notifyData.getTitle());
		timeView.setText(notifyData.getTime());
		// The content is parsed as HTML, so tags in the text are rendered rather than shown
		// literally.
		contentView.setText(Html.fromHtml(notifyData.getContent()));
		
		// Types 0, 1 and 2 map to system, class and campus sources; any other value leaves the
		// source label with whatever text the layout gave it.
		switch (notifyData.getType()) {
		case 0:
		   sourceView.setText("来源: "+"系统通知");		
			break;
		case 1:
			sourceView.setText("来源: "+"班级通知");			
			break;
		case 2:
			sourceView.setText("来源: "+"校园通知");			
			break;
		default:
			break;
		}
		if (!StringUtils.isNullOrBlanK(notifyData.getImg())) {
			findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(notifyData.getImg(), iconView, buildImageOptions());
			List<ImageData> imageDataList = new ArrayList<ImageData>();
			// The preview dialog gets a one-item list, so index 0 in onClick refers to this image.
			imageDataList.add(new ImageData(notifyData.getImg(), true));
			imageViewer = new PhotoPreviewDialog(this, false, true, imageDataList);
		}
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_imageView:
			imageViewer.showAt(0);
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifyinfo);
		requestQueue=Volley.newRequestQueue(this);
		type=this.getIntent().getIntExtra("type", 1);
		setTitle(R.id.title, "通知公告");
		// notifyData must be set before initViews and bindData, since both read from it directly.
		notifyData=(NotifyData) this.getIntent().getSerializableExtra("data");
		initViews();
		bindData();
	}
	//数据分析相关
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
			requestQueue.stop();
		}
}
