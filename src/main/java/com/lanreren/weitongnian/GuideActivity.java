/*
 * Shows a swipeable guide of the four fixed drawables in a TagViewPager with a bottom indicator
 * and auto-advance turned off. GuideViewFactory supplies each page, and the page count is the
 * array length.
 */
package com.lanreren.weitongnian;

import android.os.Bundle;
import android.view.Gravity;

import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.TagViewPager;

public class GuideActivity extends BaseActivity{
	private TagViewPager pager;
	int[] guideImages = new int[] { R.drawable.index1,
			R.drawable.index2, R.drawable.index3, R.drawable.index4 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		pager = (TagViewPager) findViewById(R.id.tagViewPager);
		pager.init(R.drawable.shape_photo_tag_select, R.drawable.shape_photo_tag_nomal, 16, 8, 2, Gravity.BOTTOM);
		pager.setAutoNext(false, 0);
		pager.setId(0x1005);
		pager.setOnGetView(new GuideViewFactory(this));
		pager.setAdapter(guideImages.length, 0);
	}
}
