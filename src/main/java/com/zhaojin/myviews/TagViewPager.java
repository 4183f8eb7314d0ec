// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.myviews;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Page carousel over a row of dots marking the current page, with optional timed advance. Pages
 * come from an OnGetView callback; setAdapter fixes count and start page and builds one dot per
 * page. init should run before setAdapter, since dots take their size and spacing when created.
 */
public class TagViewPager extends FrameLayout {

	/**
	 * getView must create the page and add it to container itself; the adapter only removes it on
	 * destroy.
	 */
	public interface OnGetView {
		View getView(ViewGroup container, int position);
	}

	private final ViewPager viewPager;
	private final LinearLayout dotsLayout;
	/**
	 * Dot size and spacing are stored in pixels after init.
	 */
	private int selectedDotRes, normalDotRes, dotSize, dotSpacing;
	private OnGetView onGetView;
	/**
	 * Kept so setAdapter can rearm the timer for a new page count.
	 */
	private boolean autoNext;
	private int autoNextMillis;
	/**
	 * Page count, read by the adapter and used as the wrap modulus in showNext.
	 */
	private int count;
	private final Handler handler = new Handler();
	/**
	 * One shared runnable, so removeCallbacks cancels any pending advance.
	 */
	private final Runnable nextTask = new NextPageTask(this);

	public TagViewPager(Context context) {
		this(context, null);
	}

	public TagViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		dotsLayout = new LinearLayout(context);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		dotsLayout.setGravity(Gravity.CENTER);
		addView(dotsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	/**
	 * Dot size, spacing and margin are in dp; gravity places the row of dots over the pages
	 * (centred horizontally when it names no horizontal side).
	 */
	public void init(int selectedDotRes, int normalDotRes, int dotSize, int dotSpacing,
			int margin, int gravity) {
		// Converts dp to px, e.g. density 2 turns dotSize 8 into 16 px.
		float density = getResources().getDisplayMetrics().density;
		this.selectedDotRes = selectedDotRes;
		this.normalDotRes = normalDotRes;
		this.dotSize = (int) (dotSize * density);
		this.dotSpacing = (int) (dotSpacing * density);
		// Adds horizontal centring when gravity has none, e.g. BOTTOM becomes
		// BOTTOM|CENTER_HORIZONTAL.
		if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0)
			gravity |= Gravity.CENTER_HORIZONTAL;
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, gravity);
		int marginPx = (int) (margin * density);
		lp.setMargins(marginPx, marginPx, marginPx, marginPx);
		dotsLayout.setLayoutParams(lp);
	}

	public void setAutoNext(boolean autoNext, int millis) {
		this.autoNext = autoNext;
		this.autoNextMillis = millis;
		// Clears a pending advance first, so repeated calls never stack timers.
		handler.removeCallbacks(nextTask);
		// One page has nothing to advance to, and 0 pages would make showNext divide by zero.
		if (autoNext && count > 1)
			handler.postDelayed(nextTask, autoNextMillis);
	}

	public void setOnGetView(OnGetView onGetView) {
		this.onGetView = onGetView;
	}

	public void setAdapter(int count, int start) {
		this.count = count;
		dotsLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			// dotSize and dotSpacing are 0 until init runs, so dots made before it have no size.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
			lp.setMargins(dotSpacing / 2, 0, dotSpacing / 2, 0);
			dot.setScaleType(ImageView.ScaleType.FIT_XY);
			dotsLayout.addView(dot, lp);
		}
		viewPager.setAdapter(new ViewAdapter(this));
		// Jumps without animation; start should lie in 0..count-1.
		viewPager.setCurrentItem(start, false);
		// Marks the start dot here; the page-change listener handles later changes.
		selectDot(start);
		setAutoNext(autoNext, autoNextMillis);
	}

	void selectDot(int position) {
		for (int i = 0; i < dotsLayout.getChildCount(); i++)
			((ImageView) dotsLayout.getChildAt(i)).setImageResource(
					i == position ? selectedDotRes : normalDotRes);
	}

	/**
	 * Every selection, swiped or automatic, restarts the countdown, so a swipe postpones the next
	 * automatic advance.
	 */
	void onPageSelected(int position) {
		selectDot(position);
		if (autoNext && count > 1) {
			handler.removeCallbacks(nextTask);
			handler.postDelayed(nextTask, autoNextMillis);
		}
	}

	void showNext() {
		// Wraps from the last page to the first, e.g. with 4 pages page 3 goes to 0.
		viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels pending advances on detach; nothing reposts them until a page is selected or
		// setAutoNext or setAdapter runs.
		handler.removeCallbacks(nextTask);
		super.onDetachedFromWindow();
	}

	static class ViewAdapter extends PagerAdapter {
		final TagViewPager owner;

		ViewAdapter(TagViewPager owner) {
			this.owner = owner;
		}

		@Override
		public int getCount() {
			return owner.count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are identified by the view instantiateItem returned.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// onGetView must be set before pages are created, or this throws NullPointerException.
			return owner.onGetView.getView(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	static class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		final TagViewPager owner;

		PageChangeListener(TagViewPager owner) {
			this.owner = owner;
		}

		@Override
		public void onPageSelected(int position) {
			owner.onPageSelected(position);
		}
	}

	static class NextPageTask implements Runnable {
		final TagViewPager owner;

		NextPageTask(TagViewPager owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.showNext();
		}
	}
}
