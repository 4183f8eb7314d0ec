/*
 * Failure handler for paged video requests. It ends the pull, hides CameraVideoListFragment's loading
 * view and toggles the no-data view depending on whether any videos remain, leaving the list,
 * lastId and noMoreRecords as they were.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.lanreren.weitongnian.util.ErrorCallback;

/**
 * 视频列表分页加载失败时的监听器
 */
class VideoPageErrorListener extends ErrorCallback {

    final CameraVideoListFragment fragment;

    VideoPageErrorListener(CameraVideoListFragment fragment, Context context) {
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
