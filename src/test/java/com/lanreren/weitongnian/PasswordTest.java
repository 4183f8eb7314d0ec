/*
 * Covers resetting a forgotten password with an SMS code and changing the password from the
 * profile tab, against the local server started before each test and stopped after it. Each test
 * builds its own AppDriver. The reset path starts from the login screen, and the change path
 * starts from the main screen through changeScreen, whose start-for-result intent is later used to
 * hand the change screen's result back to the main screen. The RESET and CHANGE arrays fix which
 * value fill types into which field. Both flows check local validation first, then the server's
 * answers, then that only the new password logs in.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lanreren.weitongnian.util.UrlBuilder;
import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Reset a forgotten password with an SMS code; change the password from the profile. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	/** From the launcher through the guide to login, then "forgot password". */
	private static GetPasswdActivity resetScreen(AppDriver app) throws Exception {
		app.loginFromStart("", "");
		// getPwd on the login screen starts the reset screen, which follow() returns.
		app.click(R.id.getPwd);
		return (GetPasswdActivity) app.follow();
	}

	private static void fill(AppDriver app, int[] ids, String... texts) {
		// Types texts[i] into ids[i] for each id; extra texts, such as the expected toast at the
		// end of a case row, are ignored, and fewer texts than ids would throw.
		for (int i = 0; i < ids.length; i++)
			app.type(ids[i], texts[i]);
	}

	/**
	 * Field order: phone, SMS code, new password, repeat.
	 */
	private static final int[] RESET = { R.id.edit_phone, R.id.edit_code, R.id.edit_newPasswd, R.id.edit_newPasswd2 };
	/**
	 * Field order: old password, new password, repeat.
	 */
	private static final int[] CHANGE = { R.id.change_password_old_pass, R.id.change_password_new_pass,
			R.id.change_password_new_repeat };

	/** Types the account into the login screen and taps login. */
	private static void login(AppDriver app, String password) throws Exception {
		app.type(R.id.login_uid_input, AppDriver.PHONE);
		app.type(R.id.login_passwd_input, password);
		app.click(R.id.login_btn);
		app.run(1000);
	}

	@Test
	public void resetWithTheSmsCodeThenOnlyTheNewPasswordLogsIn() throws Exception {
		AppDriver app = new AppDriver();
		Activity login = app.loginFromStart("", "");
		app.click(R.id.getPwd);
		app.follow();
		app.type(R.id.edit_phone, AppDriver.PHONE);
		// Requesting a code changes the button's label to "code sent"; the code itself is read
		// back from the local server's record of the last SMS sent to the phone.
		app.click(R.id.button_getCode);
		app.run(1000);
		assertEquals("验证码已发送", ((Button) app.view(R.id.button_getCode)).getText().toString());
		fill(app, RESET, AppDriver.PHONE, AppDriver.server.lastSmsCode(AppDriver.PHONE), "abc12345", "abc12345");
		app.click(R.id.button_submit);
		app.run(1000);
		// A success toast, and the reset screen finishes.
		assertEquals("密码设置成功", AppDriver.toast());
		assertTrue(app.current.isFinishing());

		// Back on the login screen, the old password is refused and the new one opens
		// MainActivity.
		app.current = login;
		login(app, AppDriver.PASSWORD);
		assertEquals("用户名或密码错误", AppDriver.toast());
		login(app, "abc12345");
		assertTrue(app.follow() instanceof MainActivity);
		assertFalse("the new password goes in the body, not in a URL", AppDriver.logged("newPwd="));
	}

	@Test
	public void resetChecksItsFieldsAndAWrongCodeGetsTheServersMessage() throws Exception {
		AppDriver app = new AppDriver();
		GetPasswdActivity reset = resetScreen(app);
		// Ten digits are one short of the eleven-digit phone format, so the request is refused
		// before any code is sent.
		app.type(R.id.edit_phone, "1380013800");
		app.click(R.id.button_getCode);
		assertEquals("请输入正确的手机号", AppDriver.toast());
		// Each row holds phone, code, new password, repeat and the expected toast, and each row
		// breaks one field; five-character passwords fail the 6–16 rule.
		String[][] cases = { { "1380013800", "123456", "abc12345", "abc12345", "请输入正确的手机号" },
				{ AppDriver.PHONE, "", "abc12345", "abc12345", "请输入正确的验证码" },
				{ AppDriver.PHONE, "123456", "abc12", "abc12", "新密码为6-16位数字或字母" },
				{ AppDriver.PHONE, "123456", "abc12345", "abc12346", "两次输入的密码不一致" } };
		for (String[] c : cases) {
			fill(app, RESET, c);
			app.click(R.id.button_submit);
			assertEquals(c[4], AppDriver.toast());
		}
		// progressDialog is still null, so no failed check got as far as a request.
		assertNull(reset.progressDialog);

		app.type(R.id.edit_phone, AppDriver.PHONE);
		app.click(R.id.button_getCode);
		app.run(1000);
		// Chooses a code that is sure to differ from the one sent.
		String wrong = AppDriver.server.lastSmsCode(AppDriver.PHONE).equals("000000") ? "000001" : "000000";
		fill(app, RESET, AppDriver.PHONE, wrong, "abc12345", "abc12345");
		app.click(R.id.button_submit);
		app.run(1000);
		assertEquals("验证码错误", AppDriver.toast());
		// After the server's refusal the screen is usable again: submit is enabled, the dialog is
		// closed and the screen stays open.
		assertTrue(reset.submitButton.isEnabled());
		assertFalse(reset.progressDialog.isShowing());
		assertFalse(reset.isFinishing());
	}

	/** Logged in, the profile tab's "修改密码": the change screen, started for a result by the main screen. */
	private static ShadowActivity.IntentForResult changeScreen(AppDriver app, MainActivity main) throws Exception {
		((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(3).performClick();
		// Tab 3 is the profile tab; the change item is started for a result by the main screen, so
		// its intent is taken from main's shadow and opened by the driver.
		app.run(0);
		app.click(R.id.changePwdItem);
		ShadowActivity.IntentForResult change = shadowOf(main).getNextStartedActivityForResult();
		app.open(change.intent);
		return change;
	}

	@Test
	public void changePasswordThenLoginOpensWithTheNewOne() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = app.mainScreen();
		ShadowActivity.IntentForResult change = changeScreen(app, main);
		Activity changeActivity = app.current;
		fill(app, CHANGE, AppDriver.PASSWORD, "abc12345", "abc12345");
		// The http base is saved so it can be put back right after the request.
		String httpBase = UrlBuilder.httpBaseUrl;
		UrlBuilder.httpBaseUrl = "http://127.0.0.1:1/weitongnian/v3"; // nothing there: the call goes to the https base
		app.click(R.id.change_password_confirm);
		app.run(1000);
		UrlBuilder.httpBaseUrl = httpBase;
		assertEquals("修改密码成功", AppDriver.toast());
		assertTrue(changeActivity.isFinishing());
		// Handing the change screen's result to main makes main finish and start the login screen,
		// whose password field holds the new password.
		shadowOf(main).receiveResult(change.intent, shadowOf(changeActivity).getResultCode(),
				shadowOf(changeActivity).getResultIntent());
		assertTrue(main.isFinishing());
		app.follow();
		assertEquals("abc12345", ((EditText) app.view(R.id.login_passwd_input)).getText().toString());

		login(app, AppDriver.PASSWORD);
		assertEquals("用户名或密码错误", AppDriver.toast());
		login(app, "abc12345");
		assertTrue(app.follow() instanceof MainActivity);
		// "asswd=" matches any parameter whose name ends in that text.
		assertFalse("the passwords go in the body, not in a URL", AppDriver.logged("asswd="));
	}

	@Test
	public void changeChecksItsFieldsAndAWrongOldPasswordGetsTheServersMessage() throws Exception {
		AppDriver app = new AppDriver();
		changeScreen(app, app.mainScreen());
		ChangePasswdActivity change = (ChangePasswdActivity) app.current;
		// Each row holds old, new, repeat and the expected toast; the last row reuses the current
		// password as the new one.
		String[][] cases = { { "", "abc12345", "abc12345", "请输入旧密码" },
				{ AppDriver.PASSWORD, "abc12", "abc12", "新密码必须是6-16位数字或字母组成" },
				{ AppDriver.PASSWORD, "abc12345", "abc12346", "两次输入的新密码不一致" },
				{ AppDriver.PASSWORD, AppDriver.PASSWORD, AppDriver.PASSWORD, "新密码不能和旧密码一样" } };
		for (String[] c : cases) {
			fill(app, CHANGE, c);
			app.click(R.id.change_password_confirm);
			assertEquals(c[3], AppDriver.toast());
		}
		assertNull(change.progressDialog);

		// 654321 is taken to differ from the account's password, so the server answers that the
		// old password is wrong.
		fill(app, CHANGE, "654321", "abc12345", "abc12345");
		app.click(R.id.change_password_confirm);
		app.run(1000);
		assertEquals("原密码错误", AppDriver.toast());
		// After the refusal, confirm is enabled again, the dialog is closed and the screen stays
		// open.
		assertTrue(change.confirmButton.isEnabled());
		assertFalse(change.progressDialog.isShowing());
		assertFalse(change.isFinishing());
	}
}
