package com.lanreren.weitongnian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanreren.weitongnian.util.UrlBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import schoolserver.SchoolServer;

/** Runs the app as a phone's launcher does, against the school's server stand-in in stubs/. */
public class AppDriver {
	/** The head teacher's account in the stand-in's data file. */
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "123456";

	public static SchoolServer server;
	public Activity current;
	/** The controller of the activity opened last, to rotate it. */
	public ActivityController<? extends Activity> controller;

	/** Starts the stand-in (once per test) and points the app's bases at it. */
	public static SchoolServer startServer() throws Exception {
		return startServer(null);
	}

	/** Starts the stand-in on its data file, or on a copy of it changed by edit, and points the app at it. */
	public static SchoolServer startServer(Consumer<JsonObject> edit) throws Exception {
		stopServer();
		File data = new File("stubs/schoolserver/school-data.json");
		if (edit != null) {
			JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
					.getAsJsonObject();
			edit.accept(json);
			data = File.createTempFile("school-data", ".json");
			data.deleteOnExit();
			Files.write(data.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
		}
		server = SchoolServer.start(0, data);
		UrlBuilder.httpBaseUrl = server.baseUrl() + "/weitongnian/v3";
		UrlBuilder.httpsBaseUrl = server.baseUrl() + "/weitongnian/v3";
		UrlBuilder.uploadBaseUrl = server.baseUrl();
		return server;
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** The manifest's launcher activity, started with its launch intent, as in a new process. */
	public Activity launch() throws Exception {
		java.lang.reflect.Field store = com.lanreren.weitongnian.util.SessionStore.class.getDeclaredField("instance");
		store.setAccessible(true);
		store.set(null, null);
		MainActivity.currentUser = null;
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	public Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(type, intent).setup();
		current = controller.get();
		return current;
	}

	/** Opens the activity that the app started last, if any. */
	public Activity follow() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : open(next);
	}

	/** Lets the main looper run for the given app time, while the network and other threads answer. */
	public void run(long millis) throws Exception {
		long end = System.currentTimeMillis() + Math.max(millis, 400);
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public View view(int id) {
		return current.findViewById(id);
	}

	public void click(int id) throws Exception {
		view(id).performClick();
		run(0);
	}

	public void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the app logged the text, as UrlBuilder logs each URL it builds. */
	public static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.msg != null && item.msg.contains(text))
				return true;
		return false;
	}

	/** The system recreates the screen from its saved state: on a rotation, or in a new process. */
	public Activity recreate(boolean newProcess) throws Exception {
		Bundle saved = new Bundle();
		controller.pause().stop().saveInstanceState(saved).destroy();
		if (newProcess) {
			MainActivity.currentUser = null;
			MainActivity.requestQueue = null;
		}
		controller = Robolectric.buildActivity(current.getClass(), current.getIntent()).setup(saved);
		current = controller.get();
		run(1500);
		return current;
	}

	/** From the launcher, as a user on a first run: the guide's four pages, then login with the given account. */
	public Activity loginFromStart(String phone, String password) throws Exception {
		launch();
		run(2500);
		follow();
		ViewPager pager = find(current.getWindow().getDecorView(), ViewPager.class);
		pager.setCurrentItem(3);
		run(0);
		pager.findViewById(3).performClick();
		follow();
		type(com.tianwan.app.weitongnianyuanzhang.R.id.login_uid_input, phone);
		type(com.tianwan.app.weitongnianyuanzhang.R.id.login_passwd_input, password);
		click(com.tianwan.app.weitongnianyuanzhang.R.id.login_btn);
		run(1500);
		return current;
	}

	/** Logged in as the head teacher, on the main screen with its first data loaded. */
	public MainActivity mainScreen() throws Exception {
		loginFromStart(PHONE, PASSWORD);
		follow();
		run(1500);
		return (MainActivity) current;
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The view under view that shows the text. */
	public static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts a user sees on the current screen. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		collect(current.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	public String screen() {
		return current.getClass().getSimpleName() + " " + texts();
	}
}
