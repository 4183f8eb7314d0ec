/*
 * Checks the attendance detail screen opened from the main screen: today's totals and per-class
 * rows, the reload after a date is picked, and the order in which classes are listed. Data comes
 * from the local server started before each test, and serveReordered starts it with classes and
 * cameras rearranged so that the sort can be seen. totals() reads five labels as one string: the
 * total, then the sums of the arrived, leave and not-arrived columns, then the rate.
 */
package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.javabean.SignData;
import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;


@RunWith(RobolectricTestRunner.class)
public class SignInfoTest {
	private final AppDriver app = new AppDriver();

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void attendanceDetailShowsTodayPerClassAndReloadsForAPickedDay() throws Exception {
		openDetail();
		// The date label is today in yyyy-MM-dd followed by the weekday name in the default
		// locale.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd EEEE").format(new Date()), text(R.id.date_textView));
		// 96 arrived (22+21+26+27), 6 on leave (2+1+1+2) and 11 not arrived (3+3+2+3), with 96 +
		// 11 = 107; 96/107 is 89.7%, shown as 89%.
		assertEquals("107 96 6 11 89%", totals());
		String rows = String.join(" ", app.texts());
		assertTrue(rows, rows.contains("班级 实到 未到 请假 小一班 22 3 2 小二班 21 3 1 中一班 26 2 1 大一班 27 3 2"));

		app.click(R.id.date_btn);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 8 is September: 2024-09-02.
		picker.updateDate(2024, 8, 2);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.run(1500);
		assertEquals("2024-09-02 " + new SimpleDateFormat("EEEE").format(new SimpleDateFormat("yyyy-MM-dd").parse("2024-09-02")),
				text(R.id.date_textView));
		// That day: 90 arrived, 10 on leave and 17 not arrived; 90/107 is 84.1%, shown as 84%.
		assertEquals("107 90 10 17 84%", totals());
		rows = String.join(" ", app.texts());
		assertTrue(rows, rows.contains("小一班 19 6 3 小二班 18 6 4 中一班 25 3 2 大一班 28 2 1"));
	}

	@Test
	public void classesSortSmallMiddleBigThenOthers() throws Exception {
		// The server lists the classes and cameras the other way round, with another class first.
		serveReordered();
		openDetail();
		ListView list = ((PullToRefreshListView) app.view(R.id.listView)).getRefreshableView();
		StringBuilder rows = new StringBuilder();
		// Reads the adapter directly and keeps only SignData entries.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof SignData)
				rows.append(((SignData) list.getAdapter().getItem(i)).getClassName()).append(' ');
		// Classes are grouped 小, then 中, then 大, then the rest; the two 小 classes keep the
		// server's reversed order, so only the group decides.
		assertEquals("小二班 小一班 中一班 大一班 托班 ", rows.toString());
		// The cameras' classes on the main screen (video tab) follow the same order.
		StringBuilder cameras = new StringBuilder();
		// MainActivity.classDataList holds the camera classes, which must come out in the same
		// order.
		for (ClassData data : MainActivity.classDataList)
			cameras.append(data.getName()).append(' ');
		assertEquals(rows.toString(), cameras.toString());
	}

	/**
	 * Opens the main screen, taps the attendance block, follows to the detail and gives it 1.5 s
	 * to load.
	 */
	private void openDetail() throws Exception {
		app.mainScreen();
		app.click(R.id.signInfo_layout);
		app.follow();
		app.run(1500);
	}

	private String totals() {
		return text(R.id.total_tv) + " " + text(R.id.arrive_tv) + " " + text(R.id.absent_tv) + " "
				+ text(R.id.notArrive_tv) + " " + text(R.id.persent_tv);
	}

	private String text(int id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/** The stand-in with its classes and cameras in reverse, after an extra "托班". */
	private static void serveReordered() throws Exception {
		// Starts the server with a change to its data: for both arrays, a renamed copy of the
		// first entry with classId 199 goes first, followed by the original entries in reverse.
		AppDriver.startServer(data -> {
			for (String key : new String[] {"classes", "cameras"}) {
				JsonArray old = data.getAsJsonArray(key), list = new JsonArray();
				// deepCopy leaves the original first entry, which is added again later, unchanged.
				JsonObject other = old.get(0).deepCopy().getAsJsonObject();
				// The name key differs: className for classes, name for cameras.
				other.addProperty(key.equals("classes") ? "className" : "name", "托班");
				other.addProperty("classId", "199");
				list.add(other);
				for (int i = old.size() - 1; i >= 0; i--)
					list.add(old.get(i));
				data.add(key, list);
			}
		});
	}
}
