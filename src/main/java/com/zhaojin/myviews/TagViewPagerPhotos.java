// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.myviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TagViewPager that, after the base class handles a page selection, also passes the selected
 * position to one optional listener.
 */
public class TagViewPagerPhotos extends TagViewPager {

	/**
	 * Declares nothing of its own, so it is the base class's callback under a second name.
	 */
	public interface OnGetView extends TagViewPager.OnGetView {
	}

	public interface OnSelectedListoner {
		void onSelected(int position);
	}

	private OnSelectedListoner onSelectedListoner;

	public TagViewPagerPhotos(Context context) {
		super(context);
	}

	public TagViewPagerPhotos(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSelectedListoner(OnSelectedListoner onSelectedListoner) {
		this.onSelectedListoner = onSelectedListoner;
	}

	@Override
	void onPageSelected(int position) {
		// The base handling runs first, so the listener is told only afterwards. With no listener
		// set, selection works as in the base class.
		super.onPageSelected(position);
		if (onSelectedListoner != null)
			onSelectedListoner.onSelected(position);
	}
}
