/*
 * Builds one app folder path under the external storage root when the class loads; rootDir,
 * imageDir and cacheDir all point to that same folder.
 */
package com.lanreren.weitongnian.util;

import android.os.Environment;

public class AppPaths {

    public final static String appDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/weitongnian";
    public final static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public final static String rootDir = appDir;
    public final static String imageDir = appDir;
    public final static String cacheDir = appDir;
}
