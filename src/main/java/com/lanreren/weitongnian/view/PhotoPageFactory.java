/*
 * Builds one pager page per position for PhotoPreviewDialog: a loading mask showing the item's
 * small URI, a PhotoView for the large image, and a progress bar. PhotoLoadingListener tracks the
 * large image's load and hides the mask and bar, while PhotoProgressListener fills the bar as
 * bytes arrive.
 */
package com.lanreren.weitongnian.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.myviews.MyProgressbar;
import com.zhaojin.myviews.TagViewPagerPhotos.OnGetView;

import uk.co.senab.photoview.PhotoView;

class PhotoPageFactory implements OnGetView
{

	final PhotoPreviewDialog adapter;
	
	PhotoPageFactory(PhotoPreviewDialog adapter)
	{
		this.adapter=adapter;
	}
	@Override
	public View getView(ViewGroup container, int position) {
		View pView = View.inflate(container.getContext(),
				R.layout.page_photodialog, null);
		PhotoView photoView = (PhotoView) pView
				.findViewById(R.id.photo_iv);
		// The position becomes the PhotoView's id, so saveCurrentPhoto can find the visible page
		// with findViewById(currentPosition).
		photoView.setId(position);
		final ImageView mPhotoLoaddingMaskView = (ImageView) pView
				.findViewById(R.id.photo_loading);
		ImageLoader.getInstance().displayImage(
				adapter.imageDataList.get(position).getUri(),
				mPhotoLoaddingMaskView, adapter.options);
		final MyProgressbar photo_progress = (MyProgressbar) pView
				.findViewById(R.id.photo_progress);
		photo_progress.setMaxProgress(100);
		// The page is added to the container here as well as being returned.
		container.addView(pView);
		ImageLoader.getInstance().displayImage(
				adapter.imageDataList.get(position).getBigImageUrl(),
				photoView,
				adapter.options,
				new PhotoLoadingListener(this,photo_progress,mPhotoLoaddingMaskView), new PhotoProgressListener(this,photo_progress));
		return pView;
	}

}
