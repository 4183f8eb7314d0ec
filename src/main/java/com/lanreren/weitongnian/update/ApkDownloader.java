/*
 * Download helper subclass that ignores progress and, once finished, passes an APK path in
 * external storage, built from the checker's update version, to the inherited insertAPK along with
 * the checker's context.
 */
package com.lanreren.weitongnian.update;

import android.content.Context;
import android.os.Environment;

import com.zhaojin.utils.DownFileUtil;

class ApkDownloader extends DownFileUtil {
	final UpdateChecker checker;

	ApkDownloader(UpdateChecker checker, Context context, String httpUrl,
			String fileName, String localPath, String title) {
		super(context, httpUrl, fileName, localPath, title);
		this.checker = checker;
	}

	@Override
	public void downChange(long loadSize, long maxSize) {
	}

	@Override
	public void downOK() {
		// The path must stay in step with the file name that UpdateChecker.downloadApk passes to
		// the constructor.
		insertAPK(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/weitongnian" + checker.updateInfo.getVersion() + ".apk",
				checker.context);
	}
}
