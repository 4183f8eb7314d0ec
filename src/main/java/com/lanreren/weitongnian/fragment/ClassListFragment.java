/*
 * Shows the school's classes in an expandable IphoneTreeView. On first view creation it inflates
 * the layout, wires the tree header and child clicks, then queues a GET for all classes of the
 * current user's unit on MainActivity's shared request queue. ClassListResponseListener fills
 * classes and calls setupAdapter, which builds the adapter, expands every group and hides the
 * loading cover. Tapping a child opens ContactActivity with the chosen class.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.lanreren.weitongnian.ContactActivity;
import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.adapter.ClassListTreeAdapter;
import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.lanreren.weitongnian.view.IphoneTreeView;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.myviews.CustomProgressDialog;

import java.util.ArrayList;

public class ClassListFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

    private View rootView;
    SwipeRefreshLayout refreshLayout;
    private IphoneTreeView treeView;
    /**
     * Filled and sorted by ClassListResponseListener; the adapter and click handler read the same
     * list.
     */
    ArrayList<ClassData> classes = new ArrayList<ClassData>();
    private ClassListTreeAdapter adapter;
    private CustomProgressDialog progressDialog;
    //    ---------Views---------
    private View resultCover;
    private View loadingCover;

    private void initViews(View parent) {
        refreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.swiprRefresh);
        // Swipe refresh is disabled, so the refreshing branch in ClassListResponseListener is not
        // reached by a user swipe here.
        refreshLayout.setEnabled(false);
        this.resultCover = parent.findViewById(R.id.list_result_cover);
        this.loadingCover = parent.findViewById(R.id.list_loading_cover);
        this.loadingCover.setVisibility(View.GONE);
        this.treeView = (IphoneTreeView) parent.findViewById(R.id.iphone_tree_view);
    }

    private void loadClasses() {
        String url = UrlBuilder.buildHttpUrl("/school/get_all_class", new String[]{"uid", "token", "unitId"},
                new String[]{MainActivity.currentUser.getUid(), MainActivity.currentUser.getToken(), MainActivity.currentUser.getUnitId()});

        // progressDialog is passed to both callbacks. It is not assigned anywhere in this class,
        // so it is null here.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new ClassListResponseListener(this, getActivity(), progressDialog),
                new ErrorCallback(getActivity(), progressDialog));
        MainActivity.requestQueue.add(request);
    }

    private void setupTreeView() {
        View headerView = View.inflate(getActivity(), R.layout.header_tree_contact, null);
        treeView.setHeaderView(headerView);
        treeView.setGroupIndicator(null);
        treeView.setOnChildClickListener(this);
    }

    @Override
    public void loadPage(int page) {
    }

    /**
     * Called from ClassListResponseListener after classes is filled and sorted. A fresh adapter is
     * created on each reply.
     */
    protected void setupAdapter() {
        adapter = new ClassListTreeAdapter(getActivity(), treeView, classes);
        treeView.setAdapter(adapter);
        adapter.expandAll();
        this.loadingCover.setVisibility(View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(getActivity(), ContactActivity.class);
        // Only childPosition is used as the index into classes; groupPosition is ignored.
        intent.putExtra("data", classes.get(childPosition));
        startActivity(intent);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached across onCreateView calls, so inflating, tree setup and the
        // class fetch happen only once per fragment instance.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_2, container, false);
            initViews(rootView);
            setupTreeView();
            loadClasses();
            return rootView;
        }
    }
}
