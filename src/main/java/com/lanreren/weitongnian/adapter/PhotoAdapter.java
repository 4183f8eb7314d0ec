/*
 * Feeds a grid or list of school photos to an AdapterView: each row is a single ImageView inflated
 * from item_aboutschool3_grid, and its picture is fetched asynchronously by the Universal Image
 * Loader singleton from the photo's pic_url. One DisplayImageOptions object is built in the
 * constructor and shared by every row, and view lookups are cached in an ImageViewHolder stored as
 * the row's tag.
 */
package com.lanreren.weitongnian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanreren.weitongnian.javabean.SchoolData.Photos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private List<Photos> photos;
    private DisplayImageOptions displayOptions;

    public PhotoAdapter(Context context, List<Photos> photos) {
        this.context = context;
        this.photos = photos;
        displayOptions = createDisplayOptions();
    }

    /**
     * Uses the same default icon while loading, for an empty URI and on failure, so a recycled row
     * shows that icon rather than its previous photo while the new one arrives; RGB_565 uses two
     * bytes per pixel with no alpha, and results are cached in memory and on disk.
     */
    public DisplayImageOptions createDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_deafult)
                .showImageOnFail(R.drawable.icon_deafult)
                .showImageOnLoading(R.drawable.icon_deafult)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        // The list is held by reference as passed in, so the count follows whatever the caller's
        // list holds.
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder in its tag
        // supplies the ImageView without another findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_aboutschool3_grid, null);
            holder = new ImageViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(photos.get(position).getPic_url(),
                holder.imageView, displayOptions);
        return convertView;
    }
}
