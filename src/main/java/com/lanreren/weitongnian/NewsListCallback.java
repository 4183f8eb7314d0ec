/*
 * Applies one page of the notification list to NewsActivity. Type 1 is a pull-down refresh that
 * clears the list and resets nextPage to 2; any other type appends a page and advances nextPage.
 * Both paths record totalPages from pagesize, stamp the matching header or footer with the current
 * time and end the refresh. NewsPullListener compares nextPage with totalPages to decide whether
 * to load more.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import com.lanreren.weitongnian.javabean.NotifyData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsListCallback extends JsonCallback {
	final NewsActivity activity;
	final int type;

	NewsListCallback(NewsActivity activity, Context context, int type) {
		super(context);
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			activity.totalPages = response.getInt("pagesize");

			if (type == 1) {
				activity.notifications.clear();
				// After a refresh, page 1 is loaded, so the next pull-up asks for page 2; with
				// pagesize 3, pages 2 and 3 load, and then nextPage 4 exceeds totalPages.
				activity.nextPage = 2;

				String label = DateUtils.formatDateTime(activity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// getLoadingLayoutProxy(true, false) addresses the pull-down header; the (false,
				// true) call below addresses the pull-up footer.
				activity.listView.getLoadingLayoutProxy(true, false)
						.setLastUpdatedLabel(label);
				activity.listView.onRefreshComplete();
			} else {
				// nextPage is advanced before the list is parsed, so the page still counts as
				// loaded even if parsing fails afterwards.
				activity.nextPage += 1;

				String label = DateUtils.formatDateTime(activity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				activity.listView.getLoadingLayoutProxy(false, true)
						.setLastUpdatedLabel(label);
				activity.listView.onRefreshComplete();
			}

			JSONArray jsonAry = response.getJSONArray("list");
			for (int i = 0; i < jsonAry.length(); i++) {
				NotifyData item = JsonParser.fromJson(jsonAry.getString(i),
						NotifyData.class);
				activity.notifications.add(item);
			}

			// The empty-result cover depends on the whole accumulated list, not just this page.
			activity.resultCover
					.setVisibility(activity.notifications.isEmpty() ? View.VISIBLE
							: View.GONE);
			activity.notificationAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			activity.listView.onRefreshComplete();
			activity.notificationAdapter.notifyDataSetChanged();
		}
		// Runs after both the success and the parse-failure paths.
		activity.loadingCover.setVisibility(View.GONE);
	}
}
