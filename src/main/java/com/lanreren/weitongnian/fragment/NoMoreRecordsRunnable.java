/*
 * Runs after a pull up that found no more notifications. It shows a short toast, stamps the
 * footer's last-updated label with the current date and time, and ends the pull-to-refresh state.
 */
package com.lanreren.weitongnian.fragment;

import android.text.format.DateUtils;
import android.widget.Toast;

class NoMoreRecordsRunnable implements Runnable {

    final NotifyPullListener listener;

    NoMoreRecordsRunnable(NotifyPullListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(this.listener.fragment.getActivity(), "没有更多记录", Toast.LENGTH_SHORT).show();
        String label = DateUtils.formatDateTime(this.listener.fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // (false, true) targets the end footer, the one the pull up used.
        this.listener.fragment.listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
        this.listener.fragment.listView.onRefreshComplete();
    }
}
