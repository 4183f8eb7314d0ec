/*
 * Reacts to the end of a page's large-image load. On success it hides both the progress bar and
 * the loading mask so the PhotoView shows through. On failure it hides only the bar, leaving the
 * mask image in place.
 */
package com.lanreren.weitongnian.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zhaojin.myviews.MyProgressbar;

class PhotoLoadingListener extends SimpleImageLoadingListener
{

	final MyProgressbar progressbar;
	final ImageView imageView;
	final PhotoPageFactory pageFactory;
	
	PhotoLoadingListener(PhotoPageFactory pageFactory, MyProgressbar progressbar,
			ImageView imageView)
	{
		this.pageFactory=pageFactory;
		this.progressbar=progressbar;
		this.imageView=imageView;
	}
	@Override
	public void onLoadingComplete(String imageUri,
			View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view,
				loadedImage);
		progressbar.setVisibility(View.GONE);
		imageView
				.setVisibility(View.GONE);
		
	}

	@Override
	public void onLoadingFailed(String imageUri,
			View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view,
				failReason);
		progressbar.setVisibility(View.GONE);
	}
}
