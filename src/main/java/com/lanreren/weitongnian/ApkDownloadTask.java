/*
 * Download task for an update APK that, once the download finishes, builds the installer path from
 * external storage and the update version and passes it to insertAPK along with the
 * UpdataActivity.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.os.Environment;

import com.zhaojin.utils.DownFileUtil;

class ApkDownloadTask extends DownFileUtil {
	final UpdataActivity activity;

	ApkDownloadTask(UpdataActivity activity, Context context, String url,
			String dirPath, String fileName, String title) {
		super(context, url, dirPath, fileName, title);
		this.activity = activity;
	}

	@Override
	public void downChange(long currentSize, long totalSize) {

	}

	@Override
	public void downOK() {
		// The path is built here from the version rather than from the constructor's dirPath and
		// fileName, so the two must point to the same file; for example, version 1.2 gives
		// <external storage>/weitongnian1.2.apk.
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/weitongnian"
				+ activity.updateInfo.getVersion()
				+ ".apk";

		insertAPK(filePath, activity);
	}
}
