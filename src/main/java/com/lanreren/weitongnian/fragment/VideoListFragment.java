/*
 * Shows the school's cameras as an expandable class tree. The first onCreateView inflates the
 * layout, binds the views, sets up the tree and calls loadCameras. ClassListCallback then fills
 * MainActivity.classDataList with type "1" classes and otherClasses with the rest, and calls
 * bindAdapter. A swipe refresh repeats loadCameras, and tapping a child opens VidioActivity with
 * that ClassData.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.VidioActivity;
import com.lanreren.weitongnian.adapter.ClassTreeAdapter;
import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.lanreren.weitongnian.view.IphoneTreeView;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.myviews.CustomProgressDialog;

import java.util.ArrayList;

public class VideoListFragment extends BaseFragment implements
        ExpandableListView.OnChildClickListener {
    private IphoneTreeView treeView;
    private ClassTreeAdapter adapter;
    private CustomProgressDialog progressDialog;
    /**
     * context and refreshLayout stay package-private because ClassListCallback reads them.
     */
    Context context;
    private View loadingCover, resultCover;
    SwipeRefreshLayout refreshLayout;

    private View rootView;
    public int page = 1;
    /**
     * Holds the classes whose type is not "1"; ClassListCallback clears and refills it on every
     * successful load.
     */
    ArrayList<ClassData> otherClasses = new ArrayList<>();

    private void bindViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swiprRefresh);
        refreshLayout.setColorSchemeResources(R.color.yuanzhang_backgroud);
        refreshLayout.setOnRefreshListener(new VideoListRefreshListener(this));
        resultCover = rootView.findViewById(R.id.list_result_cover);
        loadingCover = rootView.findViewById(R.id.list_loading_cover);
        treeView = (IphoneTreeView) rootView.findViewById(R.id.iphone_tree_view);

    }

    /**
     * Requires treeView to be bound; it gives the tree its header layout and removes the group
     * indicator.
     */
    private void initTreeView() {
        treeView.setHeaderView(View.inflate(getActivity(), R.layout.header_tree,
                null));
        treeView.setGroupIndicator(null);
        treeView.setOnChildClickListener(this);
    }

    /**
     * Requests /video/cameras_school with the user's uid, token and unit id. Replies go to
     * ClassListCallback, and failures go to a generic ErrorCallback that gets the same progress
     * dialog.
     */
    final void loadCameras() {
        JsonObjectRequest request = new JsonObjectRequest(
                UrlBuilder.buildHttpUrl("/video/cameras_school", new String[]{"uid",
                                "token", "unitId"}, new String[]{MainActivity.currentUser.getUid(),
                        MainActivity.currentUser.getToken(),
                        MainActivity.currentUser.getUnitId()
                }), null, new ClassListCallback(this, context,
                progressDialog), new ErrorCallback(context, progressDialog));
        MainActivity.requestQueue.add(request);
    }

    @Override
    public void onVisible(int i) {

    }

    /**
     * Builds a fresh adapter on each load instead of updating the old one, expands every group,
     * and hides the loading cover.
     */
    protected void bindAdapter() {
        adapter = new ClassTreeAdapter(getActivity(), treeView, otherClasses);
        treeView.setAdapter(adapter);
        adapter.expandAll();
        loadingCover.setVisibility(View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(getActivity(), VidioActivity.class);
        // Group 0 indexes the shared classDataList and any other group indexes otherClasses, so
        // groupPosition 1 with childPosition 2 sends otherClasses.get(2). Returning false leaves
        // the event unconsumed.
        if (groupPosition == 0) {
            intent.putExtra("data", MainActivity.classDataList.get(childPosition));
        } else {
            intent.putExtra("data", otherClasses.get(childPosition));
        }
        startActivity(intent);
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // context is refreshed on each call, but the cached rootView means the cameras load only
        // on first creation; later loads come from the swipe refresh.
        context = getActivity();
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_2, container, false);
        bindViews(rootView);
        initTreeView();
        loadCameras();
        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("视频列表");
    }
}
