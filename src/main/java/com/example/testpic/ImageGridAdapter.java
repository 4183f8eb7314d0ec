/*
 * The photo grid of one album. Ticking a photo keeps an ImageData for it in selectedMap under its
 * position and counts it in selectedCount; the check listener hears the new count.
 */
package com.example.testpic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanreren.weitongnian.javabean.ImageData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter
{
	/**
	 * Called after every toggle with the updated total.
	 */
	public interface CheckListener
	{
		void onCheckChanged(int selectedCount);
	}

	Activity activity;
	List<ImageItem> items;
	DisplayImageOptions options;
	CheckListener checkListener;
	/**
	 * Public, so callers read the selection from here, not by scanning items.
	 */
	public int selectedCount=0;
	/**
	 * Keyed by grid position, so the keys only hold meaning for this adapter's items list.
	 */
	public Map<Integer, ImageData> selectedMap=new HashMap<Integer, ImageData>();

	public ImageGridAdapter(Activity activity, List<ImageItem> items)
	{
		this.activity=activity;
		// Selection is stored as isSelected on each ImageItem; getView reads that flag, while the
		// count and map mirror it.
		this.items=items;
		options=new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.build();
	}

	public void setCheckListener(CheckListener checkListener)
	{
		this.checkListener=checkListener;
	}

	/**
	 * Flips the item's flag, updates the count and map to match, redraws, then reports. Example:
	 * tapping position 2 twice takes the count from 0 to 1 and adds key 2, then returns it to 0
	 * and removes key 2.
	 */
	final void toggle(int position)
	{
		ImageItem item=items.get(position);
		item.isSelected=!item.isSelected;
		if(item.isSelected)
		{
			selectedCount++;
			selectedMap.put(position, new ImageData(position, "file://"+item.imagePath, item.imagePath, true));
		}
		else
		{
			selectedCount--;
			selectedMap.remove(position);
		}
		// The redraw is requested before the listener runs, so the tick overlay and the new count
		// stay in step.
		notifyDataSetChanged();
		if(checkListener!=null)
			checkListener.onCheckChanged(selectedCount);
	}

	@Override
	public int getCount()
	{
		// A null list reports zero cells, so getItem and getView are never reached for it.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView==null)
			convertView=View.inflate(activity, R.layout.item_image_grid, null);
		ImageView imageView=(ImageView)convertView.findViewById(R.id.grid_image);
		View selectedView=convertView.findViewById(R.id.grid_selected);
		ImageItem item=items.get(position);
		ImageLoader.getInstance().displayImage("file://"+item.imagePath, imageView, options);
		// The selection overlay's visibility comes only from the item's flag, which also resets
		// recycled cells.
		selectedView.setVisibility(item.isSelected?View.VISIBLE:View.GONE);
		return convertView;
	}
}
