/*
 * Lists photo albums in a grid. onCreate sets up the data manager and the grid, then starts a
 * BucketLoader on a background thread. loadBuckets copies the manager's bucket list into the
 * buckets list the adapter displays. When a result arrives with request code 9 and result code 1,
 * the code ImageGridActivity sets on confirm, this activity finishes too, so confirming closes
 * both screens.
 */
package com.example.testpic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestPicActivity extends BaseActivity{

	ImageBucketAdapter adapter;
	ImageDataManager dataManager;
	List<ImageBucket> buckets=new ArrayList<ImageBucket>();
	Handler handler=new BucketHandler(this);
	GridView gridView;
	
	/**
	 * Adds to the list object the adapter was built with rather than replacing it, so the
	 * adapter's own list receives the new buckets.
	 */
	final void loadBuckets()
	{
		buckets.addAll(dataManager.getBucketList(false));
	}
	
	private void initGrid()
	{
		gridView=(GridView)findViewById(R.id.gridview);
		adapter=new ImageBucketAdapter(this, buckets);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		gridView.setOnItemClickListener(new BucketClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==9&&resultCode==1)
		{
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		
		setTitle(R.id.title, "请选择相册");
		
		dataManager=ImageDataManager.getInstance();
		dataManager.init(this.getApplicationContext());
		initGrid();
		new Thread(new BucketLoader(this)).start();
	}
}
