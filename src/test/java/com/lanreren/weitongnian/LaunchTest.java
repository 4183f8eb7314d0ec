/*
 * Launches the app with no saved state and checks that the start screen finishes itself within
 * 2500 ms and hands over to the guide screen.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstRunHandsOverToTheGuide() throws Exception {
		AppDriver app = new AppDriver();
		assertTrue(app.launch() instanceof StartActivity);
		app.run(2500);
		assertTrue(app.current.isFinishing());
		assertTrue(app.follow() instanceof GuideActivity);
	}
}
