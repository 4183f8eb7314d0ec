/*
 * Pull-to-refresh callback for CameraVideoListFragment that, whenever the user pulls the list, calls
 * the fragment's loadPage with page 1.
 */
package com.lanreren.weitongnian.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class VideoRefreshListener implements OnRefreshListener<ListView> {

    /**
     * Back-reference used to reach the fragment's request method.
     */
    final CameraVideoListFragment fragment;

    VideoRefreshListener(CameraVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadPage(1);
    }
}
