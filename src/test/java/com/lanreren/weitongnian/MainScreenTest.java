package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.weitongnian.fragment.ContactFragment;
import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen: four tabs, back, the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	private static void assertTab(MainActivity main, int index, int icon, int colour) {
		ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(index);
		// getCreatedFromResId gives the resource id the drawable was loaded from.
		assertEquals(icon, shadowOf(((ImageView) tab.findViewById(R.id.tab_img)).getDrawable()).getCreatedFromResId());
		assertEquals(colour, ((TextView) tab.findViewById(R.id.tab_text)).getCurrentTextColor());
	}

	@Test
	public void aTabTapSwapsIconsColoursAndTitleAndTellsTheFragment() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = app.mainScreen();
		((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(2).performClick();
		app.run(1500);
		// Position 2 is the contacts tab, and its fragment must have been told to load.
		assertEquals(2, main.fragmentLayout.getCurrentPosition());
		assertEquals("通讯录", main.actionBarTitle.getText().toString());
		assertTab(main, 0, R.drawable.tab_home_unselected, 0xff858786);
		assertTab(main, 2, R.drawable.tab_talk_selected, 0xff2196f3);
		assertTrue(((ContactFragment) main.fragments.get(2)).loaded);
	}

	@Test
	public void backGoesHomeThenAsksOnceBeforeQuittingAndTheMenuOpensMessages() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = app.mainScreen();
		main.findViewById(R.id.toolbar).findViewById(R.id.action_news).performClick();
		// run(0) lets tasks that are already due run without moving the clock.
		app.run(0);
		assertTrue(app.follow() instanceof NewsActivity);

		((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
		app.run(0);
		main.onBackPressed();
		app.run(0);
		assertEquals(0, main.fragmentLayout.getCurrentPosition());
		assertEquals("首页", main.actionBarTitle.getText().toString());
		assertTab(main, 0, R.drawable.tab_home_selected, 0xff2196f3);
		assertTab(main, 1, R.drawable.tab_video_unselected, 0xff858786);

		main.onBackPressed();
		assertEquals("再按一次退出程序", AppDriver.toast());
		// Waiting 3000 ms lets the first press lapse, so the next press asks again instead of
		// quitting.
		app.run(3000);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
