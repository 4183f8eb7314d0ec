package com.lanreren.weitongnian.util;

import android.os.Environment;

public class AppPaths {

    public final static String appDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/weitongnian";
    public final static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
}
