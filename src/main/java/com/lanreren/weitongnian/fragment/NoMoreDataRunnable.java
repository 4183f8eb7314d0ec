/*
 * Ends a pull-up refresh when there is nothing more to load. It shows a toast, stamps the current
 * date and time as the last-updated label of the list's end loading layout, and marks the refresh
 * complete.
 */
package com.lanreren.weitongnian.fragment;

import android.text.format.DateUtils;
import android.widget.Toast;

class NoMoreDataRunnable implements Runnable {
    final VideoPullRefreshListener listener;

    NoMoreDataRunnable(VideoPullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.fragment.getActivity(), "没有更多记录", Toast.LENGTH_SHORT).show();
        String label = DateUtils.formatDateTime(listener.fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        listener.fragment.listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
        listener.fragment.listView.onRefreshComplete();
    }
}
