/*
 * Robolectric tests for the About screen reached from the profile's settings row: the version
 * text, the cache size line, the feature intro and contact screens with their dial intents, and
 * exit back to login. A second test fixes the cache contents to check how the size is computed and
 * cleared. Each test gets a fresh test server.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanreren.weitongnian.util.AppPaths;
import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	/** Logged in, from the profile's "关于" row to the About screen. */
	static AppDriver about() throws Exception {
		// Shared by other tests: logs in, opens About and waits 500 ms for it to load.
		AppDriver app = ProfileTest.profile();
		app.click(R.id.confingItem);
		app.follow();
		app.run(500);
		return app;
	}

	@Test
	public void aboutShowsTheVersionAndOpensIntroContactUsAndExit() throws Exception {
		AppDriver app = ProfileTest.profile();
		Activity main = app.current;
		app.click(R.id.confingItem);
		Activity about = app.follow();
		app.run(500);
		assertTrue(app.texts().contains("微童年 V1.0"));
		// The texts are the failure message, so a mismatch shows what the screen actually
		// displayed.
		assertTrue(app.texts().toString(), app.texts().toString().matches(".*清除缓存（\\d+\\.\\d+M）.*"));

		app.click(R.id.rlFunIntroduce);
		app.follow();
		assertTrue(app.current instanceof FunIntroduceActivity);
		assertTrue(app.texts().toString().contains("微童年园长版为园长提供以下功能"));

		// follow() moved current to the intro screen, but the next click belongs on the About
		// screen, which is still open.
		app.current = about;
		app.click(R.id.rlContactUs);
		app.follow();
		app.click(R.id.textView1);
		Intent dial = shadowOf(app.current).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
		app.click(R.id.textView2);
		assertEquals("tel:000-00000000", shadowOf(app.current).getNextStartedActivity().getDataString());

		app.current = about;
		app.click(R.id.exit);
		assertTrue(about.isFinishing());
		// Hands About's result code to the main screen as the system would; this result makes the
		// main screen start login and finish.
		shadowOf(main).receiveResult(about.getIntent(), shadowOf(about).getResultCode(), null);
		app.run(0);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void cacheSizeIsTheImageCacheInMegabytesCutToTwoPlacesAndClearingEmptiesIt() throws Exception {
		AppDriver app = ProfileTest.profile();
		File cache = new File(AppPaths.cacheDir);
		// The cache directory is emptied first so the shown size comes from the one file written
		// below.
		for (File file : cache.listFiles())
			file.delete();
		RandomAccessFile cached = new RandomAccessFile(new File(cache, "cached-image"), "rw");
		// 1,100,000 / 1,048,576 = 1.049 MB, and the label expects 1.04, so the value is cut to two
		// places rather than rounded.
		cached.setLength(1100000); // 1.049 MB
		cached.close();
		app.click(R.id.confingItem);
		app.follow();
		app.run(500);
		assertEquals("清除缓存（1.04M）", ((android.widget.TextView) app.view(R.id.clearCache_tv)).getText().toString());

		app.click(R.id.clearCache);
		// After clearing, the label is recomputed at once, the toast confirms it, and the
		// directory must be empty.
		assertEquals("清除缓存（0.0M）", ((android.widget.TextView) app.view(R.id.clearCache_tv)).getText().toString());
		assertEquals("清除完成", AppDriver.toast());
		assertEquals(0, cache.listFiles().length);
	}
}
