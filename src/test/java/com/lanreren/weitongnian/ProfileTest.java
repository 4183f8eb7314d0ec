/*
 * Exercises changing the principal's avatar from the profile tab. A gallery pick or camera shot
 * leads to a 150×150 crop request, the cropped JPEG is uploaded to the local server, and the
 * account's head URI is updated. profile() logs in and switches tabs, choose() opens the avatar
 * dialog and returns the intent started for a result, and crop() answers the crop request and
 * waits out the progress dialogs. Results are handed back by hand through the activity's shadow,
 * pick first and then crop, and the static MainActivity.currentUser shows which head URI the app
 * holds.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	/** Logged in, on the profile tab. */
	static AppDriver profile() throws Exception {
		AppDriver app = new AppDriver();
		app.mainScreen();
		// Every TextView in the window is collected, and the parent of the one reading 个人 is
		// clicked, since the label sits inside the clickable tab.
		for (TextView tab : tabTexts(app))
			if (tab.getText().toString().equals("个人"))
				((android.view.View) tab.getParent()).performClick();
		// run(0) lets work posted by the tab switch run.
		app.run(0);
		return app;
	}

	private static java.util.List<TextView> tabTexts(AppDriver app) {
		java.util.List<TextView> out = new java.util.ArrayList<TextView>();
		collect(app.current.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(android.view.View view, java.util.List<TextView> out) {
		// Depth-first, with each view added before its children.
		if (view instanceof TextView)
			out.add((TextView) view);
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				collect(((android.view.ViewGroup) view).getChildAt(i), out);
	}

	/** Writes a real JPEG of the given size, as the camera or the crop screen would. */
	static void writeJpeg(File file, int size) throws Exception {
		// Missing folders are created because the camera or crop output may point into a directory
		// that does not exist yet; the image is an all-black RGB square.
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	/** Taps the avatar row and then the dialog's row with the given id; returns the intent the app started for a result. */
	private static IntentForResult choose(AppDriver app, int row) throws Exception {
		// Drains earlier pending starts so that the one returned at the end comes from this tap;
		// null there means the chosen row started nothing.
		while (shadowOf(app.current).getNextStartedActivityForResult() != null)
			;
		app.click(R.id.headerItem);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(row).performClick();
		app.run(0);
		assertFalse(dialog.isShowing());
		return shadowOf(app.current).getNextStartedActivityForResult();
	}

	/** Answers the crop screen: a cropped image of the given size at its output. */
	private static void crop(AppDriver app, IntentForResult crop, int size) throws Exception {
		// The crop request must ask for a 150×150 output; the cropped file is written where the
		// output extra points, and RESULT_OK returns with no data.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(150, crop.intent.getIntExtra("outputX", 0));
		assertEquals(150, crop.intent.getIntExtra("outputY", 0));
		Uri output = crop.intent.getParcelableExtra("output");
		writeJpeg(new File(output.getPath()), size);
		shadowOf(app.current).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// Polls up to 60 × 250 ms, that is 15 s, while the latest dialog is showing.
		for (int i = 0; i < 60 && ShadowDialog.getLatestDialog().isShowing(); i++)
			app.run(250); // the upload's (then the submit's) progress dialog
	}

	@Test
	public void avatarFromTheGalleryIsCroppedUploadedAndKept() throws Exception {
		AppDriver app = profile();
		// The profile shows the name, phone and kindergarten.
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("周园长", AppDriver.PHONE, "阳光实验幼儿园")));
		String oldHead = MainActivity.currentUser.getHeadUri();

		IntentForResult pick = choose(app, R.id.gallery);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A 400 px picture in the app's cache dir comes back from the gallery as a file URI, and
		// the app then starts the crop.
		File picked = new File(app.current.getCacheDir(), "picked.jpg");
		writeJpeg(picked, 400);
		shadowOf(app.current).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		app.run(0);
		crop(app, shadowOf(app.current).getNextStartedActivityForResult(), 150);
		assertEquals("保存成功", AppDriver.toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		ImageView avatar = (ImageView) app.view(R.id.user_header);
		// The avatar shows the 150 px crop.
		assertEquals(150, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight());
		String newHead = MainActivity.currentUser.getHeadUri();
		// The new head URI is an uploaded file on the local server and differs from the old one.
		assertTrue(newHead, newHead.startsWith(AppDriver.server.baseUrl() + "/files/head-upload-"));
		assertFalse(newHead.equals(oldHead));

		// another change whose crop is cancelled keeps the avatar shown
		pick = choose(app, R.id.gallery);
		shadowOf(app.current).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		app.run(0);
		shadowOf(app.current).receiveResult(shadowOf(app.current).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		// With the crop cancelled, the bitmap still shown must not have been recycled.
		assertFalse(((BitmapDrawable) avatar.getDrawable()).getBitmap().isRecycled());

		new AppDriver().launch(); // a later run logs in with the saved account
		// Waits up to 15 s for currentUser to be set, then checks that it carries the new head
		// URI.
		for (int i = 0; i < 60 && MainActivity.currentUser == null; i++)
			app.run(250);
		assertEquals(newHead, MainActivity.currentUser.getHeadUri());
	}

	@Test
	public void cancelClosesTheDialogAndACameraShotIsCroppedButAFailedUploadSaysSo() throws Exception {
		AppDriver app = profile();
		// Cancel closes the dialog and starts nothing.
		assertNull(choose(app, R.id.cancel));

		String oldHead = MainActivity.currentUser.getHeadUri();
		// MediaRows is registered for the MediaStore authority so the camera path can insert its
		// item; its scanned field then gives the file path.
		org.robolectric.Robolectric.setupContentProvider(AlbumTest.MediaRows.class, MediaStore.AUTHORITY);
		IntentForResult shot = choose(app, R.id.photograph);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// the system hands the camera the file as a MediaStore item; the camera writes the file
		File photo = new File(AlbumTest.MediaRows.scanned);
		writeJpeg(photo, 800);
		shadowOf(app.current).receiveResult(shot.intent, Activity.RESULT_OK, null);
		app.run(0);
		IntentForResult crop = shadowOf(app.current).getNextStartedActivityForResult();
		// The crop request reads the captured file itself.
		assertEquals(Uri.fromFile(photo), crop.intent.getData());
		// Stopping the server before the crop makes the upload fail: a failure toast, and the head
		// URI is unchanged.
		AppDriver.stopServer();
		crop(app, crop, 150);
		assertEquals("上传图片失败", AppDriver.toast());
		assertEquals(oldHead, MainActivity.currentUser.getHeadUri());
	}
}
