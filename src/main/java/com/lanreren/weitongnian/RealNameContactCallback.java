/*
 * Merges the teacher list from a server reply into the contact screen, then refreshes the screen.
 * Each entry of the "list" array becomes a contact tagged type 2, indexed by the first character
 * of its real name, and the teachers are sorted by that index. The index is then blanked and the
 * teachers are placed ahead of the parents. Finally the adapter, the cover layouts and the
 * pull-to-refresh header are updated.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import com.lanreren.weitongnian.javabean.ContactData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;
import com.zhaojin.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RealNameContactCallback extends JsonCallback {

        RealNameContactCallback(ContactActivity activity,
                                Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject result) {
            try {
                JSONArray array = result.getJSONArray("list");
                List<ContactData> teachers = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    ContactData contactData = JsonParser.fromJson(array
                            .getJSONObject(i).toString(), ContactData.class);
                    if (StringUtils.isNullOrBlanK(contactData.getRealName()))
                        contactData.setFirstLetter("");
                    else
                        contactData.setFirstLetter(StringUtils
                                .getPYIndexStr(contactData.getRealName()
                                        .substring(0, 1)));
                    contactData.setType(2);
                    teachers.add(contactData);
                }

                Collections.sort(teachers, new RealNameComparator(this));

                // Cleared after sorting, so the teachers keep their sorted order but carry no
                // letter into the merged list.
                for (int i = 0; i < teachers.size(); i++)
                    teachers.get(i).setFirstLetter("");

                // Inserted at index 0 so the teachers come before the parents that were already
                // loaded.
                activity.contacts.addAll(0, teachers);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even when parsing fails, so the loading cover is hidden and the refresh ends
            // either way.
            activity.adapter.notifyDataSetChanged();
            activity.loadingCoverLayout.setVisibility(View.GONE);
            // The empty-result cover appears only when neither parents nor teachers produced an
            // entry.
            if (activity.contacts.size() == 0)
                activity.resultCoverLayout.setVisibility(View.VISIBLE);
            String label = DateUtils.formatDateTime(activity,
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            activity.listView.getLoadingLayoutProxy()
                    .setLastUpdatedLabel(label);
            activity.listView.onRefreshComplete();
        }

        final ContactActivity activity;
    }
