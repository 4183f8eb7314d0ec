/*
 * Turns the teacher-list JSON into the letter-grouped data behind TeacherListFragment's tree. It
 * clears both collections, then parses each entry of "list" into a ContactData, derives its first
 * letter from the pinyin index of the nickname's first character, marks it type 1 and files it
 * under that letter, recording new letters as they appear. The letters are then sorted, and the
 * adapter is redrawn and fully expanded.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lanreren.weitongnian.javabean.ContactData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;
import com.zhaojin.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeacherListResponseListener extends JsonCallback {

    final TeacherListFragment fragment;

    TeacherListResponseListener(TeacherListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        fragment.contactsByLetter.clear();
        fragment.letters.clear();
        // The loading cover is hidden before parsing, so it disappears even if the JSON turns out
        // to be malformed.
        fragment.loadingCover.setVisibility(View.GONE);
        try {
            JSONArray list = response.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject temp = list.getJSONObject(i);
                ContactData data = JsonParser.fromJson(temp.toString(), ContactData.class);
                //将名字首字转换成拼音首字母
                if (StringUtils.isNullOrBlanK(data.getNickName())) {
                    // Contacts with a blank nickname get an empty first letter and share one
                    // group.
                    data.setFirstLetter("");
                } else {
                    String firstName = data.getNickName().substring(0, 1);
                    data.setFirstLetter(StringUtils.getPYIndexStr(firstName));
                }
                data.setType(1);
                // The first contact for a letter creates its list and records the letter once, so
                // letters never holds duplicates.
                if (fragment.contactsByLetter.get(data.getFirstLetter()) != null) {
                    fragment.contactsByLetter.get(data.getFirstLetter()).add(data);
                } else {
                    ArrayList<ContactData> temp_letter = new ArrayList<>();
                    temp_letter.add(data);
                    //将首字母和相对应的联系人放入map
                    fragment.contactsByLetter.put(data.getFirstLetter(), temp_letter);
                    //将首字母列表记录以后排序用
                    fragment.letters.add(data.getFirstLetter());
                }
            }
            // The natural String order of the letters sets group order; contacts inside a group
            // keep their response order.
            Collections.sort(fragment.letters);
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.expandAll();

            if (fragment.refreshLayout.isRefreshing()) {
                Toast.makeText(fragment.context, "刷新成功", Toast.LENGTH_SHORT).show();
                // Runs only for a user-started swipe, which stops the indicator after the toast.
                fragment.refreshLayout.setRefreshing(false);
            }

            // An empty reply reveals the empty-result cover.
            if (fragment.contactsByLetter.isEmpty()) {
                fragment.resultCover.setVisibility(View.VISIBLE);
            }
        } catch (JSONException exp) {
            // On a JSON error, the collections stay cleared; the tree is redrawn empty and a swipe
            // ends.
            exp.printStackTrace();
            fragment.adapter.notifyDataSetChanged();
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onFailure(JSONObject response) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
