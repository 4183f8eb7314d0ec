/*
 * Routes pull-to-refresh gestures on the news list: pull-down reloads from the first page with
 * type 1, and pull-up loads the next page with type 2 unless nextPage has already passed
 * totalPages.
 */
package com.lanreren.weitongnian;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsPullListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final NewsActivity activity;

	NewsPullListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadNotifications(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, with totalPages 3 and nextPage 4, no request is made, and the completion
		// task runs after a 500 ms delay instead.
		if (activity.nextPage > activity.totalPages) {
			Handler handler = new Handler();
			handler.postDelayed(
					new NewsNoMoreDataTask(this), 500);
		} else {
			activity.loadNotifications(2);
		}
	}

}
