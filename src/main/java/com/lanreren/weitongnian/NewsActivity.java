/*
 * Shows the signed-in user's system notices as a paged pull-to-refresh list. loadNotifications(1)
 * requests page 1, and any other type requests nextPage. The type is passed on to NewsListCallback
 * along with this activity. Tapping an item opens NotifyInfoActivity and marks the item read in
 * the local list. A result of 1 from request codes 4 or 5 reloads the first page.
 */
package com.lanreren.weitongnian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.adapter.NotifyAdapter;
import com.lanreren.weitongnian.javabean.NotifyData;
import com.lanreren.weitongnian.javabean.TeacherUser;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    PullToRefreshListView listView;
    NotifyAdapter notificationAdapter;
    View resultCover;
    View loadingCover;
    /**
     * Page requested by a load whose type is not 1. It starts at 2 because the opening load
     * fetches page 1.
     */
    int nextPage = 2;
    int totalPages;
    private RequestQueue requestQueue;
    /**
     * Sent as "limit", so each request asks for up to 10 notices.
     */
    private int pageSize = 10;
    ArrayList<NotifyData> notifications = new ArrayList<NotifyData>();

    private void initViews() {
        findViewById(R.id.new_notify).setVisibility(View.GONE);
        resultCover = findViewById(R.id.notification_result_cover);
        loadingCover = findViewById(R.id.notification_loading_cover);
        // The adapter is given the same notifications list, so edits to it appear after
        // notifyDataSetChanged. The 3 is the same constant sent as "role" and as the detail
        // screen's "type".
        notificationAdapter = new NotifyAdapter(this, notifications, requestQueue, 3);
        listView = (PullToRefreshListView) findViewById(R.id.news_list);
        // BOTH allows pulling down and pulling up. In each proxy call, (true, false) sets the
        // labels for the top and (false, true) sets the labels for the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        listView.setAdapter(notificationAdapter);
        listView.setOnItemClickListener(this);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setOnRefreshListener(new NewsPullListener(this));
    }

    /**
     * Example: type 1 sends page=1, limit=10, role=3. Type 2 with nextPage still at 2 sends
     * page=2. The user's uid, token and unitId come from MainActivity.currentUser, so that must be
     * set first.
     */
    final void loadNotifications(int type) {
        JsonObjectRequest get = new JsonObjectRequest(
                UrlBuilder.buildHttpUrl("/message/get_bypage_sysNotice",
                        new String[]{"uid", "token", "unitId", "limit", "page", "role"},
                        new String[]{MainActivity.currentUser.getUid(), MainActivity.currentUser.getToken(),
                                MainActivity.currentUser.getUnitId(),
                                String.valueOf(pageSize), String.valueOf(type == 1 ? 1 : nextPage),
                                "3"}),
                null, new NewsListCallback(this, this, type), new ErrorCallback(this));
        requestQueue.add(get);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == 1) {
            loadNotifications(1);
        } else if (requestCode == 4 && resultCode == 1) {
            loadNotifications(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        requestQueue = Volley.newRequestQueue(this);
        setTitle(R.id.title, "我的消息");
        // Restores the shared user when the system recreates this screen, because the method reads
        // currentUser straight away.
        if (savedInstanceState != null) {
            MainActivity.currentUser = (TeacherUser) savedInstanceState.getSerializable("user");
        }
        if (MainActivity.currentUser.getType() == 2) {
            findViewById(R.id.new_notify).setVisibility(View.VISIBLE);
        }
        initViews();
        // The loading cover is shown before the first request is queued.
        loadingCover.setVisibility(View.VISIBLE);
        loadNotifications(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // PullToRefreshListView adds a header view as list position 0, so one is subtracted to
        // index the data list.
        position--;
        Intent i = new Intent(this, NotifyInfoActivity.class);
        i.putExtra("data", notifications.get(position));
        i.putExtra("type", 3);
        startActivity(i);
        // Only an unread item (state 0) changes, and only in the local list. The adapter is
        // notified so the row redraws.
        if (notifications.get(position).getReadState() == 0) {
            notifications.get(position).setReadState(1);
            notificationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", MainActivity.currentUser);
    }
}
