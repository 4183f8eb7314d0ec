/*
 * Rebuilds the parent contact list from a server reply. The list is cleared, and each entry of the
 * reply's "list" array is parsed into a contact tagged type 1. Each contact gets an index letter
 * from the first character of its nickname, and the whole list is then sorted by that letter. Only
 * after sorting does it ask the activity to load teachers, so the parents are in place before the
 * teachers are merged in.
 */
package com.lanreren.weitongnian;

import android.content.Context;

import com.lanreren.weitongnian.javabean.ContactData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;
import com.zhaojin.utils.StringUtils;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactListCallback extends JsonCallback {

        ContactListCallback(ContactActivity activity,
                            Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject result) {
            if (!activity.contacts.isEmpty())
                activity.contacts.clear();
            JSONArray array;
            try {
                array = result.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    ContactData contactData = JsonParser.fromJson(array
                            .getJSONObject(i).toString(), ContactData.class);
                    // A blank nickname gets an empty letter, which sorts ahead of every other
                    // letter.
                    if (StringUtils.isNullOrBlanK(contactData.getNickName()))
                        contactData.setFirstLetter("");
                    else
                        contactData.setFirstLetter(StringUtils
                                .getPYIndexStr(contactData.getNickName()
                                        .substring(0, 1)));
                    contactData.setType(1);
                    activity.contacts.add(contactData);
                }
                Collections.sort(activity.contacts,
                        new ContactFirstLetterComparator(this));
                activity.loadTeachers();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final ContactActivity activity;
    }
