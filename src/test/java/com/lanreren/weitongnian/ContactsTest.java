package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanreren.weitongnian.fragment.ContactFragment;
import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.javabean.ContactData;
import com.lanreren.weitongnian.view.IphoneTreeView;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own driver and main.
	 */
	AppDriver app = new AppDriver();
	/**
	 * Set by tab(); tap() searches its window, and the detail test makes it current again.
	 */
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void teachersAreGroupedByInitialUnderAPinnedHeaderAndRefresh() throws Exception {
		IphoneTreeView tree = tab(0);
		// In groups() form, each entry is an initial, a colon and that group's teachers separated
		// by single spaces.
		assertEquals("[C:陈晓燕, H:黄雅琴, L:刘静, S:孙婷婷, W:王丽娟 吴海涛, Y:杨帆, Z:赵敏 郑美玲]", groups(tree));
		swipeDown((View) tree.getParent());
		assertEquals("刷新成功", AppDriver.toast());
		assertEquals(7, tree.getExpandableListAdapter().getGroupCount());
		AppDriver.stopServer();
		swipeDown((View) tree.getParent());
		assertFalse("a failed refresh ends the swipe", ((SwipeRefreshLayout) tree.getParent()).isRefreshing());
		assertEquals(7, tree.getExpandableListAdapter().getGroupCount());

		// Scrolling 150 pixels moves past the C group, so the pinned header changes to H.
		assertEquals("C", pinnedHeader(tree));
		tree.scrollListBy(150);
		assertEquals("H", pinnedHeader(tree));
	}

	@Test
	public void pinyinInitialsAndTheGroupsTheyMake() throws Exception {
		// Chinese characters map to their pinyin initial, Latin letters to upper case, and a digit
		// to "#".
		assertEquals("C", StringUtils.getPYIndexStr("陈"));
		assertEquals("Z", StringUtils.getPYIndexStr("郑"));
		assertEquals("A", StringUtils.getPYIndexStr("anna"));
		assertEquals("B", StringUtils.getPYIndexStr("B"));
		assertEquals("#", StringUtils.getPYIndexStr("1"));
		// Five extra teachers are copied from the first, each with a new nickname. In the expected
		// groups the empty name makes a group with an empty heading that comes first, "#" follows,
		// and Bob and 白雪 share B.
		AppDriver.startServer(data -> {
			JsonArray teachers = data.getAsJsonArray("teachers");
			for (String name : new String[] { "anna", "1号老师", "", "Bob", "白雪" }) {
				JsonObject teacher = teachers.get(0).getAsJsonObject().deepCopy();
				teacher.addProperty("nickname", name);
				teachers.add(teacher);
			}
		});
		assertEquals("[:, #:1号老师, A:anna, B:Bob 白雪, C:陈晓燕, H:黄雅琴, L:刘静, S:孙婷婷, W:王丽娟 吴海涛, Y:杨帆, Z:赵敏 郑美玲]",
				groups(tab(0)));
	}

	@Test
	public void aClassOpensItsTeachersThenItsParentsByInitial() throws Exception {
		IphoneTreeView tree = tab(1);
		assertEquals("[班级列表:小一班 小二班 中一班 大一班]", groups(tree));
		// getPackedPositionForChild(0, 0) is the first child of group 0, which is the first class;
		// getFlatListPosition turns it into the row index that performItemClick takes.
		tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		app.follow();
		app.run(1500);
		// Teachers come first with no letter. Each parent here shows its letter because each is
		// the only one under its initial.
		List<String> rows = Arrays.asList("陈晓燕 教师 ", "王丽娟 教师 ", "吴海涛 教师 ", "陈可欣妈妈 家长 C", "李朵朵妈妈 家长 L", "王子豪爸爸 家长 W");
		assertEquals("小一班", ((TextView) app.view(R.id.title)).getText().toString());
		assertEquals(rows, rows());
		PullToRefreshListView list = (PullToRefreshListView) app.view(R.id.contact_list);
		// The pull starts the list's refresh; after 1500 ms the reload has ended and the same rows
		// are back.
		pullDown(list);
		assertTrue(list.isRefreshing());
		app.run(1500);
		assertFalse(list.isRefreshing());
		assertEquals(rows, rows());

		// Position 5 opens 李朵朵妈妈's details, as the texts checked below show.
		list.getRefreshableView().performItemClick(null, 5, 0);
		app.follow();
		assertTrue(app.texts().containsAll(Arrays.asList("李朵朵妈妈", "小一班", "家长", "13700002001")));
	}

	@Test
	public void aTermCodeWithASpaceAndChineseReachesTheServerWhole() throws Exception {
		AppDriver.startServer(data -> {
			for (String list : new String[] { "classes", "parents" })
				for (JsonElement item : data.getAsJsonArray(list))
					if (item.getAsJsonObject().get("termCode").getAsString().equals("2024-101"))
						item.getAsJsonObject().addProperty("termCode", "2024 秋季");
		});
		openFirstClass();
		assertTrue(rows().contains("李朵朵妈妈 家长 L"));
	}

	@Test
	public void lettersHeadTheirFirstContactWhenTheListIsRedrawnFromTheMiddle() throws Exception {
		// Twelve copies of the first parent make the list long enough to scroll. The headers
		// expected at 3, 4 and 17 mean that one letter group spans rows 4 to 16, which is the
		// original and its 12 copies.
		AppDriver.startServer(data -> {
			JsonArray parents = data.getAsJsonArray("parents");
			for (int i = 0; i < 12; i++)
				parents.add(parents.get(0).getAsJsonObject().deepCopy());
		});
		ContactActivity screen = openFirstClass();
		ListView list = ((PullToRefreshListView) app.view(R.id.contact_list)).getRefreshableView();
		list.setSelection(10);
		app.run(300);
		// Redraws with the list scrolled to row 10, then builds every row fresh with a null
		// convertView. Each header must depend only on the row's position, not on the order the
		// rows were drawn in.
		screen.adapter.notifyDataSetChanged();
		app.run(300);
		List<Integer> headers = new ArrayList<Integer>();
		for (int i = 0; i < screen.contacts.size(); i++)
			if (screen.adapter.getView(i, null, list).findViewById(R.id.rel).getVisibility() == View.VISIBLE)
				headers.add(i);
		assertEquals(Arrays.asList(3, 4, 17), headers);
	}

	@Test
	public void classesSortSmallMiddleBigThenByPinyin() throws Exception {
		AppDriver.startServer(data -> {
			// Replaces the classes outright. Names with a small, middle or big prefix come first
			// in that order, the others follow by pinyin, and the empty name comes last; 小二班 comes
			// before 小一班 by pinyin as well.
			JsonArray classes = new JsonArray();
			for (String name : new String[] { "音乐班", "大一班", "中一班", "美术班", "小二班", "小一班", "" }) {
				JsonObject item = new JsonObject();
				item.addProperty("className", name);
				classes.add(item);
			}
			data.add("classes", classes);
		});
		IphoneTreeView tree = tab(1);
		assertEquals("[班级列表:小二班 小一班 中一班 大一班 美术班 音乐班 ]", groups(tree));
		tree.setSelection(tree.getCount() - 1); // the class without a name is drawn too
		app.run(300);
		// Position 7 is the eighth row, the group row plus seven classes, so the class with an
		// empty name has a row.
		assertEquals(7, tree.getLastVisiblePosition());
	}

	@Test
	public void aTeachersDetailsShowTheAvatarFullScreenSaveItAndDial() throws Exception {
		AppDriver.startServer(data -> {
			for (JsonElement teacher : data.getAsJsonArray("teachers"))
				if (teacher.getAsJsonObject().get("nickname").getAsString().equals("刘静"))
					teacher.getAsJsonObject().addProperty("headUrl", "{base}/files/none.png");
		});
		IphoneTreeView tree = tab(0);
		// Child 0 of group 0 is 陈晓燕, the only teacher under C.
		tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		app.follow();
		app.run(1000);
		assertTrue(app.texts().containsAll(Arrays.asList("陈晓燕", "教师", "13900001002")));
		app.click(R.id.contact_detail_icon);
		app.run(1000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.textView1).performClick();
		String saved = AppDriver.toast();
		// After its six-character prefix 图片已保存至, the toast holds the saved file's path, and that
		// file must not be empty.
		assertTrue(saved, saved.startsWith("图片已保存至") && new File(saved.substring(6)).length() > 0);
		ShadowDialog.getLatestDialog().dismiss();

		app.click(R.id.contact_detail_join_dialog_btn);
		// The dial button starts an ACTION_DIAL intent, and the phone number is the
		// scheme-specific part of its tel URI.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("13900001002", dial.getData().getSchemeSpecificPart());

		// an avatar that did not load has nothing to save
		app.current = main;
		// Since main is current again, follow picks up the screen opened from it; child 0 of group
		// 2 is 刘静 under L.
		tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
		app.follow();
		app.run(1000);
		app.click(R.id.contact_detail_icon);
		app.run(1000);
		ShadowDialog.getLatestDialog().findViewById(R.id.textView1).performClick();
		assertEquals("保存图片失败", AppDriver.toast());
	}

	/** The classes tab's first class: its contacts. */
	private ContactActivity openFirstClass() throws Exception {
		// The driver's current activity after follow is the class's contact screen.
		IphoneTreeView tree = tab(1);
		tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		app.follow();
		app.run(1500);
		return (ContactActivity) app.current;
	}

	/** The contacts tab, then its sub-tab: 0 teachers, 1 classes. */
	private IphoneTreeView tab(int which) throws Exception {
		// mainScreen logs in; 通讯录 switches to the contacts tab, which is fragment 2 of the main
		// screen.
		main = app.mainScreen();
		tap("通讯录");
		ContactFragment contacts = (ContactFragment) main.fragments.get(2);
		tap(which == 0 ? "教师" : "班级");
		app.run(1500);
		// The sub-tab's view exists only once the 1500 ms run has let the fragment create it.
		return contacts.fragments.get(which).getView().findViewById(R.id.iphone_tree_view);
	}

	/**
	 * Each group's own toString is followed by a colon. Children are ContactData on the teachers
	 * sub-tab and ClassData on the classes sub-tab, and any other type would fail the cast.
	 */
	private static String groups(ExpandableListView tree) {
		ExpandableListAdapter adapter = tree.getExpandableListAdapter();
		List<String> out = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			StringBuilder group = new StringBuilder(adapter.getGroup(g) + ":");
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				Object child = adapter.getChild(g, c);
				group.append(c == 0 ? "" : " ").append(child instanceof ContactData ? ((ContactData) child).getNickName()
						: ((ClassData) child).getClassName());
			}
			out.add(group.toString());
		}
		return out.toString();
	}

	/**
	 * Reads the tree's private headerView and headerVisible fields, and returns null while the
	 * header is hidden.
	 */
	private static String pinnedHeader(IphoneTreeView tree) throws Exception {
		Field header = IphoneTreeView.class.getDeclaredField("headerView");
		Field shown = IphoneTreeView.class.getDeclaredField("headerVisible");
		header.setAccessible(true);
		shown.setAccessible(true);
		return (Boolean) shown.get(tree) ? ((TextView) header.get(tree)).getText().toString() : null;
	}

	/** Each contact row: name, role and the letter header when it shows. */
	private List<String> rows() {
		// Only the rows laid out at the moment are read, not the whole data. Children without
		// R.id.rel, such as the list's own header views, are skipped.
		ListView list = ((PullToRefreshListView) app.view(R.id.contact_list)).getRefreshableView();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.rel) != null)
				out.add(((TextView) row.findViewById(R.id.item_contact_name)).getText() + " "
						+ ((TextView) row.findViewById(R.id.item_contact_role)).getText() + " "
						+ (row.findViewById(R.id.rel).getVisibility() == View.VISIBLE
								? ((TextView) row.findViewById(R.id.item_contact_capital_tv)).getText() : ""));
		}
		return out;
	}

	/**
	 * The view holding the text is often not the clickable one, so the search climbs to the
	 * nearest ancestor that has a click listener.
	 */
	private void tap(String text) throws Exception {
		View view = AppDriver.withText(main.getWindow().getDecorView(), text);
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
		app.run(500);
	}

	private void pullDown(View view) throws Exception {
		// Down at a quarter of the height, then six moves of 60 pixels each (360 in total) over
		// 120 ms, then up 20 ms later.
		float x = view.getWidth() / 2f, y = view.getHeight() / 4f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x, y + 360, 0));
	}

	/** A pull down on a SwipeRefreshLayout; Robolectric runs no spinner animation, so its end is called here. */
	private void swipeDown(View layout) throws Exception {
		pullDown(layout);
		// Calls View.onAnimationEnd on each SwipeRefreshLayout child whose simple class name is
		// CircleImageView, so the refresh listener is told as if the spinner had finished.
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++)
			if (((ViewGroup) layout).getChildAt(i).getClass().getSimpleName().equals("CircleImageView"))
				end.invoke(((ViewGroup) layout).getChildAt(i));
		app.run(1500);
	}
}
