/*
 * Tests the video tab of the main screen and the class video screen VidioActivity. Some tests
 * start the server with edited camera data before videoTab() opens the main screen and taps the
 * tab. open(group, child) clicks a camera in the tree and builds VidioActivity from the intent
 * that was started. It keeps the controller in screen for configuration changes and finds the
 * VideoView in the player. list(), rows() and groups() turn the lists and the tree into plain
 * strings for assertions. drag() fakes a pull gesture, and tap() clicks the clickable view that
 * holds a given text.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.util.DateFormats;
import com.lanreren.weitongnian.view.IphoneTreeView;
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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	AppDriver app = new AppDriver();
	MainActivity main;
	IphoneTreeView cameras;
	/**
	 * Set by open() and used to deliver configuration changes after a switch of qualifiers.
	 */
	ActivityController<VidioActivity> screen;
	/**
	 * Set by open() as the VideoView inside the class screen's player.
	 */
	VideoView video;

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void theVideoTabListsCamerasRefreshesAndOpensOne() throws Exception {
		videoTab();
		// groups() writes each group as its name, a colon, and its children's names separated by
		// spaces.
		assertEquals("[班级列表:小一班 小二班 中一班 大一班, 公共区域:操场 大门口]", groups(cameras));
		assertTrue(app.texts().contains("公共区域"));
		// The tree's parent is the refresh container that the drag pulls down.
		View refresh = (View) cameras.getParent();
		drag(refresh, 60);
		Method end = View.class.getDeclaredMethod("onAnimationEnd"); // Robolectric runs no spinner animation
		end.setAccessible(true);
		// Only children with the simple class name CircleImageView get the call. onAnimationEnd is
		// protected on View, so it is reached by reflection with setAccessible.
		for (int i = 0; i < ((ViewGroup) refresh).getChildCount(); i++)
			if (((ViewGroup) refresh).getChildAt(i).getClass().getSimpleName().equals("CircleImageView"))
				end.invoke(((ViewGroup) refresh).getChildAt(i));
		app.run(1500);
		assertEquals("刷新成功", AppDriver.toast());
		// Opens the second camera of the second group.
		open(1, 1);
		assertEquals("大门口", ((TextView) app.view(R.id.title)).getText().toString());
	}

	@Test
	public void camerasSortSmallMiddleBigThenByPinyinAndNoPublicAreaSaysSo() throws Exception {
		AppDriver.startServer(data -> {
			JsonArray all = data.getAsJsonArray("cameras"), cameras = new JsonArray();
			// Six copies replace the camera list, taken from stock indexes 3, 1, 2, 0, 0, 0, and
			// the last two are renamed. The app therefore has to order the names itself, and none
			// of the copies belongs to the second group.
			for (int i : new int[] { 3, 1, 2, 0, 0, 0 })
				cameras.add(all.get(i).deepCopy());
			cameras.get(4).getAsJsonObject().addProperty("name", "音乐班");
			cameras.get(5).getAsJsonObject().addProperty("name", "美术班");
			data.add("cameras", cameras);
		});
		videoTab();
		assertEquals("[班级列表:小二班 小一班 中一班 大一班 美术班 音乐班, 公共区域:]", groups(cameras));
		// Passing a null convertView builds the header fresh. For the empty group, the header text
		// differs from the plain group name.
		TextView publicAreas = (TextView) cameras.getExpandableListAdapter().getGroupView(1, true, null, cameras);
		assertEquals("公共区域（暂无）", publicAreas.getText().toString());
	}

	@Test
	public void aClassVideoPlaysItsLiveSessionAndItsReplays() throws Exception {
		videoTab();
		open(0, 0);
		ListView live = list(0);
		// Each row reads as its name followed by its status.
		assertEquals(Arrays.asList("晨间入园 已结束", "户外活动 直播中", "午睡时间 未开始", "离园 未开始"), rows(live));
		// Position 0 is the pull header, so position 1 is the first session. That session has
		// ended: it shows a toast and loads no URI.
		live.performItemClick(null, 1, 0);
		app.run(300);
		assertEquals("直播已结束", AppDriver.toast());
		assertNull(shadowOf(video).getVideoURIString());
		// Position 2 is the live session, which loads the server's sample video and plays it.
		live.performItemClick(null, 2, 0);
		app.run(300);
		assertEquals(AppDriver.server.baseUrl() + "/files/sample-video.mp4", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		assertEquals("户外活动 直播中 playing", rows(live).get(1));

		tap("回放");
		// Switching to the replays tab stops the live playback.
		assertFalse(video.isPlaying());
		ListView replays = list(1);
		assertEquals("[昨天] 午餐 看回放", rows(replays).get(0));
		// Position 2 is the second replay row. Only that row gets the playing icon.
		replays.performItemClick(null, 2, 0);
		app.run(300);
		assertTrue(video.isPlaying());
		assertEquals(Arrays.asList("[昨天] 午餐 看回放", "户外活动 播放中 playing"), rows(replays).subList(0, 2));
	}

	@Test
	public void replaysPageEightAtATimeToTheEnd() throws Exception {
		videoTab();
		open(0, 0);
		tap("回放");
		PullToRefreshListView replays = screen.get().fragments.get(1).getView().findViewById(R.id.video_living_list);
		// The first replay page holds 8 rows. One pull adds the last 2, making 10; the next pull
		// adds nothing, and the third pull is answered with the end toast.
		assertEquals(8, rows(list(1)).size());
		drag(replays, -60);
		assertEquals(10, rows(list(1)).size());
		drag(replays, -60);
		assertEquals(10, rows(list(1)).size());
		drag(replays, -60);
		assertEquals("没有更多记录", AppDriver.toast());
	}

	@Test
	public void replaysSortNewestFirstUnderDayHeadersAndLiveSessionsByStart() throws Exception {
		AppDriver.startServer(data -> {
			JsonObject camera = data.getAsJsonArray("cameras").get(0).getAsJsonObject();
			// The plans are reversed so that the app must sort the live sessions by their start
			// time.
			JsonArray plans = camera.getAsJsonArray("plans"), reversed = new JsonArray();
			for (int i = plans.size() - 1; i >= 0; i--)
				reversed.add(plans.get(i));
			camera.add("plans", reversed);
			JsonArray replays = new JsonArray();
			String[][] sessions = { { "a", "2", "09:30" }, { "b", "0", "09:30" }, { "c", "0", "11:00" }, { "d", "1", "11:00" },
					{ "e", "6", "11:00" } };
			for (int i = 0; i < sessions.length; i++) {
				// Each of the five replays copies the first stock replay, with ids 600 down to 596
				// and its own name, days ago and start time.
				JsonObject replay = camera.getAsJsonArray("replays").get(0).getAsJsonObject().deepCopy();
				replay.addProperty("id", 600 - i);
				replay.addProperty("name", sessions[i][0]);
				replay.addProperty("daysAgo", Integer.parseInt(sessions[i][1]));
				replay.addProperty("startTime", sessions[i][2]);
				replays.add(replay);
			}
			camera.add("replays", replays);
		});
		videoTab();
		open(0, 0);
		assertEquals(Arrays.asList("晨间入园 已结束", "户外活动 直播中", "午睡时间 未开始", "离园 未开始"), rows(list(0)));
		tap("回放");
		// 6 × 24 × 3600 × 1000 = 518,400,000 ms back, formatted with the app's own date format so
		// the header matches.
		String sixDaysAgo = DateFormats.dateFormat.format(new Date(System.currentTimeMillis() - 6 * 24 * 3600 * 1000L));
		// Newest first: today c at 11:00 comes before b at 09:30, then d from one day ago, a from
		// two days ago and e from six. Only the first row of each day shows a header.
		assertEquals(Arrays.asList("[今天] c 看回放", "b 看回放", "[昨天] d 看回放", "[前天] a 看回放", "[" + sixDaysAgo + "] e 看回放"),
				rows(list(1)));
	}

	@Test
	public void aClassVideoGoesFullScreenOnRotationAndBack() throws Exception {
		videoTab();
		open(0, 0);
		// Starts the live session at position 2, so the player is playing before the rotation.
		list(0).performItemClick(null, 2, 0);
		MyVideoPlayer player = (MyVideoPlayer) app.view(R.id.video_fragment_media_view);
		// The portrait height is saved so the test can check that it comes back.
		int height = player.getLayoutParams().height;
		app.click(R.id.textView_quanping);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.current.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		screen.configurationChange();
		assertEquals(View.GONE, app.view(R.id.includ).getVisibility());
		assertEquals(View.GONE, app.view(R.id.myFragmentLayout1).getVisibility());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
		assertEquals("退出全屏", ((TextView) app.view(R.id.textView_quanping)).getText().toString());
		app.click(R.id.textView_quanping);
		// The second tap requests portrait, and the button text had switched while in landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.current.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		screen.configurationChange();
		assertEquals(View.VISIBLE, app.view(R.id.includ).getVisibility());
		assertEquals(View.VISIBLE, app.view(R.id.myFragmentLayout1).getVisibility());
		assertEquals(height, player.getLayoutParams().height);
		// Playback continues through both configuration changes.
		assertTrue(video.isPlaying());
	}

	@Test
	public void aClassWithoutACameraShowsTheNoDataView() throws Exception {
		// One class loses its cameraId; open(0, 3) then expects the no-data view.
		AppDriver.startServer(data -> data.getAsJsonArray("cameras").get(3).getAsJsonObject().remove("cameraId"));
		videoTab();
		open(0, 3);
		assertEquals(View.VISIBLE, app.view(R.id.no_data).getVisibility());
		assertTrue(app.texts().contains("该班级暂未安装摄像头"));
		// No view shows the live tab's label, so the tabs are left out for a class without a
		// camera.
		assertFalse(app.texts().contains("直播"));
		RuntimeEnvironment.setQualifiers("+land");
		screen.configurationChange();
		assertEquals(View.GONE, app.view(R.id.myFragmentLayout1).getVisibility());
		RuntimeEnvironment.setQualifiers("+port");
		screen.configurationChange();
		assertEquals(View.VISIBLE, app.view(R.id.includ).getVisibility());
	}

	@Test
	public void aRefusedOrFailedReloadEndsThePull() throws Exception {
		videoTab();
		open(0, 0);
		PullToRefreshListView live = screen.get().fragments.get(0).getView().findViewById(R.id.video_living_list);
		PullToRefreshListView replays = screen.get().fragments.get(1).getView().findViewById(R.id.video_living_list);
		// An invalid token makes the server refuse the reloads, and each pull must still leave the
		// refreshing state.
		MainActivity.currentUser.setToken("expired");
		drag(live, 60);
		assertFalse("refused", live.isRefreshing());
		tap("回放");
		drag(replays, 60);
		assertFalse("refused", replays.isRefreshing());
		drag(replays, -60);
		assertFalse("refused older page", replays.isRefreshing());
		// With the server stopped, requests fail instead of being refused, and the pulls must
		// still end.
		AppDriver.stopServer();
		drag(replays, 60);
		assertFalse("no server", replays.isRefreshing());
		tap("直播");
		drag(live, 60);
		assertFalse("no server", live.isRefreshing());
	}

	private void videoTab() throws Exception {
		main = app.mainScreen();
		tap("视频");
		cameras = main.fragments.get(1).getView().findViewById(R.id.iphone_tree_view);
	}

	/** Taps the camera at (group, child) and opens the class video screen it starts. */
	private void open(int group, int child) throws Exception {
		// getFlatListPosition turns the packed (group, child) pair into a list position that
		// counts the group headers and expanded children above it.
		cameras.performItemClick(null, cameras.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		screen = Robolectric.buildActivity(VidioActivity.class, next).setup();
		app.current = screen.get();
		app.run(1500);
		// The VideoView is searched for inside the player view.
		video = AppDriver.find(app.view(R.id.video_fragment_media_view), VideoView.class);
	}

	/** The list of the class video tab: 0 live plan, 1 replays. */
	private ListView list(int tab) {
		return ((PullToRefreshListView) screen.get().fragments.get(tab).getView().findViewById(R.id.video_living_list))
				.getRefreshableView();
	}

	/** Each row from the top: its date header if shown, name, status, and "playing" with the playing icon. */
	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<String>();
		// Header and footer views are skipped, so entry 0 is the first data row.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView header = row.findViewById(R.id.textView_date);
			ImageView icon = row.findViewById(R.id.video_list_item_playing_icon);
			// The date header is trimmed and put in brackets only when it is visible.
			out.add((header.getVisibility() == View.VISIBLE ? "[" + header.getText().toString().trim() + "] " : "")
					+ ((TextView) row.findViewById(R.id.video_list_item_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.video_list_item_status)).getText()
					+ (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_playing_dark ? " playing" : ""));
		}
		return out;
	}

	private static String groups(ExpandableListView tree) {
		ExpandableListAdapter adapter = tree.getExpandableListAdapter();
		List<String> out = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			StringBuilder group = new StringBuilder(adapter.getGroup(g) + ":");
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				group.append(c == 0 ? "" : " ").append(((ClassData) adapter.getChild(g, c)).getName());
			out.add(group.toString());
		}
		// List.toString gives the "[a, b]" form that the tests compare against.
		return out.toString();
	}

	/** A finger drag by six steps of dy; a list is first scrolled to the end it pulls from. */
	private void drag(View view, int dy) throws Exception {
		// Only lists are scrolled to their end first; other views are dragged as they are.
		if (view instanceof PullToRefreshListView) {
			ListView rows = ((PullToRefreshListView) view).getRefreshableView();
			for (int i = 0; i < 50 && rows.canScrollList(-dy); i++)
				rows.scrollListBy(-dy * 4);
		}
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x, y + 6 * dy, 0));
		app.run(1500);
	}

	private void tap(String text) throws Exception {
		View view = AppDriver.withText(app.current.getWindow().getDecorView(), text);
		// Walks up from the view holding the text to the first ancestor with a click listener,
		// since the label itself may have none.
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
		// 1000 ms lets the selected tab or fragment load.
		app.run(1000);
	}
}
