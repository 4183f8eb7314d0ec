/*
 * Shows a non-video campus news item received as the "data" extra: title, send time, text and,
 * unless its flag is 3, the first album photo as a thumbnail. A "共N张" count appears when the album
 * holds more than one photo. bindData adds every album URL to imageDataList, the same list object
 * that initViews handed to the preview dialog. Taps on the thumbnail go to
 * TrendsNoVideoClickListener. displayOptions must be built before bindData, which passes it to the
 * image loader.
 */
package com.lanreren.weitongnian;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.javabean.ImageData;
import com.lanreren.weitongnian.javabean.PhotoData;
import com.lanreren.weitongnian.javabean.SchoolDynamicItem;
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

public class TrendsNoVideoActivity extends BaseActivity {

	private RequestQueue requestQueue;
	private DisplayImageOptions displayOptions;
	private TextView titleView;
	private TextView timeView;
	private TextView contentView;
	private TextView countView;
	private ImageView iconView;
	private SchoolDynamicItem dynamicItem;
	private View imageLayout;
	private List<PhotoData> photos=null;
	List<ImageData> imageDataList=new ArrayList<ImageData>();
	PhotoPreviewDialog imageViewer;
	private void initViews(){
		titleView=(TextView)findViewById(R.id.school_video_title);
		timeView=(TextView)findViewById(R.id.school_video_time);
		contentView=(TextView)findViewById(R.id.school_video_content);
		countView=(TextView)findViewById(R.id.count_textView);
		iconView=(ImageView)findViewById(R.id.icon_imageView);
		iconView.setOnClickListener(new TrendsNoVideoClickListener(this));
		imageLayout=findViewById(R.id.image_layout);
		// The dialog is created with the still-empty list that bindData fills afterwards.
		imageViewer=new PhotoPreviewDialog(this, false, true, imageDataList);
		
	}
	public DisplayImageOptions buildImageOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.icon_deafult)//设置图片Uri为空或是错误的时候显示的图片  
		 .showImageOnFail(R.drawable.icon_deafult) //设置图片加载/解码过程中错误时候显示的图片
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)//.RGB_565 这个属性设置了图片的图片解码类型//
		// 设置下载的图片是否缓存在内存中
		.cacheInMemory(true)
		// 设置下载的图片是否缓存在SD卡中 
		.cacheOnDisk(true)
		.build();//构建完成

	return options;

	}
	public void bindData(SchoolDynamicItem item){
		titleView.setText(item.getTitle());
		timeView.setText(item.getSendTime());
		contentView.setText(item.getContent());
		// Flag 3 marks an item without pictures, so the whole image area is hidden.
		if (item.getFlag()==3) {
			imageLayout.setVisibility(View.GONE);
		}else{
			imageLayout.setVisibility(View.VISIBLE);
			photos=item.getAlbums();
			// A null or empty album also hides the image area, even when the flag allows pictures.
			if (!StringUtils.isNullOrBlanK(photos)) {
				for (int i = 0; i < photos.size(); i++) {
					ImageData data=new ImageData(photos.get(i).getPic_url(), true);
					imageDataList.add(data);
				}
				// Only the first photo is loaded into the thumbnail; the rest exist only in
				// imageDataList for the preview.
				ImageLoader.getInstance().displayImage(photos.get(0).getPic_url(), iconView, displayOptions);
			}else{
				imageLayout.setVisibility(View.GONE);
			}
			if (!StringUtils.isNullOrBlanK(item.getAlbumsNum())) {
				// The count comes from the album-count string, not from the photo list: "5" shows
				// "共5张", while "1" or a blank value hides the count.
				if (Integer.parseInt(item.getAlbumsNum())>1) {
					countView.setVisibility(View.VISIBLE);
					countView.setText("共"+item.getAlbumsNum()+"张");
				}else{
					countView.setVisibility(View.GONE);
				}
			}else{
				countView.setVisibility(View.GONE);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trends_novideo);
		requestQueue=Volley.newRequestQueue(this);//获取Volley框架请求实例
		dynamicItem=(SchoolDynamicItem) this.getIntent().getSerializableExtra("data");
		// Built before bindData runs, because bindData passes this field to the loader.
		displayOptions=buildImageOptions();
		setTitle(R.id.title, "校园动态");
		initViews();
		bindData(dynamicItem);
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
