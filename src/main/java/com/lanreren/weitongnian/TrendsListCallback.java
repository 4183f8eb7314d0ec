/*
 * Applies one batch of school dynamics to TrendsActivity. Type 1 is a pull-down refresh that
 * clears the items and resets noMoreData; other types append. Paging goes by offset: after a
 * non-empty batch, offset becomes the id of the batch's last item. An empty batch from a type 2
 * load sets noMoreData, which TrendsPullListener checks before requesting more.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import com.lanreren.weitongnian.javabean.SchoolDynamicItem;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;

import java.util.List;

import org.json.JSONObject;

class TrendsListCallback extends JsonCallback {
	final TrendsActivity activity;
	final int type;

	TrendsListCallback(TrendsActivity activity, Context context, int type) {
		super(context);
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(JSONObject response) {

		// The loading cover is hidden first, so it goes away even if parsing throws below.
		activity.loadingCover.setVisibility(View.GONE);
		try {
			if (type == 1) {
				activity.items.clear();

				activity.noMoreData = false;

				String label = DateUtils.formatDateTime(activity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// The header (true, false) is stamped for a refresh; the footer (false, true) is
				// stamped for a load-more.
				activity.listView.getLoadingLayoutProxy(true, false)
						.setLastUpdatedLabel(label);
				activity.listView.onRefreshComplete();
			} else {
				String label = DateUtils.formatDateTime(activity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				activity.listView.getLoadingLayoutProxy(false, true)
						.setLastUpdatedLabel(label);
				activity.listView.onRefreshComplete();
			}

			List<SchoolDynamicItem> items = JsonParser.fromJsonArray(
					response.toString(), SchoolDynamicItem.class, "list");

			activity.items.addAll(items);

			if (items.size() == 0) {
				// In this branch the cover shows only if no earlier items exist either: an empty
				// refresh shows it, while an empty load-more on a filled list hides it.
				activity.resultCover.setVisibility(activity.items.size() == 0 ? View.VISIBLE : View.GONE);
				if (type == 2) {
					activity.noMoreData = true;
				}
			} else {
				activity.resultCover.setVisibility(View.GONE);
				// The last item's id becomes the cursor for the next load, so the server's
				// ordering of the list decides which id that is.
				activity.offset = items.get(items.size() - 1).getId();
			}

			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
