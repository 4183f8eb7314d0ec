/*
 * Connects CameraVideoListFragment's pull-to-refresh list to its loading. Pulling down calls
 * loadPage(1). Pulling up calls loadPage(2) unless noMoreRecords is set; in that case
 * NoMoreDataRunnable ends the refresh 500 ms later, on a Handler bound to the calling thread's
 * looper.
 */
package com.lanreren.weitongnian.fragment;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VideoPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CameraVideoListFragment fragment;

    VideoPullRefreshListener(CameraVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment.noMoreRecords) {
            new Handler().postDelayed(new NoMoreDataRunnable(this), 500);
        } else {
            fragment.loadPage(2);
        }
    }
}
