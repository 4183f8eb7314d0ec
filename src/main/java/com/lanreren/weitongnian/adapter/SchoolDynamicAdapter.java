/*
 * Binds SchoolDynamicItem entries to rows showing a preview image, a title and a send time. Each
 * item's flag picks the preview: flag 3 hides it, flag 1 shows a video preview with a play icon,
 * and any other flag shows the first album picture plus a picture count. Images load
 * asynchronously through the ImageLoader singleton, using one set of display options built in the
 * constructor.
 */
package com.lanreren.weitongnian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.weitongnian.javabean.SchoolDynamicItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.ArrayList;

public class SchoolDynamicAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SchoolDynamicItem> items;
	private DisplayImageOptions imageOptions;

	public SchoolDynamicAdapter(Context context, ArrayList<SchoolDynamicItem> items) {
		this.context = context;
		this.items = items;
		imageOptions = createImageOptions();
	}

	/**
	 * Any missing, failed or pending image shows the default icon; images use RGB_565 with corners
	 * rounded by 4 and are cached in memory and on disk.
	 */
	public DisplayImageOptions createImageOptions() {
		return new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_deafult)
				.showImageOnFail(R.drawable.icon_deafult).showImageOnLoading(R.drawable.icon_deafult)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(4)).cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolDynamicItem item = null;
		// item stays null for a position past the end, and such a row keeps its recycled content.
		if (position <= items.size() - 1) {
			item = items.get(position);
		}
		SchoolVideoViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_school_video, null);

			viewHolder = new SchoolVideoViewHolder();
			viewHolder.previewView = (ImageView) convertView.findViewById(R.id.item_school_video_preview);
			viewHolder.playIconView = (ImageView) convertView.findViewById(R.id.item_school_video_preview_play_icon);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_school_video_title);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_school_video_time);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.textView_count);
			viewHolder.previewLayout = convertView.findViewById(R.id.item_school_video_preview_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SchoolVideoViewHolder) convertView.getTag();

		}
		if (position == 2 || position == 4) {
			viewHolder.previewLayout.setVisibility(View.GONE);
		}
		if (item != null) {
			if (item.getFlag() == 3) {
				viewHolder.previewLayout.setVisibility(View.GONE);
			} else {
				viewHolder.previewLayout.setVisibility(View.VISIBLE);
				if (item.getFlag() == 1) {
					// Video rows hide the picture count; visibility is set both ways on every bind
					// so recycled rows do not show stale controls.
					viewHolder.countView.setVisibility(View.GONE);
					viewHolder.playIconView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(item.getVideoPreviewUrl(), viewHolder.previewView,
							imageOptions);
				} else {
					// The first album's picture is used when there is a non-null first entry;
					// otherwise a null URI shows the default icon through showImageForEmptyUri.
					if (item.getAlbums() != null && item.getAlbums().size() > 0 && item.getAlbums().get(0) != null) {
						ImageLoader.getInstance().displayImage(item.getAlbums().get(0).getPic_url(),
								viewHolder.previewView, imageOptions);
					} else {
						ImageLoader.getInstance().displayImage(null, viewHolder.previewView, imageOptions);
					}
					// The count is text parsed as an integer: for example "5" shows 共5张 ("5 in
					// total"), while "1" or an empty string hides the count.
					if (!item.getAlbumsNum().isEmpty() && Integer.parseInt(item.getAlbumsNum()) > 1) {
						viewHolder.countView.setVisibility(View.VISIBLE);
						viewHolder.countView.setText("共" + item.getAlbumsNum() + "张");
					} else {
						viewHolder.countView.setVisibility(View.GONE);
					}
					viewHolder.playIconView.setVisibility(View.GONE);
				}
			}
			// Title and time are set for every non-null item, whatever its flag.
			viewHolder.timeView.setText(item.getSendTime());
			viewHolder.titleView.setText(item.getTitle());
		}
		return convertView;
	}

}
