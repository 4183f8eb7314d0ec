/*
 * The album grid: each cell shows the album's first photo, its name and how many photos it holds.
 */
package com.example.testpic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.List;

/**
 * Binds the album list to the grid, reusing the list object the caller passed rather than a copy.
 */
public class ImageBucketAdapter extends BaseAdapter
{
	Activity activity;
	/**
	 * Held by reference, so edits the owner makes to this list appear once notifyDataSetChanged is
	 * called.
	 */
	List<ImageBucket> buckets;
	DisplayImageOptions options;

	public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets)
	{
		this.activity=activity;
		this.buckets=buckets;
		// A single options object serves every cell. It scales exactly to the view, decodes as
		// RGB_565 (2 bytes per pixel rather than 4) and keeps results in the memory cache.
		options=new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.build();
	}

	@Override
	public int getCount()
	{
		return buckets.size();
	}

	@Override
	public Object getItem(int position)
	{
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// A row's position also serves as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled cell is reused as-is, which is safe because the name, count and cover are all
		// rewritten below.
		if(convertView==null)
			convertView=View.inflate(activity, R.layout.item_image_bucket, null);
		ImageView coverView=(ImageView)convertView.findViewById(R.id.bucket_cover);
		TextView nameView=(TextView)convertView.findViewById(R.id.bucket_name);
		TextView countView=(TextView)convertView.findViewById(R.id.bucket_count);
		ImageBucket bucket=buckets.get(position);
		nameView.setText(bucket.name);
		// Shows the stored count field, not images.size().
		countView.setText(String.valueOf(bucket.count));
		// An album whose image list is null or empty gets its cover cleared, so a recycled cell
		// doesn't keep another album's picture.
		if(bucket.images!=null&&bucket.images.size()>0)
			ImageLoader.getInstance().displayImage("file://"+bucket.images.get(0).imagePath, coverView, options);
		else
			coverView.setImageBitmap(null);
		return convertView;
	}
}
