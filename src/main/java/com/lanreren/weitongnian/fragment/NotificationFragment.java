/*
 * Shows one type of school notification in a pull-to-refresh list that refreshes from the top and
 * pages older items from the bottom. requestList builds the notification URL from the current
 * user, a page size of 10, a cursor id and notifyType, and passes the reply and the mode to
 * NotifyListCallback. NotifyPullListener maps a pull down to mode 1 and a pull up to mode 2 unless
 * noMoreRecords is set. Opening an unread item marks it read locally at once and posts the read
 * state to the server.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.NotificationTeacherActivity;
import com.lanreren.weitongnian.NotifyInfoActivity;
import com.lanreren.weitongnian.adapter.NotifyAdapter;
import com.lanreren.weitongnian.javabean.NotifyData;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.ArrayList;

public class NotificationFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private View rootView;
    PullToRefreshListView listView;
    View resultCover;
    View loadingCover;
    NotifyAdapter adapter;
    ArrayList<NotifyData> notifications = new ArrayList<>();
    /**
     * Cursor sent as the id parameter when loading older items in mode 2.
     */
    int lastId;
    /**
     * When true, NotifyPullListener skips the pull-up request and shows a no-more-records message
     * instead.
     */
    boolean noMoreRecords;
    /**
     * Sent as the limit parameter on every list request.
     */
    private int pageSize = 10;
    private RequestQueue requestQueue;
    private int notifyType;

    /**
     * Used when the system recreates the fragment; onCreateView then takes its screen's queue and
     * the type kept in the arguments, and puts the fragment in the screen's list.
     */
    public NotificationFragment() {
    }

    /**
     * The creator supplies the queue and type; every request this fragment makes goes through that
     * queue.
     */
    public NotificationFragment(RequestQueue queue, int type) {
        this.requestQueue = queue;
        this.notifyType = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    private void initView() {
        resultCover = rootView.findViewById(R.id.notification_result_cover);
        loadingCover = rootView.findViewById(R.id.notification_loading_cover);
        adapter = new NotifyAdapter(getActivity(), notifications, requestQueue, notifyType);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.notification_list);
        // BOTH turns on the start header for refreshing and the end footer for loading more; the
        // labels below are set for each end separately.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Removes the gaps between rows.
        listView.getRefreshableView().setDividerHeight(0);
        listView.setOnRefreshListener(new NotifyPullListener(this));
    }

    /**
     * mode 1 sends id 0 to load from the start; any other mode sends lastId.
     */
    final void requestList(int mode) {
        String url = UrlBuilder.buildHttpUrl("/notification/school_notify",
                new String[]{"uid", "token", "unitId", "limit", "id", "sendTo"},
                new String[]{MainActivity.currentUser.getUid(), MainActivity.currentUser.getToken(),
                        MainActivity.currentUser.getUnitId(), String.valueOf(pageSize),
                        mode == 1 ? "0" : String.valueOf(lastId), String.valueOf(notifyType)});
        JsonObjectRequest request = new JsonObjectRequest(url, null, new NotifyListCallback(this,
                getActivity(), mode), new ErrorCallback(getActivity()));
        requestQueue.add(request);
    }

    @Override
    public void loadData() {
        // loadData always reloads from the start.
        requestList(1);
    }

    public void markAsRead(int id) {
        String url = UrlBuilder.buildHttpUrl("/notification/view", new String[]{"uid", "token", "mid"},
                new String[]{MainActivity.currentUser.getUid(), MainActivity.currentUser.getToken(), String.valueOf(id)});
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null,
                new SilentCallback(this, getActivity()), new ErrorCallback(getActivity()));
        requestQueue.add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (requestQueue == null) {
            NotificationTeacherActivity screen = (NotificationTeacherActivity) getActivity();
            requestQueue = screen.requestQueue;
            notifyType = getArguments().getInt("type");
            // the screen's tabs are teachers (2), then parents (1); it reloads through this list
            screen.fragments.set(notifyType == 2 ? 0 : 1, this);
        }
        // Unlike the class and teacher fragments, the layout is inflated again on every call, so
        // each view creation shows the loading cover and reloads from the start.
        rootView = inflater.inflate(R.layout.fragment_notify01, container, false);
        initView();
        loadingCover.setVisibility(View.VISIBLE);
        requestList(1);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's click position counts one row ahead of the data, so it is shifted down by one
        // to index notifications.
        position--;
        Intent intent = new Intent();
        intent = new Intent(getActivity(), NotifyInfoActivity.class);
        intent.putExtra("data", notifications.get(position));
        intent.putExtra("type", notifyType);
        startActivity(intent);
        // Only unread items (read state 0) are updated, so reopening a read item sends no request.
        // The local change comes first so the list redraws at once.
        if (notifications.get(position).getReadState() == 0) {
            notifications.get(position).setReadState(1);
            adapter.notifyDataSetChanged();
            markAsRead(notifications.get(position).getId());
        }
    }
}
