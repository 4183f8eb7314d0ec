package com.lanreren.weitongnian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tianwan.app.weitongnianyuanzhang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
	/**
	 * The console stream: every write is forwarded to it, and tearDown puts it back.
	 */
	private PrintStream out;
	/** What the stand-in logs (each call, and each feedback with its version). */
	private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
		out = System.out;
		// Both write overloads reach the console and the buffer; the one-byte form wraps its byte
		// in an array, and autoflush is on.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				out.write(b, off, len);
				serverLog.write(b, off, len);
			}
		}, true));
	}

	@After
	public void tearDown() {
		System.setOut(out);
		AppDriver.stopServer();
	}

	private AppDriver feedback() throws Exception {
		AppDriver app = AboutTest.about();
		app.click(R.id.rlFeedBack);
		app.follow();
		return app;
	}

	private String log() throws Exception {
		// Decoded as UTF-8 because the logged feedback is Chinese.
		return serverLog.toString("UTF-8");
	}

	@Test
	public void feedbackIsSentWithTheVersionAndThanked() throws Exception {
		AppDriver app = feedback();
		app.type(R.id.change_nickname_input, "希望增加请假审批");
		app.click(R.id.change_nickname_confirm);
		app.run(1500);
		assertEquals("感谢您的宝贵意见", AppDriver.toast());
		assertTrue(app.current.isFinishing());
		assertTrue(log(), log().contains("(version 1.0): 希望增加请假审批"));

		// the profile, as made again (e.g. on a rotation), still shows the user's own name
		Activity main = app.open(new android.content.Intent(app.current, MainActivity.class));
		app.run(500);
		assertEquals("周园长", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
	}

	@Test
	public void emptyOrBlankTextIsNotSentAndAFailedSendCanBeRetried() throws Exception {
		AppDriver app = feedback();
		// Empty text and blank text get different toasts; neither makes a call to /app/feedback,
		// and the screen stays open.
		app.click(R.id.change_nickname_confirm);
		app.run(800);
		assertEquals("请输入内容", AppDriver.toast());
		app.type(R.id.change_nickname_input, "   ");
		app.click(R.id.change_nickname_confirm);
		app.run(800);
		assertEquals("输入内容不合法", AppDriver.toast());
		assertFalse(log().contains("/app/feedback"));
		assertFalse(app.current.isFinishing());

		AppDriver.stopServer();
		app.type(R.id.change_nickname_input, "很好用");
		app.click(R.id.change_nickname_confirm);
		app.run(1500);
		assertTrue(app.view(R.id.change_nickname_confirm).isEnabled());
		assertFalse(app.current.isFinishing());
	}
}
