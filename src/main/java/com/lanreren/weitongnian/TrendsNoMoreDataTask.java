/*
 * Runnable posted when load-more is pulled after the last batch. It shows a no-more-records toast,
 * stamps the footer's last-updated label with the current time and ends the refresh.
 */
package com.lanreren.weitongnian;

import android.text.format.DateUtils;
import android.widget.Toast;

class TrendsNoMoreDataTask implements Runnable {
	final TrendsPullListener listener;

	TrendsNoMoreDataTask(TrendsPullListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Toast.makeText(listener.activity, "没有更多记录", Toast.LENGTH_SHORT).show();

		String label = DateUtils.formatDateTime(
				listener.activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		listener.activity.listView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel(label);
		listener.activity.listView.onRefreshComplete();
	}
}
