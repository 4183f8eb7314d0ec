/*
 * Tests the news list screen, which is reached from the main screen's trends button. setUp waits
 * 1500 ms so that the first page of 10 items is loaded before each test. pull() fakes a finger
 * drag that loads an older page or refreshes. open() taps a row by its title and moves app.current
 * to the detail screen. indexOf() maps a title to its place in trends.items. The tests cover
 * paging to the end, refreshing after the end, photo and text items, and a video item that goes
 * full screen on rotation.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanreren.weitongnian.view.MyVideoPlayer;
import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrendsTest {
	/**
	 * JUnit builds a new instance for each test method, so every test gets its own driver and
	 * screens.
	 */
	AppDriver app = new AppDriver();
	TrendsActivity trends;
	PullToRefreshListView list;

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
		app.mainScreen();
		app.click(R.id.trends_btn);
		trends = (TrendsActivity) app.follow();
		app.run(1500);
		// Kept so that pull() can send its touch events to the pull-to-refresh container.
		list = (PullToRefreshListView) app.view(R.id.trends_list);
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void newsPagesToTheEndAndAPhotoItemShowsAllItsPhotos() throws Exception {
		// The first page has 10 items. One upward pull adds a page of 2, giving 12, and index 11
		// is the last item of that page.
		assertEquals(10, trends.items.size());
		assertTrue(app.texts().contains("元旦联欢会"));
		pull(-60);
		assertEquals(12, trends.items.size());
		assertEquals("开学第一天", trends.items.get(11).getTitle());
		pull(-60); // an empty page: the list stays
		assertEquals(12, trends.items.size());
		// The result cover stays hidden after the empty page, because the list still has rows.
		assertEquals(View.GONE, app.view(R.id.trends_result_cover).getVisibility());
		// A third pull past the end is answered with the no-more-records toast instead of new
		// rows.
		pull(-60);
		assertEquals("没有更多记录", AppDriver.toast());

		open("元旦联欢会");
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("元旦联欢会", "共2张")));
		// Tapping the image opens a dialog whose ViewPager has one page per photo: 2 here, which
		// matches the count text checked above.
		app.click(R.id.icon_imageView);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ViewPager pager = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class);
		assertEquals(2, pager.getAdapter().getCount());
	}

	@Test
	public void pullDownAfterTheEndRefreshesAndPagesAgain() throws Exception {
		pull(-60);
		pull(-60);
		// A downward pull (dy > 0) reloads from the first page, so the count drops back to 10 even
		// after the end was reached. The next upward pull yields 12 again, which shows the end
		// state was cleared.
		pull(60);
		assertEquals(10, trends.items.size());
		pull(-60);
		assertEquals(12, trends.items.size());
	}

	@Test
	public void photoItemsCountOnlySeveralPhotosAndATextItemHasNoPicture() throws Exception {
		open("迎国庆主题活动");
		assertEquals(View.VISIBLE, app.view(R.id.image_layout).getVisibility());
		// This photo item shows its image area without the count text that the two-photo item
		// shows.
		assertEquals(View.GONE, app.view(R.id.count_textView).getVisibility());
		// open() left app.current on the first detail screen. It is pointed back at the list so
		// that the next open follows on from the list.
		app.current = trends;
		open("关于2025年春季插班招生的说明");
		assertEquals(View.GONE, app.view(R.id.image_layout).getVisibility());
	}

	@Test
	public void aVideoItemPlaysItsVideoAndRotatesToFullScreen() throws Exception {
		// Tapped directly instead of through open(), because this screen is built by hand from the
		// started intent. That keeps its controller for configurationChange() below.
		trends.listView.getRefreshableView().performItemClick(null, 1 + indexOf("亲子运动会精彩视频"), 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<TrendsVideoActivity> screen = Robolectric.buildActivity(TrendsVideoActivity.class, next).setup();
		app.current = screen.get();
		app.run(1500);
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("亲子运动会精彩视频", "亲子运动会圆满结束，一起来看看精彩瞬间。")));
		MyVideoPlayer player = (MyVideoPlayer) app.view(R.id.video_media_view1);
		View controls = player.getChildAt(player.getChildCount() - 1); // drawn on top
		ImageView preview = controls.findViewById(R.id.mediacontroller_deafultImage);
		assertNotNull("the preview shows on the player", preview.getDrawable());
		assertEquals(View.VISIBLE, preview.getVisibility());

		controls.findViewById(R.id.mediacontroller_pause).performClick();
		VideoView video = AppDriver.find(player, VideoView.class);
		// Pressing the play control loads the item's video URL from the local server and starts
		// playback.
		assertEquals(AppDriver.server.baseUrl() + "/files/sample-video.mp4", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());

		app.click(R.id.textView_quanping);
		// The tap only requests landscape. Robolectric does not rotate by itself, so the test
		// switches the qualifiers and sends the configuration change.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.current.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		screen.configurationChange();
		assertEquals(View.GONE, app.view(R.id.include).getVisibility());
		assertEquals(View.GONE, app.view(R.id.school_video_title_layout).getVisibility());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
		app.click(R.id.textView_quanping);
		RuntimeEnvironment.setQualifiers("+port");
		screen.configurationChange();
		assertEquals(View.VISIBLE, app.view(R.id.include).getVisibility());
		// Back in portrait the header shows again and the player no longer fills the height.
		assertFalse(player.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private int indexOf(String title) {
		for (int i = 0; i < trends.items.size(); i++)
			if (trends.items.get(i).getTitle().equals(title))
				return i;
		// An unknown title fails the test at once, with the title as the message.
		throw new AssertionError(title);
	}

	/** Taps the news item with this title (the list's row 0 is its pull header). */
	private Activity open(String title) throws Exception {
		trends.listView.getRefreshableView().performItemClick(null, 1 + indexOf(title), 0);
		app.follow();
		// 500 ms gives the detail screen time to load its content.
		app.run(500);
		return app.current;
	}

	/** A finger drag on the list by six steps of dy, from its end (dy < 0) or its top. */
	private void pull(int dy) throws Exception {
		ListView rows = list.getRefreshableView();
		// Scrolls up to 50 steps of 4·|dy| pixels toward the end being pulled. With dy = -60,
		// canScrollList(60) asks whether the list can still move down, so the loop stops at the
		// bottom.
		for (int i = 0; i < 50 && rows.canScrollList(-dy); i++)
			rows.scrollListBy(-dy * 4);
		// The gesture starts in the middle of the list and makes 6 moves, 20 ms apart, each dy
		// farther along. With dy = -60 the finger ends 360 px above its start, an upward drag that
		// loads more.
		float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x, y + 6 * dy, 0));
		// 1500 ms covers the request and the list update.
		app.run(1500);
	}
}
