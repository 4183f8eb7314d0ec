/*
 * Robolectric tests for the school profile screen opened from the main screen's school button,
 * driven through AppDriver against a local test server started before and stopped after each test.
 * One test turns the pager across its three pages (profile text, web page, photo grid with its
 * dialog viewer) and checks the dial intent. One test blanks the school's details in the server
 * data and expects placeholders and covers. One test checks that the profile survives recreation
 * and that a refused token closes the spinner with a toast.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class AboutSchoolTest {
	/**
	 * A fresh driver per test. main keeps the main screen so the third test can return to it after
	 * finishing the profile screen.
	 */
	AppDriver app = new AppDriver();
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void theSchoolsProfileTabsAndPhoneWork() throws Exception {
		open();
		assertTrue(app.texts().containsAll(Arrays.asList("阳光实验幼儿园", "0571-88886666", "浙江省杭州市西湖区文三路128号")));
		// The logo must be drawn by the image loader's rounded displayer, not set as a plain
		// bitmap.
		assertTrue(((ImageView) app.view(R.id.imageView_icon)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		assertTrue(app.texts().toString().contains("阳光实验幼儿园创办于2008年"));

		ViewPager pager = ((AboutSchoolActivity) app.current).fragmentLayout.getViewPager();
		// Each swipe turns one page to the right, so index 1 is the web page and a second swipe
		// reaches the photo grid.
		swipe(pager);
		assertEquals(1, pager.getCurrentItem());
		WebView web = app.current.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadData().data.contains("2025年春季插班招生简章"));
		// True means the app loads the link itself, which the shadow records as the last loaded
		// URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/apply"));
		assertEquals("http://example.com/apply", shadowOf(web).getLastLoadedUrl());

		swipe(pager);
		GridView grid = app.current.findViewById(R.id.gridView);
		assertEquals(4, grid.getAdapter().getCount());
		// Tapping the third photo (index 2) should open a dialog pager over all four photos,
		// starting on that photo.
		grid.performItemClick(null, 2, 0);
		ViewPager photos = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(4, photos.getAdapter().getCount());
		assertEquals(2, photos.getCurrentItem());
		ShadowDialog.getLatestDialog().dismiss();

		app.click(R.id.textView_phone);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("0571-88886666", dial.getData().getSchemeSpecificPart());
	}

	@Test
	public void aSchoolWithoutDetailsSaysSoOnEveryPart() throws Exception {
		// Replaces the server started in setUp with one whose school has empty contact fields,
		// empty descriptions and no photos.
		AppDriver.startServer(data -> {
			JsonObject school = data.getAsJsonObject("school");
			for (String key : new String[] { "connect", "address", "baseInfo", "advInfo" })
				school.addProperty(key, "");
			school.add("schoolPhotos", new JsonArray());
		});
		AboutSchoolActivity screen = open();
		// Visible texts 2 to 5 are the phone and address labels, each followed by the placeholder.
		assertEquals(Arrays.asList("电话：", "暂无信息", "地址：", "暂无信息"), app.texts().subList(2, 6));
		ViewPager pager = screen.fragmentLayout.getViewPager();
		swipe(pager);
		swipe(pager);
		// The two swipes create every page, so each page fragment's empty-result cover can be
		// checked.
		for (Fragment part : screen.fragments)
			assertEquals(View.VISIBLE, part.getView().findViewById(R.id.contact_result_cover).getVisibility());
	}

	@Test
	public void aRotationKeepsTheProfileAndARefusedLoadClosesTheSpinner() throws Exception {
		open();
		// false means a rotation: static session state such as the current user stays in place.
		AboutSchoolActivity screen = (AboutSchoolActivity) app.recreate(false);
		assertTrue(app.texts().toString().contains("阳光实验幼儿园创办于2008年"));
		swipe(screen.fragmentLayout.getViewPager());
		swipe(screen.fragmentLayout.getViewPager());
		assertEquals(4, ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount());

		screen.finish();
		app.current = main;
		// The server refuses this token. The test then expects the refusal toast and a closed
		// progress dialog on the screen opened next.
		MainActivity.currentUser.setToken("expired");
		app.click(R.id.schoolInfo_btn);
		screen = (AboutSchoolActivity) app.follow();
		app.run(1500);
		assertEquals("登录已失效，请重新登录", AppDriver.toast());
		assertFalse(screen.progressDialog.isShowing());
	}

	private AboutSchoolActivity open() throws Exception {
		main = app.mainScreen();
		app.click(R.id.schoolInfo_btn);
		app.follow();
		app.run(1500);
		return (AboutSchoolActivity) app.current;
	}

	/** A finger swipe from right to left across the pager. */
	private void swipe(View view) throws Exception {
		// Starts at 90% of the width and moves left 40 px every 20 ms six times, then lifts 240 px
		// left at 140 ms, so the pager turns exactly one page.
		float y = view.getHeight() / 2f, x = view.getWidth() * 0.9f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x - 240, y, 0));
		// Lets the page scroll settle and any loads the new page starts finish before the caller
		// checks.
		app.run(1000);
	}
}
