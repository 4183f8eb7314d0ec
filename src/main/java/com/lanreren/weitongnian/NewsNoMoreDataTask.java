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
        Toast.makeText(this.listener.activity, "\u6ca1\u6709\u66f4\u591a\u8bb0\u5f55", 0).show();

        String label2 = DateUtils.formatDateTime(this.listener.activity, System.currentTimeMillis(), 524305);

        this.listener.activity.listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label2);
        this.listener.activity.listView.onRefreshComplete();
    }
}
