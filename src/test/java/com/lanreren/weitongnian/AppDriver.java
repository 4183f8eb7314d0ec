package com.lanreren.weitongnian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanreren.weitongnian.util.UrlBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

/** Runs the app as a phone's launcher does, against the school's server stand-in in stubs/. */
public class AppDriver {
	public static SchoolServer server;
	public Activity current;

	/** Starts the stand-in (once per test) and points the app's bases at it. */
	public static SchoolServer startServer() throws Exception {
		server = SchoolServer.start(0, new File("stubs/schoolserver/school-data.json"));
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

	/** The manifest's launcher activity, started with its launch intent. */
	public Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	public Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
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
