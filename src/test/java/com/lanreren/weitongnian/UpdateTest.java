/*
 * Tests the update prompt shown at launch when the server reports version 1.1. There is no
 * @Before: each test starts its server through serveVersion11, which edits the server's data, and
 * tearDown stops it. updateDialog() runs a later launch and returns the dialog after checking its
 * version line. Confirming downloads the apk: the test itself does the download manager's part,
 * then expects an installer intent for the written file. Cancelling a non-forced update continues
 * to MainActivity. Cancelling a forced one shows a toast and closes with no next screen.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;


/** Update at launch: the server has a newer version (1.1) than the app's 1.0. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	/** The stand-in on a copy of its data whose version is 1.1, forced or not. */
	static void serveVersion11(String forced) throws Exception {
		// The callback edits the server's data before it is served. It sets the version object's
		// version to "1.1" and its forced flag to the given string, "0" or "1".
		AppDriver.startServer(data -> {
			data.getAsJsonObject("version").addProperty("version", "1.1");
			data.getAsJsonObject("version").addProperty("forced", forced);
		});
	}

	/** A later run (the guide was seen on the first) up to the update dialog. */
	private static Dialog updateDialog(AppDriver app) throws Exception {
		// Requires that the guide was already seen; otherwise this launch would go to the guide
		// instead of checking the version.
		app.launch();
		app.run(1500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本：V1.1", ((TextView) dialog.findViewById(R.id.alert_dialog_version)).getText().toString());
		return dialog;
	}

	@Test
	public void confirmDownloadsTheApkAndOpensTheInstaller() throws Exception {
		serveVersion11("0");
		AppDriver app = new AppDriver();
		app.launch();
		// The first launch reaches the guide after 2500 ms. As in StartTest, the next launch then
		// skips the guide and checks the version.
		app.run(2500);
		app.follow();
		Dialog dialog = updateDialog(app);
		assertTrue(((TextView) dialog.findViewById(R.id.alert_dialog_text)).getText().toString().startsWith("微童年园长版1.0"));
		dialog.findViewById(R.id.alert_dialog_confirm).performClick();
		app.run(0);
		assertEquals("正在下载，请稍后", AppDriver.toast());
		// The launch screen finishes as soon as the download starts.
		assertTrue(app.current.isFinishing());

		// The system's download manager does its work: fetch the request's URL to its destination, report it done.
		Application context = RuntimeEnvironment.getApplication();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		// Searches ids upward from 0 until a request exists, instead of relying on how the shadow
		// numbers them.
		long id = 0;
		while (downloads.getRequest(id) == null)
			id++;
		DownloadManager.Request request = downloads.getRequest(id);
		assertEquals(AppDriver.server.baseUrl() + "/files/weitongnian-1.0.apk", shadowOf(request).getUri().toString());
		File apk = new File(shadowOf(request).getDestination().getPath());
		// Fetching the URL from the running server writes real apk bytes to the request's
		// destination, replacing any file left by an earlier run.
		try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
			Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		app.run(0);

		Intent installer = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer must open the same file that the download wrote.
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
	}

	@Test
	public void cancelGoesOnToLogInButAForcedUpdateCloses() throws Exception {
		serveVersion11("0");
		AppDriver app = new AppDriver();
		// Logging in first saves an account, so cancelling a non-forced update can go on to
		// MainActivity.
		app.loginFromStart(AppDriver.PHONE, AppDriver.PASSWORD);
		app.follow();
		updateDialog(app).findViewById(R.id.alert_dialog_cancel).performClick();
		app.run(1500);
		assertTrue(app.current.isFinishing());
		assertTrue(app.follow() instanceof MainActivity);

		// From here on the server reports the update as forced ("1"), which the next launch's
		// dialog must act on.
		serveVersion11("1");
		updateDialog(app).findViewById(R.id.alert_dialog_cancel).performClick();
		app.run(1500);
		assertEquals("您的版本太低,已不能使用", AppDriver.toast());
		assertTrue(app.current.isFinishing());
		// The app closes without starting another screen.
		assertNull(app.follow());
	}
}
