/*
 * Routes pull gestures on the trends list. Pull-down reloads from scratch with type 1. Pull-up
 * loads more with type 2 unless noMoreData is set; in that case no request is made, and only the
 * completion task runs after 500 ms.
 */
package com.lanreren.weitongnian;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zhaojin.utils.LogUtils;

class TrendsPullListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final TrendsActivity activity;

	TrendsPullListener(TrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadDynamics(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.noMoreData) {
			Handler handler = new Handler();
			handler.postDelayed(new TrendsNoMoreDataTask(this), 500);
		} else {
			activity.loadDynamics(2);
			LogUtils.e("上拉加载", "type=2");
		}
	}
}
