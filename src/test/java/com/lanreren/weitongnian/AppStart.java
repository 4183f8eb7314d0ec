package com.lanreren.weitongnian;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app as a phone's launcher does, against the school's
 * server stand-in, and prints each screen it reaches. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void start() throws Exception {
		AppDriver.startServer();
		System.out.println("School server stand-in: " + AppDriver.server.baseUrl());
		AppDriver app = new AppDriver();
		if (System.getProperty("phone") != null) {
			app.loginFromStart(System.getProperty("phone"), System.getProperty("password"));
		} else {
			app.launch();
		}
		System.out.println("Screen: " + app.screen());
		for (int i = 0; i < 5; i++) {
			app.run(2500);
			Activity next = app.follow();
			if (next == null) {
				break;
			}
			app.run(1000);
			System.out.println("Screen: " + app.screen());
		}
	}
}
