package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void loginFromTheGuideOpensTheMainScreen() throws Exception {
		AppDriver app = new AppDriver();
		app.mainScreen();
		System.out.println(app.screen());
		assertEquals(AppDriver.PHONE, MainActivity.currentUser.getPhone());
		assertTrue(app.texts().toString(), app.texts().contains("周园长"));
	}
}
