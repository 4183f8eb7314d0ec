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
		// mainScreen logs in with the driver's PHONE and PASSWORD, so the stored current user must
		// carry that phone.
		app.mainScreen();
		assertEquals(AppDriver.PHONE, MainActivity.currentUser.getPhone());
		// the head teacher's name and today's attendance (total, arrived, absent) from the data file
		assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("周园长", "107", "96", "6")));
	}
}
