package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final AppDriver app = new AppDriver();

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		// A static setting, so it is reset here before the next test.
		ShadowView.setUseRealDrawTraversals(false);
		AppDriver.stopServer();
	}

	@Test
	public void homeShowsSchoolAndTodaysAttendanceRefreshesAndOpensShortcuts() throws Exception {
		// Real frames, so that the swipe's spinner animation ends and tells the listener.
		ShadowView.setUseRealDrawTraversals(true);
		app.mainScreen();
		assertEquals(0xFFF5A623, centre((ImageView) app.view(R.id.main_banner_user_icon)));
		assertEquals("周园长", text(R.id.nickName));
		assertEquals("阳光实验幼儿园", text(R.id.schoolName));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(R.id.textView1));
		assertEquals("107 96 6 11 89%", text(R.id.total_tv) + " " + text(R.id.arrive_tv) + " "
				+ text(R.id.absent_tv) + " " + text(R.id.notArrive_tv) + " " + text(R.id.persent_tv));
		Field cids = AppDriver.server.getClass().getDeclaredField("cids");
		cids.setAccessible(true);
		assertEquals(PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication()),
				((Map<?, ?>) cids.get(AppDriver.server)).get("10001"));

		SwipeRefreshLayout swipe = (SwipeRefreshLayout) app.view(R.id.swiprRefresh);
		// A 400-pixel drag down from the centre in ten steps.
		drag(swipe, 400);
		assertTrue(swipe.isRefreshing());
		app.run(1500);
		assertFalse("the reply of the reload ends the spinner", swipe.isRefreshing());
		assertEquals("107", text(R.id.total_tv));

		int[] shortcuts = {R.id.notification_btn, R.id.trends_btn, R.id.schoolInfo_btn};
		Class<?>[] screens = {NotificationTeacherActivity.class, TrendsActivity.class, AboutSchoolActivity.class};
		for (int i = 0; i < shortcuts.length; i++) {
			View button = app.view(shortcuts[i]);
			// The first tap must start the press animation. After the second tap follows it
			// quickly, exactly one screen start is recorded.
			tap(button);
			assertNotNull("press animation", button.getAnimation());
			tap(button);
			app.run(400);
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertNull("a second tap within 300 ms opens nothing more",
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void notArrivedCountsThoseOnLeaveAndTheRingAddsUpToTheTotal() throws Exception {
		app.mainScreen();
		// 107 pupils, 96 arrived, 6 on leave: the 11 not arrived include the 6 on leave.
		assertEquals("11", text(R.id.notArrive_tv));
		View ring = app.view(R.id.signView);
		// The ring is drawn into a bitmap of its own size, so arc() can read angles from the
		// centre.
		Bitmap frame = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
		ring.draw(new Canvas(frame));
		// Clockwise from the top: on leave 6/107 (20 deg), not arrived and not on leave 5/107 (17 deg), arrived.
		assertEquals(0xFFFFB74D, arc(frame, 10));
		assertEquals(0xFFE57373, arc(frame, 28));
		assertEquals(0xFF81C784, arc(frame, 45));
		assertEquals(0xFF81C784, arc(frame, 350));
	}

	private String text(int id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	private static int centre(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** The ring's colour at the given angle, clockwise from the top, in the middle of its stroke. */
	private static int arc(Bitmap ring, double degrees) {
		// Half the width less 6 dp, scaled by the screen density, is the middle of the stroke; for
		// example, a width of 200 at density 1 gives a radius of 94.
		double radius = ring.getWidth() / 2.0 - 6 * MainActivity.screenDensity;
		// Subtracting 90 moves 0 degrees from the right of the circle to the top. Because y grows
		// downwards, increasing angles then run clockwise.
		double angle = Math.toRadians(degrees - 90);
		return ring.getPixel((int) (ring.getWidth() / 2.0 + radius * Math.cos(angle)),
				(int) (ring.getHeight() / 2.0 + radius * Math.sin(angle)));
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		// Down and up at (5, 5) in the view's own coordinates, 50 ms apart.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	private static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		// Starts at the view's centre and moves straight down by dy over 200 ms, with the up event
		// 50 ms later.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
