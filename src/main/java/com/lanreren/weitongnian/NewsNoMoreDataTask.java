/*
 * Runnable posted when the user pulls up past the last page. It shows a short toast, stamps the
 * footer's last-updated label with the current time and calls onRefreshComplete, so the pull-up
 * indicator does not keep showing the loading state.
 */
package com.lanreren.weitongnian;

import android.text.format.DateUtils;
import android.widget.Toast;

class NewsNoMoreDataTask implements Runnable {
    final NewsPullListener listener;

    NewsNoMoreDataTask(NewsPullListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(this.listener.activity, "\u6ca1\u6709\u66f4\u591a\u8bb0\u5f55", Toast.LENGTH_SHORT).show();

        String label = DateUtils.formatDateTime(this.listener.activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        this.listener.activity.listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
        this.listener.activity.listView.onRefreshComplete();
    }
}
