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

    NotifyListCallback(NotificationFragment fragment, Context context, int i) {
        super(context);
        owner = fragment;
        loadMode = i;
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        JSONArray jsonarray;
        int i;
        try {
            if (loadMode == 1) {
                owner.notifications.clear();
                try {
                    owner.hasMore = false;
                    String s = DateUtils.formatDateTime(owner.getActivity(), System.currentTimeMillis(),
                            524305);
                    owner.listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(s);
                    owner.listView.onRefreshComplete();
                } catch (Exception exception) {
                }
            } else {
                String s1 = DateUtils.formatDateTime(owner.getActivity(), System.currentTimeMillis(),
                        524305);
                owner.listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(s1);
                owner.listView.onRefreshComplete();
            }
            jsonarray = jsonobject.getJSONArray("list");
            i = 0;
            while (i < jsonarray.length())  {
                NotifyData data = JsonParser.fromJson(jsonarray.getString(i), NotifyData.class);
                if (i == -1 + jsonarray.length())
                    owner.lastId = data.getId();
                owner.notifications.add(data);
                i++;
            }
             if (loadMode == 2 && jsonarray.length() < 1) {
                 owner.hasMore = true;
                 Toast.makeText(owner.getActivity(), "没有更多记录", Toast.LENGTH_SHORT).show();
             }
            owner.resultCover.setVisibility(owner.notifications.isEmpty() ? View.VISIBLE : View.GONE);
            owner.adapter.notifyDataSetChanged();
        } catch (org.json.JSONException jsonexception) {
            jsonexception.printStackTrace();
            owner.adapter.notifyDataSetChanged();
        }
        owner.loadingCover.setVisibility(View.GONE);
    }
}
