/*
 * Application subclass that sets up the global ImageLoader once when the process starts, before
 * any screen loads images. Images are cached on disk in AppPaths.appDir with hashed file names,
 * and in memory through weak references.
 */
package com.lanreren.weitongnian.util;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;

public class MyAPP extends Application {


	@Override
	public void onCreate() {
		super.onCreate();
	    initImageLoader();

	}

	// 初始化ImageLoader
    @SuppressWarnings("deprecation")
	private void initImageLoader() {
		DiskCache diskCache;
		try {
			// Caps the disk cache at 50 × 1024 × 1024 = 52,428,800 bytes, evicting the least
			// recently used files.
			diskCache = new LruDiskCache(new File(AppPaths.appDir), new HashCodeFileNameGenerator(), 50 * 1024 * 1024);	//缓存在sdcard上的硬盘缓存大小50M
		} catch (IOException e) {
			// If the size-limited cache cannot be opened, falls back to an uncapped cache in the
			// same folder so image loading keeps working.
			diskCache = new UnlimitedDiskCache(new File(AppPaths.appDir));
		}
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(diskCache)
                .memoryCache(new WeakMemoryCache())							//弱引用内存缓存
				.memoryCacheSize(10 * 1024 * 1024)                            //内存缓存上限
				.threadPoolSize(5)
				.build();
        ImageLoader.getInstance().init(config);
    }
}
