/*
 * Handles the class list response. It empties both target lists, then puts each parsed "list"
 * entry with type "1" into the shared MainActivity.classDataList and every other entry into the
 * fragment's otherClasses. It sorts the shared list with ClassDataComparator, ends any
 * pull-to-refresh with a toast, and rebuilds the tree adapter.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;
import android.widget.Toast;

import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;
import com.zhaojin.myviews.CustomProgressDialog;

import java.util.Collections;

import org.json.JSONObject;

class ClassListCallback extends JsonCallback {
    ClassListCallback(VideoListFragment fragment, Context context,
                      CustomProgressDialog progressDialog) {
        super(context, progressDialog);
        owner = fragment;
    }

    final VideoListFragment owner;

    @Override
    public void onSuccess(JSONObject response) {
        owner.otherClasses.clear();
        MainActivity.classDataList.clear();
        for (ClassData clazz : JsonParser.fromJsonArray(response.toString(), ClassData.class, "list"))
            if("1".equals(clazz.getType())) {
            	 MainActivity.classDataList.add(clazz);
            } else {
            	owner.otherClasses.add(clazz);
            }
        // Only the type "1" list is sorted; otherClasses keeps the order of the response.
        Collections.sort(MainActivity.classDataList, new ClassDataComparator(this));
        if (owner.refreshLayout.isRefreshing()){
        	owner.refreshLayout.setRefreshing(false);
        	Toast.makeText(owner.context, "刷新成功", Toast.LENGTH_SHORT).show();
        }
        owner.bindAdapter();
    }
}
