/*
 * Reads the device's photos from MediaStore and groups them into albums by bucket id, once; later
 * calls return the same list unless a refresh is asked for.
 */
package com.example.testpic;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Singleton. init must give it a Context before the first getBucketList call, because buildBuckets
 * queries through that context.
 */
public class ImageDataManager
{
	private static ImageDataManager instance;
	private Context context;
	/**
	 * The same list instance goes to every caller and is refilled in place, so holders see a
	 * refresh.
	 */
	private List<ImageBucket> buckets=new ArrayList<ImageBucket>();
	private boolean loaded=false;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ImageDataManager getInstance()
	{
		if(instance==null)
			instance=new ImageDataManager();
		return instance;
	}

	public void init(Context context)
	{
		this.context=context;
	}

	private void buildBuckets()
	{
		// LinkedHashMap keeps the albums in the order each album's first photo appears in the
		// cursor.
		LinkedHashMap<String, ImageBucket> bucketMap=new LinkedHashMap<String, ImageBucket>();
		String[] columns={MediaStore.Images.Media._ID,MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DATA};
		// No selection and no sort order, so every external image is read in the provider's
		// default order.
		Cursor cursor=context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns,null,null,null);
		// A null cursor leaves the list empty but still marks it loaded.
		if(cursor!=null)
		{
			while(cursor.moveToNext())
			{
				// The indexes follow the columns array: 0 _ID, 1 BUCKET_ID, 2 BUCKET_DISPLAY_NAME,
				// 3 DATA.
				String bucketId=cursor.getString(1);
				ImageBucket bucket=bucketMap.get(bucketId);
				if(bucket==null)
				{
					bucket=new ImageBucket();
					// The album name is taken from that bucket's first row.
					bucket.name=cursor.getString(2);
					bucket.images=new ArrayList<ImageItem>();
					bucketMap.put(bucketId, bucket);
				}
				ImageItem item=new ImageItem();
				item.imageId=cursor.getString(0);
				item.imagePath=cursor.getString(3);
				bucket.images.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		// The list is cleared only after the query completes, so readers see the old content until
		// then.
		buckets.clear();
		buckets.addAll(bucketMap.values());
		loaded=true;
	}

	public List<ImageBucket> getBucketList(boolean refresh)
	{
		// Example: the first call builds the list, getBucketList(false) then returns it unchanged,
		// and getBucketList(true) rebuilds it.
		if(refresh||!loaded)
			buildBuckets();
		return buckets;
	}
}
