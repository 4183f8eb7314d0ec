/*
 * Ends the pull-to-refresh animation on the fragment's list; stopRefreshDelayed posts it to run
 * 500 ms later.
 */
package com.lanreren.weitongnian.fragment;

class StopRefreshRunnable implements Runnable {
    final CameraVideoListFragment fragment;

    StopRefreshRunnable(CameraVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }
}
