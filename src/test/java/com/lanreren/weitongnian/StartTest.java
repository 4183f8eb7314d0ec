package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanreren.weitongnian.util.SessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Launch: a later run checks the version, then logs in with the saved account, or opens login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		newProcess();
		AppDriver.startServer();
	}

	@After
	public void tearDown() throws Exception {
		AppDriver.stopServer();
		newProcess();
	}

	/** The app's process restarts: SessionStore's singleton (static) reloads from the preferences. */
	static void newProcess() throws Exception {
		Field instance = SessionStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void laterRunLogsInWithTheSavedAccount() throws Exception {
		AppDriver app = new AppDriver();
		app.loginFromStart(AppDriver.PHONE, AppDriver.PASSWORD);
		assertTrue(app.follow() instanceof MainActivity);
		MainActivity.currentUser = null;
		newProcess();
		assertEquals("3", SessionStore.getInstance(app.current).getRole());
		app.launch();
		app.run(3000);
		assertTrue(app.current.isFinishing());
		assertTrue(app.follow() instanceof MainActivity);
		assertEquals(AppDriver.PHONE, MainActivity.currentUser.getPhone());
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

		SessionStore.getInstance(app.current).setUsername(AppDriver.PHONE);
		SessionStore.getInstance(app.current).setPassword("654321");
		app.launch();
		app.run(3000);
		assertEquals("用户名或密码错误", AppDriver.toast());
		assertTrue(app.current.isFinishing());
		assertTrue(app.follow() instanceof LoginActivity);
	}
}
