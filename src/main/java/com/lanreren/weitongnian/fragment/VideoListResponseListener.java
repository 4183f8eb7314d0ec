/*
 * Handles the JSON reply to a full video-list request from CameraVideoListFragment. It replaces the
 * fragment's videos with the parsed "list" array, stamps the pull-to-refresh header with the
 * current time, ends the refresh, sorts by start time and redraws the adapter. The success and
 * error paths both end the refresh and hide the loading view, and they show the no-data view only
 * when videos is empty.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import com.lanreren.weitongnian.javabean.VideoData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class VideoListResponseListener extends JsonCallback {

    final CameraVideoListFragment fragment;

    VideoListResponseListener(CameraVideoListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        //更新视频列表
        try {
            // Cleared before parsing, so if parsing throws, the list stays empty, is redrawn and
            // the no-data view is shown below.
            fragment.videos.clear();
            List<VideoData> data = JsonParser.fromJsonArray(response.toString(), VideoData.class, "list");
            fragment.videos.addAll(data);
            String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // (true, false) selects the pull-from-start header, the one whose pull started this
            // refresh.
            fragment.listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
            fragment.listView.onRefreshComplete();
            // The sort runs after addAll, so the displayed order comes from StartTimeComparator
            // rather than from the server.
            Collections.sort(fragment.videos, new StartTimeComparator());
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            fragment.listView.onRefreshComplete();
            fragment.adapter.notifyDataSetChanged();
        }
        // This sits outside the try, so the loading view is hidden even when parsing fails.
        fragment.loadingView.setVisibility(View.GONE);
        if (fragment.videos.size() == 0) {
            fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            fragment.noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(JSONObject response) {
        fragment.listView.onRefreshComplete();
        fragment.loadingView.setVisibility(View.GONE);
        if (fragment.videos.size() == 0) {
            fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            fragment.noDataView.setVisibility(View.GONE);
        }
    }

}
