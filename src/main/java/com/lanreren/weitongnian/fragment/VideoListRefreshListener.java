/*
 * Swipe-to-refresh handler that reloads the camera list; ClassListCallback stops the spinner and
 * shows a toast on success.
 */
package com.lanreren.weitongnian.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class VideoListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final VideoListFragment owner;

    VideoListRefreshListener(VideoListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.loadCameras();
    }
}
