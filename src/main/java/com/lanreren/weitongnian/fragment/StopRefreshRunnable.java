package com.lanreren.weitongnian.fragment;

class StopRefreshRunnable implements Runnable {
    final VideoListFragment2 fragment;

    StopRefreshRunnable(VideoListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }
}
