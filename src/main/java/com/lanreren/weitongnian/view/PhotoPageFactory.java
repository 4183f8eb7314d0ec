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

	final PhotoPreviewDialog previewDialog;
	
	PhotoPageFactory(PhotoPreviewDialog previewDialog)
	{
		this.previewDialog=previewDialog;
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
		final ImageView loadingMaskView = (ImageView) pView
				.findViewById(R.id.photo_loading);
		ImageLoader.getInstance().displayImage(
				previewDialog.imageDataList.get(position).getUri(),
				loadingMaskView, previewDialog.options);
		final MyProgressbar progressbar = (MyProgressbar) pView
				.findViewById(R.id.photo_progress);
		progressbar.setMaxProgress(100);
		// The page is added to the container here as well as being returned.
		container.addView(pView);
		ImageLoader.getInstance().displayImage(
				previewDialog.imageDataList.get(position).getBigImageUrl(),
				photoView,
				previewDialog.options,
				new PhotoLoadingListener(this,progressbar,loadingMaskView), new PhotoProgressListener(this,progressbar));
		return pView;
	}

}
