/*
 * Routes NotificationFragment's pull gestures: a pull down reloads from the start, and a pull up
 * loads older items. When noMoreRecords is set, a pull up sends no request and instead, after 500 ms,
 * shows the no-more-records message and closes the footer.
 */
package com.lanreren.weitongnian.fragment;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class NotifyPullListener implements OnRefreshListener2<ListView> {

    final NotificationFragment fragment;

    NotifyPullListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment.noMoreRecords) {
            new Handler().postDelayed(new NoMoreRecordsRunnable(this), 500);
        } else {
            fragment.requestList(2);
        }
    }
}
