/*
 * Supplies the guide pager's pages, one full-screen, centre-cropped image for each entry of the
 * activity's guideImages array, and attaches the login-entry click handler to the final page only.
 */
package com.lanreren.weitongnian;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhaojin.myviews.TagViewPager;

class GuideViewFactory implements TagViewPager.OnGetView {
	final GuideActivity activity;

	GuideViewFactory(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(ViewGroup viewGroup, int position) {
		ImageView imgView = new ImageView(activity);
		imgView.setClickable(true);
		imgView.setLayoutParams(new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		// The view id is set to the page position, so each page's id equals its index in
		// guideImages.
		imgView.setId(position);
		imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgView.setImageResource(activity.guideImages[position]);
		viewGroup.addView(imgView);
		// Only the last index gets the listener; with three images that is position 2, and earlier
		// pages are clickable but have no click listener.
		if (position == activity.guideImages.length - 1) {
			imgView.setOnClickListener(new GuideEnterClickListener(this));
		}
		return imgView;
	}
}
