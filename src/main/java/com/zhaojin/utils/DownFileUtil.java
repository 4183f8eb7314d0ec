// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;

/**
 * Downloads one URL to a file on external storage through the system DownloadManager, and reports
 * progress and the final result through overridable hooks. downFile stores the download id, the
 * receiver and the observer. onComplete later compares against that id and unregisters those two,
 * so one instance tracks one download at a time.
 */
public class DownFileUtil {

	private static final String DOWNLOADS_PACKAGE = "com.android.providers.downloads";

	private final Context context;
	private final String url;
	private final String fileName;
	private final String localPath;
	private final String title;
	private DownloadManager manager;
	/**
	 * Id returned by enqueue. onComplete ignores completion broadcasts for any other id, and
	 * onProgress queries only this row.
	 */
	private long downloadId;
	private BroadcastReceiver completeReceiver;
	private ContentObserver progressObserver;

	public DownFileUtil(Context context, String url, String fileName, String localPath,
			String title) {
		// The application context, not the caller's, is kept. The receiver and observer registered
		// on it can then outlast the screen that started the download.
		this.context = context.getApplicationContext();
		this.url = url;
		this.fileName = fileName;
		this.localPath = localPath;
		this.title = title;
	}

	public void downFile() {
		manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// Returns before enqueueing when the service is missing or the downloads provider is
		// disabled, so no receiver or observer gets registered.
		if (manager == null || isDownloadManagerDisabled()) {
			Toast.makeText(context, "系统下载管理器不可用，请启用系统下载管理器", Toast.LENGTH_LONG).show();
			return;
		}
		// localPath and fileName are joined with no separator, so localPath needs a trailing
		// slash. For example, "app/" + "x.apk" gives <storage root>/app/x.apk.
		File file = new File(Environment.getExternalStorageDirectory(), localPath + fileName);
		// An earlier file at the same path is removed before the new download targets that exact
		// URI.
		if (file.exists())
			file.delete();
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(fileName);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationUri(Uri.fromFile(file));
		downloadId = manager.enqueue(request);

		// Both listeners hold this instance and call back into onComplete and onProgress.
		completeReceiver = new CompleteReceiver(this);
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// From API 33 a runtime receiver must state whether it is exported. EXPORTED lets the
		// system's completion broadcast reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
		else
			context.registerReceiver(completeReceiver, filter);
		// new Handler() binds to the calling thread's looper, so onChange, and through it
		// downChange, run on that thread. The table URI is watched with its descendants, so a
		// change to any download row triggers a query.
		progressObserver = new ProgressObserver(this, new Handler());
		context.getContentResolver().registerContentObserver(
				Uri.parse("content://downloads/my_downloads"), true, progressObserver);
	}

	/**
	 * Only the three disabled states count as off; default and enabled count as usable.
	 */
	private boolean isDownloadManagerDisabled() {
		try {
			int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOADS_PACKAGE);
			return state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
		} catch (IllegalArgumentException e) {
			// the package manager does not know the provider's package: nothing says it is off
			return false;
		}
	}

	/**
	 * Re-reads this download's row on each change and passes bytes so far and the total size to
	 * downChange. Several changes can arrive before the numbers move.
	 */
	void onProgress() {
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor == null)
			return;
		try {
			if (cursor.moveToFirst())
				downChange(cursor.getLong(cursor.getColumnIndex(
						DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)), cursor.getLong(
						cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
		} finally {
			// Closed in finally, so the cursor is released even if downChange throws.
			cursor.close();
		}
	}

	void onComplete(long id) {
		// Every download on the device sends this broadcast; only this download's id continues.
		if (id != downloadId)
			return;
		// Both listeners are removed before the status is read, so progress calls stop at
		// completion whatever the outcome.
		context.unregisterReceiver(completeReceiver);
		context.getContentResolver().unregisterContentObserver(progressObserver);
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor == null)
			return;
		int status;
		try {
			// A missing cursor or row ends here silently: neither downOK nor the failure toast
			// runs.
			if (!cursor.moveToFirst())
				return;
			status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
		} finally {
			cursor.close();
		}
		// Any status other than successful shows the failure toast.
		if (status == DownloadManager.STATUS_SUCCESSFUL)
			downOK();
		else
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Subclass hooks; both do nothing by default.
	 */
	protected void downChange(long loadSize, long maxSize) {
	}

	protected void downOK() {
	}

	/**
	 * Opens the given file with the package-archive type. NEW_TASK lets a non-activity context
	 * start the activity.
	 */
	public void insertAPK(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	static class CompleteReceiver extends BroadcastReceiver {
		final DownFileUtil owner;

		CompleteReceiver(DownFileUtil owner) {
			this.owner = owner;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			owner.onComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
		}
	}

	static class ProgressObserver extends ContentObserver {
		final DownFileUtil owner;

		ProgressObserver(DownFileUtil owner, Handler handler) {
			super(handler);
			this.owner = owner;
		}

		@Override
		public void onChange(boolean selfChange) {
			owner.onProgress();
		}
	}
}
