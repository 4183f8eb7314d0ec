// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.myviews;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical layout pairing a ViewPager of fragments with a tab bar inflated from a layout; tab
 * child i selects page i, and each page change updates currentPosition and notifies a listener
 * with old and new tab views. Subclasses override wrapTabBar and onTabScrolled to decorate the
 * bar. setWhereTab must come before setAdapter, which reads it once.
 */
public class MyFragmentLayout extends LinearLayout {

	public interface ChangeFragmentListener {
		/**
		 * oldTab and newTab are the tab bar children at those indexes; either is null when the bar
		 * has fewer children than pages.
		 */
		void change(int oldIndex, int newIndex, View oldTab, View newTab);
	}

	/**
	 * Built in the constructor rather than from XML, so its id comes from setAdapter.
	 */
	private final SwitchViewPager viewPager;
	private ViewGroup tabs;
	/**
	 * Whether tab clicks and setCurrenItem animate the switch; true by default.
	 */
	private boolean scrollToNext = true;
	/**
	 * 1 puts the tab bar above the pager; any other value, including the default 0, puts it below.
	 */
	private int whereTab;
	/**
	 * Starts at 0 to match the pager's first page; only onPageSelected changes it.
	 */
	private int currentPosition;
	private ChangeFragmentListener listener;

	public MyFragmentLayout(Context context) {
		this(context, null);
	}

	public MyFragmentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		viewPager = new SwitchViewPager(context);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Call once: a second call would add the same pager again, which fails because it already has
	 * a parent.
	 */
	public void setAdapter(ArrayList<Fragment> fragments, int tabLayout, int id) {
		// FragmentPagerAdapter needs the pager to have a view id to tag its fragments.
		viewPager.setId(id);
		// Inflated against this layout only for its layout params; it is added later in the order
		// whereTab picks.
		tabs = (ViewGroup) LayoutInflater.from(getContext()).inflate(tabLayout, this, false);
		// Tab index equals child position, so the tab layout's children must follow fragment
		// order.
		for (int i = 0; i < tabs.getChildCount(); i++)
			tabs.getChildAt(i).setOnClickListener(new TabClickListener(this, i));
		View tabBar = wrapTabBar(tabs, fragments.size());
		// Height 0 with weight 1 gives the pager all the height the tab bar leaves.
		LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
		if (whereTab == 1) {
			addView(tabBar);
			addView(viewPager, pagerParams);
		} else {
			addView(viewPager, pagerParams);
			addView(tabBar);
		}
		viewPager.setAdapter(new FragmentAdapter(findFragmentManager(), fragments));
	}

	/**
	 * Subclass hook to wrap the bar; count is the number of pages, and the default returns the
	 * tabs unchanged.
	 */
	View wrapTabBar(ViewGroup tabs, int count) {
		return tabs;
	}

	/**
	 * Called on each scroll step with the page index and fraction toward the next page; empty
	 * here.
	 */
	void onTabScrolled(int position, float offset) {
	}

	/**
	 * false blocks swiping only; tab clicks and setCurrenItem still switch pages.
	 */
	public void setScorll(boolean scroll) {
		viewPager.scrollable = scroll;
	}

	public void setScorllToNext(boolean scrollToNext) {
		this.scrollToNext = scrollToNext;
	}

	public void setWhereTab(int whereTab) {
		this.whereTab = whereTab;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Reaches onPageSelected like a swipe, so the listener fires if the page actually changes.
	 */
	public void setCurrenItem(int position) {
		viewPager.setCurrentItem(position, scrollToNext);
	}

	public void setOnChangeFragmentListener(ChangeFragmentListener listener) {
		this.listener = listener;
	}

	/**
	 * Selecting the page already current does not notify the listener.
	 */
	void onPageSelected(int position) {
		int old = currentPosition;
		currentPosition = position;
		if (listener != null && old != position)
			listener.change(old, position, tabs.getChildAt(old), tabs.getChildAt(position));
	}

	// A layout nested in a fragment's view pages through that fragment's child manager.
	private FragmentManager findFragmentManager() {
		// Unwraps ContextWrapper layers until an activity; a base context that is neither throws
		// ClassCastException.
		Context context = getContext();
		while (!(context instanceof FragmentActivity))
			context = ((ContextWrapper) context).getBaseContext();
		FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
		Fragment owner = findOwner(manager);
		// With no fragment around this view the activity's own manager is used.
		return owner == null ? manager : owner.getChildFragmentManager();
	}

	/**
	 * Depth-first search for the innermost fragment whose view contains this layout, taking the
	 * first match at each level.
	 */
	private Fragment findOwner(FragmentManager manager) {
		List<Fragment> fragments = manager.getFragments();
		// Support versions of getFragments may return null when no fragment was ever added.
		if (fragments == null)
			return null;
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment.getView() != null && isInside(fragment.getView())) {
				// Descending lets a fragment nested inside another's view win over its parent.
				Fragment inner = findOwner(fragment.getChildFragmentManager());
				return inner == null ? fragment : inner;
			}
		}
		return null;
	}

	private boolean isInside(View view) {
		// Walks from this view up through its parents and stops at the root, whose parent is not a
		// View.
		ViewParent parent = this;
		while (parent instanceof View) {
			if (parent == view)
				return true;
			parent = parent.getParent();
		}
		return false;
	}

	/**
	 * With scrollable false it neither intercepts nor handles touches, so swipes are ignored while
	 * the pages still get their own events.
	 */
	static class SwitchViewPager extends ViewPager {
		boolean scrollable = true;

		SwitchViewPager(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return scrollable && super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return scrollable && super.onTouchEvent(ev);
		}
	}

	/**
	 * Holds the caller's list itself and serves pages from it by index.
	 */
	static class FragmentAdapter extends FragmentPagerAdapter {
		final ArrayList<Fragment> fragments;

		FragmentAdapter(FragmentManager manager, ArrayList<Fragment> fragments) {
			super(manager);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * One per tab child, bound to that child's index.
	 */
	static class TabClickListener implements OnClickListener {
		final MyFragmentLayout owner;
		final int index;

		TabClickListener(MyFragmentLayout owner, int index) {
			this.owner = owner;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			owner.viewPager.setCurrentItem(index, owner.scrollToNext);
		}
	}

	/**
	 * Forwards pager callbacks to the owner's hooks; scroll-state changes are ignored.
	 */
	static class PageChangeListener implements ViewPager.OnPageChangeListener {
		final MyFragmentLayout owner;

		PageChangeListener(MyFragmentLayout owner) {
			this.owner = owner;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			owner.onTabScrolled(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			owner.onPageSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
