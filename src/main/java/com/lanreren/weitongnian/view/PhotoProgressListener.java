/*
 * Turns the image loader's byte counts into a percentage on the page's progress bar, whose maximum
 * PhotoPageFactory sets to 100.
 */
package com.lanreren.weitongnian.view;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.zhaojin.myviews.MyProgressbar;

class PhotoProgressListener implements ImageLoadingProgressListener
{
final MyProgressbar progressbar;
final PhotoPageFactory pageFactory;

	PhotoProgressListener(PhotoPageFactory pageFactory, MyProgressbar progressbar)
	{
		this.pageFactory=pageFactory;
		this.progressbar=progressbar;
	}
	@Override
	public void onProgressUpdate(String imageUri,
			View view, int current, int total) {
		progressbar.setProgress(current * 100
				/ total);		
	}

}
