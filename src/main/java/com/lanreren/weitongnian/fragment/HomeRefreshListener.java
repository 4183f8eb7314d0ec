/*
 * Swipe-to-refresh handler that reloads the attendance stats; SignDataCallback or
 * SignDataErrorListener then stops the spinner.
 */
package com.lanreren.weitongnian.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment owner;

    HomeRefreshListener(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.loadSignStats();
    }
}
