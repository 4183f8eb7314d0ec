/*
 * Runnable that, when run, asks the owning AboutActivity to recompute and show its cache size.
 */
package com.lanreren.weitongnian;

class AboutDelayedTask implements Runnable {
	final AboutActivity activity;

	AboutDelayedTask(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateCacheSize();
	}
}
