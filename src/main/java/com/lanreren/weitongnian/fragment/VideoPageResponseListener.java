/*
 * Handles the JSON reply to a paged video request from CameraVideoListFragment, where pageType 1
 * replaces the list and 2 appends older entries. On success it stamps and closes the matching
 * pull-to-refresh header, parses the "list" array, records the last item's id in lastId, merges,
 * sorts newest first with DescendingDateComparator and redraws. noMoreRecords is cleared on a
 * refresh and set to true when an older-page fetch adds nothing.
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

/**
 * 视频列表的分页加载监听器
 * pageType：加载方式，2为加载旧视频，1为刷新
 */
class VideoPageResponseListener extends JsonCallback {

    final CameraVideoListFragment fragment;

    /**
     * Fixed per request. Any value other than 1 takes the older-page header branch, but only 2
     * triggers the noMoreRecords updates.
     */
    final int pageType;

    VideoPageResponseListener(CameraVideoListFragment fragment, Context context, int type) {
        super(context);
        this.fragment = fragment;
        this.pageType = type;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (pageType == 1) {
                // A refresh starts from a full reload, so the flag set by an earlier empty
                // older-page load is reset.
                fragment.noMoreRecords = false;
                fragment.videos.clear();
                //改变刷新控件上面的刷新时间
                String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                fragment.listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                //刷新完成
                fragment.listView.onRefreshComplete();
            } else {
                String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // (false, true) selects the pull-from-end footer that is used for loading older
                // items.
                fragment.listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
                fragment.listView.onRefreshComplete();
            }
            List<VideoData> data = JsonParser.fromJsonArray(response.toString(), VideoData.class, "list");
            if (data != null && data.size() > 0) {
                // lastId is the id of the last parsed item in server order, taken before sorting.
                // An empty page leaves it unchanged.
                fragment.lastId = data.get(data.size() - 1).getId();
            }
            if (pageType == 2) {
                if (data == null || data.size() < 1) {
                    fragment.noMoreRecords = true;
                }
            }
            fragment.videos.addAll(data);
            // The sort comes after the merge, so appended older items are placed among the
            // existing ones by date and time.
            Collections.sort(fragment.videos, new DescendingDateComparator());
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        fragment.loadingView.setVisibility(View.GONE);
        if (fragment.videos.size() == 0) {
            // An empty list after an older-page load also sets noMoreRecords, matching the branch above.
            if (pageType == 2) {
                fragment.noMoreRecords = true;
            }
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
