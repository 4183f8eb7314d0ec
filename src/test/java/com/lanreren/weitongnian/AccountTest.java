/*
 * Robolectric tests for logging in and out. They cover the phone and password format checks made
 * before any request, the server's refusal of a wrong password, the clear icons, and the form
 * shifting up when the window gets shorter. They also cover the forgot-password link and exit from
 * About closing the main screen in favour of login.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanreren.weitongnian.util.SessionStore;
import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Log in (rules, refusal, the screen's helpers) and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	/**
	 * Fills both fields and taps login; click also runs the looper briefly.
	 */
	private static void login(AppDriver app, String phone, String password) throws Exception {
		app.type(R.id.login_uid_input, phone);
		app.type(R.id.login_passwd_input, password);
		app.click(R.id.login_btn);
	}

	@Test
	public void loginChecksPhoneAndPasswordBeforeSendingThenShowsTheServersRefusal() throws Exception {
		AppDriver app = new AppDriver();
		// Ten digits, so the very first attempt from the launcher already fails the phone check.
		LoginActivity login = (LoginActivity) app.loginFromStart("1380013800", AppDriver.PASSWORD);
		assertEquals("请输入正确的用户名", AppDriver.toast());
		// Each phone breaks one rule: empty, first digit 2, second digit 2, twelve digits, a
		// letter. The phone itself is the assertion message.
		for (String phone : new String[] { "", "23800138000", "12800138000", "138001380001", "1380013800a" }) {
			login(app, phone, AppDriver.PASSWORD);
			assertEquals(phone, "请输入正确的用户名", AppDriver.toast());
		}
		// Empty, 5 and 17 characters, an underscore, a space and Chinese characters each fail the
		// 6–16 letters-or-digits rule.
		for (String password : new String[] { "", "12345", "12345678901234567", "abc_123", "abc 123", "密码123456" }) {
			login(app, AppDriver.PHONE, password);
			assertEquals(password, "请输入正确的密码由6到16位数字或字母组成", AppDriver.toast());
		}
		// No progress dialog was ever created, so none of the rejected attempts sent a request.
		assertNull(login.progressDialog);

		// Sixteen characters, the longest valid length, so it passes the local check and only the
		// server refuses it.
		login(app, AppDriver.PHONE, "Abcdef1234567890");
		app.run(1000);
		assertEquals("用户名或密码错误", AppDriver.toast());
		assertFalse(login.progressDialog.isShowing());
		assertFalse(login.isFinishing());
		// A refused login leaves the stored username empty.
		assertEquals("", SessionStore.getInstance(login).getUsername());
	}

	@Test
	public void clearIconsKeyboardAndForgotPassword() throws Exception {
		AppDriver app = new AppDriver();
		app.loginFromStart("", "");
		for (int[] ids : new int[][] { { R.id.login_uid_input, R.id.login_uid_clear },
				{ R.id.login_passwd_input, R.id.login_passwd_clear } }) {
			// Each clear icon shows only while its field has text, and tapping it empties the
			// field and hides the icon again.
			app.type(ids[0], "");
			assertEquals(View.GONE, app.view(ids[1]).getVisibility());
			app.type(ids[0], "1");
			assertEquals(View.VISIBLE, app.view(ids[1]).getVisibility());
			app.click(ids[1]);
			assertEquals("", ((EditText) app.view(ids[0])).getText().toString());
			assertEquals(View.GONE, app.view(ids[1]).getVisibility());
		}

		// The keyboard opens: the window, and so the root layout, gets shorter; the form moves up.
		View root = app.view(R.id.login_bg);
		// A full-height layout first sets the baseline. Halving the height must give a negative
		// top padding, and restoring it resets the padding to 0.
		root.layout(0, 0, 480, 800);
		root.layout(0, 0, 480, 400);
		assertTrue(root.getPaddingTop() < 0);
		root.layout(0, 0, 480, 800);
		assertEquals(0, root.getPaddingTop());

		app.click(R.id.getPwd);
		assertTrue(app.follow() instanceof GetPasswdActivity);
	}

	@Test
	public void exitFromAboutOpensLoginAndClosesTheMainScreen() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = app.mainScreen();
		((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(3).performClick();
		app.run(0);
		// The fourth tab (index 3), selected just above, holds the About row clicked here.
		app.click(R.id.confingItem);
		// About is started for a result, so its intent is taken from the activity's shadow and
		// later answered with receiveResult.
		ShadowActivity.IntentForResult about = shadowOf(main).getNextStartedActivityForResult();
		Activity aboutActivity = app.open(about.intent);
		app.click(R.id.exit);
		assertTrue(aboutActivity.isFinishing());
		shadowOf(main).receiveResult(about.intent, shadowOf(aboutActivity).getResultCode(), null);
		assertTrue(main.isFinishing());
		assertTrue(app.follow() instanceof LoginActivity);
	}
}
