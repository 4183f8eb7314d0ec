/*
 * Tests what a later launch does against a local test server that is started before each test and
 * stopped after it. The first test logs in through the start flow, launches again, and expects the
 * start screen to finish and hand over to MainActivity with the saved phone. It also expects that
 * no logged request contained "passwd=". The second test expects the first launch to reach
 * GuideActivity and the next one LoginActivity. With a saved phone and a wrong password, it
 * expects the refusal toast and a return to LoginActivity.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanreren.weitongnian.util.SessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch: a later run checks the version, then logs in with the saved account, or opens login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void laterRunLogsInWithTheSavedAccount() throws Exception {
		AppDriver app = new AppDriver();
		app.loginFromStart(AppDriver.PHONE, AppDriver.PASSWORD);
		assertTrue(app.follow() instanceof MainActivity);
		app.launch();
		// The role is read right after launch and before the 3000 ms run, so it can only come from
		// the earlier login.
		assertEquals("3", SessionStore.getInstance(app.current).getRole());
		app.run(3000);
		assertTrue(app.current.isFinishing());
		assertTrue(app.follow() instanceof MainActivity);
		assertEquals(AppDriver.PHONE, MainActivity.currentUser.getPhone());
		assertFalse("the password goes in the body, not in a URL", AppDriver.logged("passwd="));
	}

	@Test
	public void laterRunOpensLoginWhenNothingIsSavedOrTheServerRefuses() throws Exception {
		AppDriver app = new AppDriver();
		app.launch();
		app.run(2500);
		assertTrue(app.follow() instanceof GuideActivity);
		app.launch();
		app.run(3000);
		assertTrue(app.follow() instanceof LoginActivity);

		// Only the stored credentials change here; the wrong password makes the server refuse, so
		// the launch must fall back to LoginActivity.
		SessionStore.getInstance(app.current).setUsername(AppDriver.PHONE);
		SessionStore.getInstance(app.current).setPassword("654321");
		app.launch();
		app.run(3000);
		assertEquals("用户名或密码错误", AppDriver.toast());
		assertTrue(app.current.isFinishing());
		assertTrue(app.follow() instanceof LoginActivity);
	}
}
