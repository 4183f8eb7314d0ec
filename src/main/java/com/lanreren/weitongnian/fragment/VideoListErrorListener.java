/*
 * Network-failure handler for the full video-list request. It ends the pull, hides the fragment's
 * loading view and shows the no-data view only if no videos are already held, so results from an
 * earlier load stay on screen.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;

class VideoListErrorListener extends ErrorCallback {

    final CameraVideoListFragment fragment;

    VideoListErrorListener(CameraVideoListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(VolleyError error) {
        fragment.listView.onRefreshComplete();
        fragment.loadingView.setVisibility(View.GONE);
        if (fragment.videos.size() == 0) {
            fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            fragment.noDataView.setVisibility(View.GONE);
        }
    }

}
