/*
 * Drives the principal's notification screens end to end under Robolectric, against the local
 * server that setUp starts and tearDown stops, through one shared AppDriver whose current activity
 * the helpers read and reset. The notifications screen has a teachers list in tab 0 and a parents
 * list in tab 1, and system messages live in NewsActivity. The tests page these lists with pull
 * gestures, open rows into a detail screen, and publish, edit and delete through the publish
 * screen and the row menus. Screens started for a result get their result back by hand through
 * returnTo, and choosers and confirmations are answered through tapText, which looks in a showing
 * dialog before the screen.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.testpic.ImageCompressor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanreren.weitongnian.javabean.NotifyData;
import com.lanreren.weitongnian.javabean.TeacherUser;
import com.lanreren.weitongnian.util.AppPaths;
import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Native graphics mode gives real pixels to Bitmap compress, decode and eraseColor, which the JPEG
 * built by picture() and the decoding of the saved preview image depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	/**
	 * The driver's view lookups, clicks and follow() act on app.current, so helpers point it back
	 * at the list screen after a child screen finishes.
	 */
	private final AppDriver app = new AppDriver();
	/**
	 * Set by openNotifications so that openSystemMessages can reuse the same main screen instead
	 * of building a new one through mainScreen().
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void listsPageOpenAnItemAndMarkItRead() throws Exception {
		NotificationTeacherActivity screen = openNotifications();
		ListView teachers = list(screen, 0);
		// Each list's first page holds ten notifications, newest id first, and the two tabs show
		// different ids.
		assertEquals("[121, 119, 116, 114, 113, 111, 110, 108, 107, 105]", ids(teachers).toString());
		assertEquals("[123, 122, 120, 118, 117, 115, 112, 109, 106, 102]", ids(list(screen, 1)).toString());
		// An unread row carries a left drawable on its title; row 2 (id 116) has none.
		assertNotNull("unread", dot(row(teachers, 0)));
		assertNull("read", dot(row(teachers, 2)));

		// Pulling up at the end loads the next page, which here holds only 104 and 103, so the
		// list has twelve rows and no toast appears.
		pull(teachers, true);
		assertEquals("[121, 119, 116, 114, 113, 111, 110, 108, 107, 105, 104, 103]", ids(teachers).toString());
		assertNull(ShadowToast.getTextOfLatestToast());
		// With nothing left, the next pull shows the "no more records" toast and leaves the twelve
		// rows as they are.
		pull(teachers, true);
		assertEquals("没有更多记录", ShadowToast.getTextOfLatestToast());
		assertEquals(12, ids(teachers).size());

		// The detail shows heading, title, full timestamp, source and content, and the content
		// keeps its line break.
		open(teachers, 0);
		assertEquals("[通知公告, 元旦联欢会节目征集, 2024-12-16 13:40, 来源: 校园通知, "
				+ "各位老师：\n元旦联欢会节目征集开始，每班至少准备一个节目，12月20日前报教务处。]", app.texts().toString());
		// Finishing the detail does not move the driver back, so current is set to the list screen
		// again.
		app.current.finish();
		app.current = screen;
		// A pull-down refresh reloads one page of ten, and row 0 has lost its dot because opening
		// it marked it read on the server.
		pull(teachers, false);
		assertEquals(10, ids(teachers).size());
		assertNull("the server has it read", dot(row(teachers, 0)));
	}

	@Test
	public void anImageOpensFullScreenAndIsSaved() throws Exception {
		NotificationTeacherActivity screen = openNotifications();
		open(list(screen, 0), 0);
		// Row 0 has no image, so the detail hides its whole image block.
		assertEquals("no image", View.GONE, app.view(R.id.image_layout).getVisibility());
		app.current.finish();
		app.current = screen;

		// Row 3 (id 114) has an image, and the detail shows it loaded as a bitmap.
		open(list(screen, 0), 3);
		assertEquals("家长开放日准备工作", text(R.id.school_video_title));
		ImageView image = (ImageView) app.view(R.id.icon_imageView);
		assertTrue(image.isShown());
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		// The tap opens a full-screen preview dialog holding a PhotoView; the 1.5 s run lets the
		// image reach it.
		image.performClick();
		app.run(1500);
		Dialog preview = ShadowDialog.getLatestDialog();
		assertTrue(preview.isShowing());
		assertNotNull(AppDriver.find(preview.getWindow().getDecorView(), PhotoView.class).getDrawable());
		// textView1 in the preview saves the picture, and the toast is the save prefix followed by
		// the file path, which is cut out and decoded to prove a real image was written.
		preview.findViewById(R.id.textView1).performClick();
		String saved = ShadowToast.getTextOfLatestToast();
		assertTrue(saved, saved.startsWith("图片已保存至"));
		assertNotNull(BitmapFactory.decodeStream(new FileInputStream(saved.substring("图片已保存至".length()))));
	}

	@Test
	public void rowsShowTheirTimeAndASourcePerList() throws Exception {
		NotificationTeacherActivity screen = openNotifications();
		// Rows show month, day and time without the year, then a source that depends on the list:
		// a school source for teachers, the kindergarten name for parents, a system source for
		// system messages.
		assertEquals("12月16日 13:40 来源: 校园通知", timeAndSource(row(list(screen, 0), 0)));
		// The parents tab is shown before its row is read; the notifications screen is finished
		// before system messages are opened.
		tapText("家长");
		assertEquals("01月06日 16:20 来源: 阳光实验幼儿园", timeAndSource(row(list(screen, 1), 0)));
		screen.finish();
		NewsActivity news = openSystemMessages();
		assertEquals("01月03日 09:00 来源: 系统通知", timeAndSource(row(list(news), 0)));
	}

	@Test
	public void pagingEndsAndStartsOverAfterARefresh() throws Exception {
		NotificationTeacherActivity screen = openNotifications();
		ListView parents = list(screen, 1);
		tapText("家长");
		// Two pulls up reach the end of the parents list, whose eleventh and last row is id 101.
		pull(parents, true);
		pull(parents, true);
		assertEquals("没有更多记录", ShadowToast.getTextOfLatestToast());
		assertEquals(101, (int) ids(parents).get(10));
		// A refresh resets paging: the list drops back to ten rows, and the next pull up fetches
		// the second page again instead of reporting the end.
		pull(parents, false);
		assertEquals(10, ids(parents).size());
		pull(parents, true);
		assertEquals("after a refresh the next page comes again", 11, ids(parents).size());
		screen.finish();

		NewsActivity news = openSystemMessages();
		ListView messages = list(news);
		// System messages behave the same: after the end and a refresh, one pull up brings back
		// all thirteen.
		pull(messages, true);
		pull(messages, true);
		pull(messages, false);
		assertEquals(10, ids(messages).size());
		pull(messages, true);
		assertEquals(13, ids(messages).size());
	}

	@Test
	public void systemMessagesPageUpToTheirPageCountAndOpen() throws Exception {
		ListView messages = list(openSystemMessages());
		// System messages come ten to a page, and the last page has three (703 to 701); the next
		// pull gives the end toast.
		assertEquals("[713, 712, 711, 710, 709, 708, 707, 706, 705, 704]", ids(messages).toString());
		pull(messages, true);
		assertEquals("[713, 712, 711, 710, 709, 708, 707, 706, 705, 704, 703, 702, 701]", ids(messages).toString());
		assertNull(ShadowToast.getTextOfLatestToast());
		pull(messages, true);
		assertEquals("没有更多记录", ShadowToast.getTextOfLatestToast());
		assertEquals(13, ids(messages).size());
		open(messages, 0);
		assertEquals("[通知公告, 新年快乐, 2025-01-03 09:00, 来源: 系统通知, 微童年团队祝您和全园师生新年快乐！]",
				app.texts().toString());
	}

	@Test
	public void publishToTeachersWithAGalleryImage() throws Exception {
		NotificationTeacherActivity screen = openNotifications();
		// new_notify on the list screen opens a chooser; picking the teacher notice starts the
		// publish screen, which follow() makes current.
		app.click(R.id.new_notify);
		tapText("教师通知");
		Activity publish = app.follow();
		assertEquals("教师通知", text(R.id.title));
		app.type(R.id.editText_title, "春季运动会");
		app.type(R.id.editText_content, "各位老师：\n请做好准备。");
		// add_image opens the image chooser that pickFromGallery answers.
		app.click(R.id.add_image);
		File picked = picture();
		pickFromGallery(publish, picked);
		assertNotNull(image());

		// On the publish screen the same id is the submit button; the 3 s run covers compressing
		// and uploading the image.
		app.click(R.id.new_notify);
		app.run(3000);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// After success the publish screen finishes, and its result is handed back so the list
		// reloads with the new notification first.
		returnTo(screen, publish);
		NotifyData top = item(list(screen, 0), 0);
		// The line break typed into the content comes back from the server as <br>.
		assertEquals("春季运动会 各位老师：<br>请做好准备。", top.getTitle() + " " + top.getContent());
		// What was uploaded is the compressed copy of the pick, written under the app's folder.
		byte[] served;
		try (InputStream in = new URL(top.getImg()).openStream()) {
			served = in.readAllBytes();
		}
		// Every file in the app folder is compared byte for byte with the image the server
		// returns.
		boolean kept = false;
		for (File file : new File(AppPaths.appDir).listFiles())
			kept |= Arrays.equals(Files.readAllBytes(file.toPath()), served);
		assertTrue(kept);
		// The upload is smaller than the 400×300 quality-100 JPEG that was picked.
		assertTrue(served.length < picked.length());
		// pictures compressed within the same second get files of their own
		assertNotEquals(ImageCompressor.compressImage(picked.getPath()), ImageCompressor.compressImage(picked.getPath()));
	}

	@Test
	public void aScreenRestoredInANewProcessKeepsItsListsAndAPublishThatCannotGoOutSaysSo() throws Exception {
		NotificationTeacherActivity screen = openNotifications();
		// recreate(true) rebuilds the screen as in a new process, and both tabs still begin with
		// their first ids, 121 and 123.
		screen = (NotificationTeacherActivity) app.recreate(true);
		assertEquals(121, item(list(screen, 0), 0).getId());
		assertEquals(123, item(list(screen, 1), 0).getId());

		app.click(R.id.new_notify);
		tapText("教师通知");
		NewNotificationActivity publish = (NewNotificationActivity) app.follow();
		app.type(R.id.editText_title, "春季运动会");
		app.type(R.id.editText_content, "请做好准备。");
		TeacherUser user = MainActivity.currentUser;
		MainActivity.currentUser = null; // as when the system has restored the app
		// With no current user the publish fails at once with the failure toast, and no progress
		// dialog is left showing.
		app.click(R.id.new_notify);
		assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
		assertFalse(publish.progressDialog.isShowing());
		MainActivity.currentUser = user;
		// With the user put back, the same filled-in screen publishes.
		app.click(R.id.new_notify);
		app.run(2000);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		returnTo(screen, publish);
		assertEquals("春季运动会", item(list(screen, 0), 0).getTitle());
	}

	@Test
	public void publishChecksTitleAndContentAndTheImageCanComeFromTheCameraOrBeUnticked() throws Exception {
		NotificationTeacherActivity screen = openNotifications();
		app.click(R.id.new_notify);
		tapText("家长通知");
		Activity publish = app.follow();
		assertEquals("家长通知", text(R.id.title));
		// Empty fields are checked one at a time: the title first, then the content.
		app.click(R.id.new_notify);
		assertEquals("必须输入标题", ShadowToast.getTextOfLatestToast());
		app.type(R.id.editText_title, "冬季保暖提示");
		app.click(R.id.new_notify);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		app.type(R.id.editText_content, "请为孩子多带一件外套。");

		app.click(R.id.add_image);
		// Cancelling the image chooser closes it without starting a gallery or camera.
		tapText("取消");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("cancel starts nothing after the publish screen", NewNotificationActivity.class.getName(),
				shadowOf(publish).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// The camera writes its photo where the app asked (through the system's media scan of a file: URI).
		Robolectric.setupContentProvider(AlbumTest.MediaRows.class, MediaStore.AUTHORITY);
		app.click(R.id.add_image);
		tapText("拍照");
		// The photo is copied to the file URI given in EXTRA_OUTPUT, and RESULT_OK comes back with
		// no data intent, so the app must read the file it named itself.
		Intent camera = shadowOf(publish).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(picture().toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
		app.run(1000);
		assertNotNull(image());

		// With an image set, add_image opens a preview instead of the chooser; its selector starts
		// ticked, and unticking it and leaving the preview clears the image.
		app.click(R.id.add_image);
		Dialog preview = ShadowDialog.getLatestDialog();
		View tick = preview.findViewById(R.id.image_pager_selector);
		assertTrue(tick.isSelected());
		tick.performClick();
		preview.onBackPressed();
		app.run(300);
		assertNull("unticked", image());

		app.click(R.id.new_notify);
		app.run(2000);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		returnTo(screen, publish);
		NotifyData top = item(list(screen, 1), 0);
		// The notification went out without an image, so its image string is empty, hence the
		// trailing space.
		assertEquals("冬季保暖提示 ", top.getTitle() + " " + top.getImg());
	}

	@Test
	public void editTextAndImage() throws Exception {
		NotificationTeacherActivity screen = openNotifications();
		tapText("家长");
		ListView parents = list(screen, 1);
		// Parents row 4 is id 117; its arrow opens a menu whose edit entry starts the edit screen,
		// filled in from the server within 1.5 s.
		assertEquals(117, item(parents, 4).getId());
		row(parents, 4).findViewById(R.id.imageView2).performClick();
		tapText("编辑");
		Activity edit = app.follow();
		app.run(1500);
		assertEquals("编辑通知", text(R.id.title));
		assertEquals("亲子运动会报名", text(R.id.editText_title));
		assertEquals("各位家长：\n12月7日上午举行亲子运动会，请于11月29日前向班主任报名。", text(R.id.editText_content));
		assertNotNull("its image", image());

		app.type(R.id.editText_content, "各位家长：\n运动会改到12月14日。");
		// The old image is removed through the preview's selector before a new one is picked from
		// the gallery.
		app.click(R.id.add_image);
		Dialog preview = ShadowDialog.getLatestDialog();
		preview.findViewById(R.id.image_pager_selector).performClick();
		preview.onBackPressed();
		app.run(300);
		assertNull(image());
		app.click(R.id.add_image);
		pickFromGallery(edit, picture());
		app.click(R.id.new_notify);
		app.run(3000);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		returnTo(screen, edit);
		// The edited notification keeps its id and place in the list, and its image is now an
		// uploaded notice file on the server.
		NotifyData changed = item(parents, 4);
		assertEquals("117 各位家长：<br>运动会改到12月14日。", changed.getId() + " " + changed.getContent());
		assertTrue(changed.getImg(), changed.getImg().contains("/files/notice-upload-"));
	}

	@Test
	public void deleteAfterConfirmingAndCancelKeepsIt() throws Exception {
		NotificationTeacherActivity screen = openNotifications();
		ListView teachers = list(screen, 0);
		// The arrow is kept for both attempts; cancelling deletes nothing, so it still belongs to
		// row 0 (id 121).
		View arrow = row(teachers, 0).findViewById(R.id.imageView2);
		arrow.performClick();
		tapText("删除");
		tapText("取消");
		assertEquals(121, item(teachers, 0).getId());

		arrow.performClick();
		tapText("删除");
		assertNotNull(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除这条通知吗？"));
		// tapText looks in the showing confirmation first, so this taps the dialog's delete
		// button; the row leaves the list without a refresh.
		tapText("删除");
		app.run(1000);
		assertEquals(119, item(teachers, 0).getId());
		pull(teachers, false);
		// The server's list no longer has it.
		assertEquals(119, item(teachers, 0).getId());
		// With 121 gone, the first page of ten now ends at 104, taken from what was the second
		// page.
		assertEquals(104, item(teachers, 9).getId());
	}


	/**
	 * Builds the main screen, taps the notification button and follows to the notifications
	 * screen, giving its lists 1.5 s to load.
	 */
	private NotificationTeacherActivity openNotifications() throws Exception {
		main = app.mainScreen();
		app.click(R.id.notification_btn);
		app.run(400);
		app.follow();
		app.run(1500);
		return (NotificationTeacherActivity) app.current;
	}

	private NewsActivity openSystemMessages() throws Exception {
		// Reuses the main screen from openNotifications when there is one; the news action then
		// opens NewsActivity.
		app.current = main != null ? main : app.mainScreen();
		app.click(R.id.action_news);
		app.follow();
		app.run(1500);
		return (NewsActivity) app.current;
	}

	private void open(ListView list, int index) throws Exception {
		// Adapter position 0 holds no notification, so a row index maps to position index + 1:
		// open(list, 3) clicks position 4; the detail it starts is then followed.
		list.performItemClick(row(list, index), index + 1, 0);
		app.run(400);
		app.follow();
		app.run(1000);
	}

	private void pull(ListView list, boolean up) throws Exception {
		// A pull only starts when the list sits at that end, so it first jumps to the last row
		// (up) or the first (down).
		list.setSelection(up ? list.getAdapter().getCount() - 1 : 0);
		app.run(300);
		View view = list;
		// The gesture goes to the PullToRefreshBase ancestor that wraps the list, not to the
		// ListView itself.
		while (!(view instanceof PullToRefreshBase))
			view = (View) view.getParent();
		long t = SystemClock.uptimeMillis();
		// A 400 px drag from the centre: dy is negative for a finger moving up, which loads more
		// at the end, and positive for a refresh at the top.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dy = up ? -400 : 400;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 40 px each, 20 ms apart, then the release at 250 ms, followed by 1.5 s for
		// the load.
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + dy, 0));
		app.run(1500);
	}

	/** In the open image chooser, the gallery; the user picks the given file. */
	private void pickFromGallery(Activity activity, File file) throws Exception {
		tapText("从相册选择");
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		app.run(1000);
	}

	/** The finished screen's result goes back to the screen that started it. */
	private void returnTo(Activity parent, Activity child) throws Exception {
		assertTrue(child.isFinishing());
		// Robolectric does not pass results between activities on its own, so the child's recorded
		// result code and intent go to the parent by hand; the request intent only names the
		// child's class.
		shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		app.current = parent;
		app.run(1500);
	}

	private Bitmap image() {
		// Reads the bitmap in the add_image slot; the tests expect null once the image is
		// unticked.
		return ((BitmapDrawable) ((ImageView) app.view(R.id.add_image)).getDrawable()).getBitmap();
	}

	private String text(int id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	private static NotifyData item(ListView list, int index) {
		// Index + 1 skips adapter position 0, which holds no notification.
		return (NotifyData) list.getAdapter().getItem(index + 1);
	}

	private static File picture() throws Exception {
		// A 400×300 solid-colour JPEG at quality 100 in a temp file removed when the JVM exits,
		// large enough that the app's compressed copy comes out smaller.
		File file = File.createTempFile("picked", ".jpg");
		file.deleteOnExit();
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF2266CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	private View row(ListView list, int index) throws Exception {
		// The position is scrolled into view first so a row view exists for it.
		list.setSelection(index + 1);
		app.run(300);
		// Maps the adapter position to a child index: index 4 is position 5, and if the first
		// visible position is 3 the row is child 2.
		return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
	}

	private static ListView list(NotificationTeacherActivity screen, int tab) {
		// fragments.get(tab) is the tab's fragment, and the ListView is searched for inside its
		// view.
		return AppDriver.find(screen.fragments.get(tab).getView(), ListView.class);
	}

	private static ListView list(NewsActivity screen) {
		return AppDriver.find(screen.findViewById(R.id.news_list), ListView.class);
	}

	private static List<Integer> ids(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		// Walks every adapter position and keeps only NotifyData items, so header and footer
		// entries drop out.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof NotifyData)
				ids.add(((NotifyData) list.getAdapter().getItem(i)).getId());
		return ids;
	}

	private static Object dot(View row) {
		// Element 0 of the compound drawables is the left one; null there means no unread marker.
		return ((TextView) row.findViewById(R.id.item_title)).getCompoundDrawables()[0];
	}

	private static String timeAndSource(View row) {
		return ((TextView) row.findViewById(R.id.item_time)).getText() + " "
				+ ((TextView) row.findViewById(R.id.textView_from)).getText();
	}

	/** Taps what shows the text, in the dialog on top if it shows it, else on the screen. */
	private void tapText(String text) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog counts only while it is showing; otherwise the current screen's window is
		// searched.
		View view = dialog != null && dialog.isShowing() ? AppDriver.withText(dialog.getWindow().getDecorView(), text) : null;
		if (view == null)
			view = AppDriver.withText(app.current.getWindow().getDecorView(), text);
		// The text may sit in a child of the clickable row or button, so the walk climbs to the
		// nearest clickable ancestor; the 300 ms run lets what the tap starts take place.
		while (!view.isClickable())
			view = (View) view.getParent();
		view.performClick();
		app.run(300);
	}
}
