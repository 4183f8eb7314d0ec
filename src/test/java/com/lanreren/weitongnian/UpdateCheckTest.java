/*
 * Tests the manual version check started from the about screen that AboutTest.about() opens. When
 * the server reports the app's own version, the test expects a toast and no new screen. When it
 * reports 1.1 (via UpdateTest.serveVersion11), the test expects UpdataActivity to show the
 * version, time and notes. Confirming there must queue one DownloadManager request, from the
 * server's apk URL to a file named after the new version. A completion broadcast, faked by the
 * test, must then lead to an install intent for that file.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void upToDateSaysSo() throws Exception {
		AppDriver app = AboutTest.about();
		app.click(R.id.rlNewVersion);
		app.run(1500);
		assertEquals("已经是最新版本", AppDriver.toast());
		// A null from follow() means no further screen was started.
		assertNull(app.follow());
	}

	@Test
	public void aNewerVersionOpensTheUpdateScreenThatDownloadsAndInstallsIt() throws Exception {
		UpdateTest.serveVersion11("0");
		AppDriver app = AboutTest.about();
		app.click(R.id.rlNewVersion);
		app.run(1500);
		assertEquals("发现新版本", AppDriver.toast());
		app.follow();
		assertTrue(app.screen(), app.current instanceof UpdataActivity);
		assertTrue(app.texts().contains("版本号：1.1"));
		assertTrue(app.texts().contains("发布时间：2024-07-01 10:00:00"));
		assertTrue(app.texts().contains("微童年园长版1.0：考勤、视频直播、通知与校园动态。"));

		app.click(R.id.activity_update_confirm);
		// The confirm button is disabled once tapped, and exactly one download request is queued.
		assertFalse(app.view(R.id.activity_update_confirm).isEnabled());
		DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager downloads = shadowOf(manager);
		assertEquals(1, downloads.getRequestCount());
		// With a single request queued, count − 1 gives 0, the id used for the lookup and the
		// broadcast.
		long id = downloads.getRequestCount() - 1;
		DownloadManager.Request request = downloads.getRequest(id);
		File apk = new File(Environment.getExternalStorageDirectory(), "weitongnian1.1.apk");
		// The download URL is the apk path that the server reports, while the local file name
		// carries the new version, 1.1.
		assertEquals(AppDriver.server.baseUrl() + "/files/weitongnian-1.0.apk", shadowOf(request).getUri().toString());
		assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());

		// The status is set before the broadcast, so the completion handling finds a finished
		// download.
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// run(0) lets the pending main-looper work, such as delivering the broadcast, run without
		// moving time on.
		app.run(0);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
