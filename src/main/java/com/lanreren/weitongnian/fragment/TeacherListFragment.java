/*
 * Lists the unit's teachers grouped by initial letter in an expandable IphoneTreeView.
 * onCreateView builds the view once, attaches a ContactTreeAdapter over letters and
 * contactsByLetter, and calls loadContacts, which queues a GET on MainActivity's shared queue;
 * swipe-to-refresh calls it again. TeacherListResponseListener refills both collections in place
 * and notifies the adapter. Tapping a child opens ContactInfoActivity for that contact.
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
import com.lanreren.weitongnian.ContactInfoActivity;
import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.adapter.ContactTreeAdapter;
import com.lanreren.weitongnian.javabean.ContactData;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.lanreren.weitongnian.view.IphoneTreeView;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TeacherListFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

    Context context;
    ContactTreeAdapter adapter;
    /**
     * Keys are first letters, and each value holds the contacts for that letter. The adapter holds
     * these same objects, so they are cleared and refilled rather than reassigned.
     */
    HashMap<String, ArrayList<ContactData>> contactsByLetter = new HashMap<>();
    /**
     * Group order for the tree: group position N maps to letters.get(N), which is also the key
     * into contactsByLetter.
     */
    ArrayList<String> letters = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    View resultCover;
    View loadingCover;
    private View rootView;
    private IphoneTreeView treeView;

    private void initViews(View parent) {

        this.resultCover = parent.findViewById(R.id.list_result_cover);
        this.loadingCover = parent.findViewById(R.id.list_loading_cover);
        this.treeView = (IphoneTreeView) parent.findViewById(R.id.iphone_tree_view);
        this.refreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.swiprRefresh);
        this.refreshLayout.setColorSchemeResources(R.color.yuanzhang_backgroud);
        // A pull calls loadContacts again through TeacherRefreshListener.
        refreshLayout.setOnRefreshListener(new TeacherRefreshListener(this));
    }

    private void setupTreeView() {
        View headerView = View.inflate(getActivity(), R.layout.header_tree_contact, null);
        treeView.setHeaderView(headerView);
        treeView.setGroupIndicator(null);
        // The adapter is built here, before any data arrives, and later replies only notify it.
        adapter = new ContactTreeAdapter(getActivity(), treeView, letters, contactsByLetter);
        treeView.setAdapter(adapter);
        treeView.setOnChildClickListener(this);
    }

    final void loadContacts() {
        String url = UrlBuilder.buildHttpUrl("/school/get_all_teachers",
                new String[]{"uid", "token", "unitId", "role"},
                new String[]{MainActivity.currentUser.getUid(), MainActivity.currentUser.getToken(), MainActivity.currentUser.getUnitId(), "3"});

        // Uses the context field, which must already be set by onCreateView before this runs.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new TeacherListResponseListener(this, context),
                new TeacherListErrorListener(this, context));
        MainActivity.requestQueue.add(request);
    }

    @Override
    public void loadPage(int page) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
        // Sets type 2 on the stored contact itself before putting it in the intent, so the change
        // stays in the list until the next reload resets it to 1.
        contactsByLetter.get(letters.get(groupPosition)).get(childPosition).setType(2);
        intent.putExtra("data", contactsByLetter.get(letters.get(groupPosition)).get(childPosition));
        startActivity(intent);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached view is returned, so requests built later
        // use the current activity.
        this.context = getActivity();
        // Cached root view: inflating, adapter setup and the first load happen only once per
        // instance.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_2, container, false);
            initViews(rootView);
            setupTreeView();
            loadContacts();
            return rootView;
        }
    }
}
