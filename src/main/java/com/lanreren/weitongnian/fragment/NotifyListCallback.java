/*
 * Applies one page of notifications to NotificationFragment. In mode 1 it clears the list, resets
 * noMoreRecords and closes the top refresh indicator; in any other mode it closes the bottom
 * indicator and appends. Each entry of "list" is parsed into NotifyData and added, and the last
 * entry's id goes to lastId. An empty page in mode 2 sets noMoreRecords and shows a toast. The
 * empty-result cover, the adapter and the loading cover are updated at the end.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import com.lanreren.weitongnian.javabean.NotifyData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotifyListCallback extends JsonCallback {
    final NotificationFragment owner;
    final int loadMode;

    NotifyListCallback(NotificationFragment fragment, Context context, int mode) {
        super(context);
        owner = fragment;
        loadMode = mode;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray list;
        int i;
        try {
            if (loadMode == 1) {
                owner.notifications.clear();
                // Errors while updating the header label are swallowed, so the list is still
                // refilled.
                try {
                    owner.noMoreRecords = false;
                    String label = DateUtils.formatDateTime(owner.getActivity(), System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    owner.listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                    owner.listView.onRefreshComplete();
                } catch (Exception exception) {
                }
            } else {
                String label = DateUtils.formatDateTime(owner.getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                owner.listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
                owner.listView.onRefreshComplete();
            }
            list = response.getJSONArray("list");
            i = 0;
            while (i < list.length())  {
                NotifyData data = JsonParser.fromJson(list.getString(i), NotifyData.class);
                // Only the final index sets lastId: with 3 entries it comes from index 2, and an
                // empty page leaves lastId unchanged.
                if (i == -1 + list.length())
                    owner.lastId = data.getId();
                owner.notifications.add(data);
                i++;
            }
             if (loadMode == 2 && list.length() < 1) {
                 owner.noMoreRecords = true;
                 Toast.makeText(owner.getActivity(), "没有更多记录", Toast.LENGTH_SHORT).show();
             }
            owner.resultCover.setVisibility(owner.notifications.isEmpty() ? View.VISIBLE : View.GONE);
            owner.adapter.notifyDataSetChanged();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            owner.adapter.notifyDataSetChanged();
        }
        owner.loadingCover.setVisibility(View.GONE);
    }
}
