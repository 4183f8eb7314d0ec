/*
 * Success handler for the class-list request. It replaces ClassListFragment's classes with the
 * parsed "list", sorts them with ClassNameComparator, ends any active swipe refresh with a toast,
 * then rebuilds the tree adapter.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;
import android.widget.Toast;

import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;
import com.zhaojin.myviews.CustomProgressDialog;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class ClassListResponseListener extends JsonCallback {

    final ClassListFragment fragment;

    ClassListResponseListener(ClassListFragment fragment, Context context, CustomProgressDialog progressDialog) {
        super(context, progressDialog);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Cleared and refilled in place, because the fragment and its adapter share this list.
        fragment.classes.clear();
        List<ClassData> classlist = JsonParser.fromJsonArray(response.toString(), ClassData.class, "list");
        fragment.classes.addAll(classlist);
        Collections.sort(fragment.classes, new ClassNameComparator());
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
            Toast.makeText(fragment.getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
        }
        // setupAdapter has to follow the sort so the new adapter sees the final order.
        fragment.setupAdapter();
    }
}
