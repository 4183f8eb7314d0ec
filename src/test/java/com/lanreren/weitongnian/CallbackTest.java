package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tianwan.app.weitongnianyuanzhang.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** util.JsonCallback's ret 2 / ret 3 and util.ErrorCallback's paths, through the reset and login screens. */
@RunWith(RobolectricTestRunner.class)
public class CallbackTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	/**
	 * Opens login from the start screen with an empty phone and password, then taps the
	 * forgotten-password link; follow returns the screen that tap started.
	 */
	private static GetPasswdActivity resetScreen(AppDriver app) throws Exception {
		app.loginFromStart("", "");
		app.click(R.id.getPwd);
		return (GetPasswdActivity) app.follow();
	}

	@Test
	public void ret2ToastsTheServersMessageAndRet3AGeneralOneBothRunTheScreensHook() throws Exception {
		AppDriver app = new AppDriver();
		GetPasswdActivity reset = resetScreen(app);
		app.type(R.id.edit_phone, "13900000000");
		app.click(R.id.button_getCode);
		app.run(1000);
		assertEquals("该手机号未注册", AppDriver.toast());
		assertTrue(reset.getCodeButton.isEnabled());
		assertFalse(reset.progressDialog.isShowing());

		// ret 3 (the stand-in answers its own errors with an HTTP error status): handed to the screen's callback
		// as the reply to the request that a tap has just sent
		app.view(R.id.button_getCode).performClick();
		assertFalse(reset.getCodeButton.isEnabled());
		assertTrue(reset.progressDialog.isShowing());
		// The tap just above disables the button and shows the dialog; feeding the reply straight
		// to the callback then proves that ret 3 undoes both and toasts the general message.
		new SendCodeCallback(reset, reset).onResponse(new JSONObject("{\"ret\":3,\"msg\":\"x\"}"));
		assertEquals("请求出错", AppDriver.toast());
		assertTrue(reset.getCodeButton.isEnabled());
		assertFalse(reset.progressDialog.isShowing());
	}

	@Test
	public void withTheServerStoppedErrorCallbackToastsClosesTheProgressAndRunsTheHook() throws Exception {
		AppDriver app = new AppDriver();
		LoginActivity login = (LoginActivity) app.loginFromStart("", "");
		AppDriver.stopServer();
		app.type(R.id.login_uid_input, AppDriver.PHONE);
		app.type(R.id.login_passwd_input, AppDriver.PASSWORD);
		app.click(R.id.login_btn);
		app.run(1000);
		assertEquals("网络连接失败，请检查网络", AppDriver.toast());
		assertFalse(login.progressDialog.isShowing());
		assertFalse(login.isFinishing());

		// The same failure on the reset screen, opened from the login screen that is still
		// showing.
		app.click(R.id.getPwd);
		GetPasswdActivity reset = (GetPasswdActivity) app.follow();
		app.type(R.id.edit_phone, AppDriver.PHONE);
		app.click(R.id.button_getCode);
		app.run(1000);
		assertEquals("网络连接失败，请检查网络", AppDriver.toast());
		assertTrue(reset.getCodeButton.isEnabled());
		assertFalse(reset.progressDialog.isShowing());
	}
}
