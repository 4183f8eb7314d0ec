/*
 * Swipe-refresh callback that calls TeacherListFragment.loadContacts again, so each pull reloads
 * the whole teacher list.
 */
package com.lanreren.weitongnian.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

//老师页面手动刷新通讯录时的监听器
class TeacherRefreshListener implements OnRefreshListener {

    final TeacherListFragment fragment;

    TeacherRefreshListener(TeacherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadContacts();
    }
}
