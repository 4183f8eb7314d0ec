/*
 * Lists one camera's videos in a pull-to-refresh list and plays the tapped video in the player the
 * host passed in. Type 0 fetches the live plan in a single request; any other type pages through
 * recordings, using lastId as the cursor. Only type 1 also enables pull-up loading. Requests go to
 * the shared MainActivity.requestQueue, with listener objects that call back into this fragment.
 * The static currentVideo tracks the video being played across instances.
 */
package com.lanreren.weitongnian.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.VidioActivity;
import com.lanreren.weitongnian.adapter.VideoListAdapter;
import com.lanreren.weitongnian.javabean.VideoData;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.lanreren.weitongnian.view.MyVideoPlayer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tianwan.app.weitongnianyuanzhang.R;

import java.util.ArrayList;

/**
 * 视频列表
 */
@SuppressLint("ValidFragment")
public class CameraVideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Static, so it is shared by every instance; onItemClick compares it by reference.
     */
    public static VideoData currentVideo;
    private View rootView;
    PullToRefreshListView listView;
    TextView noDataView;
    LinearLayout loadingView;
    VideoListAdapter adapter;
    ArrayList<VideoData> videos = new ArrayList<>();
    /**
     * Sent as the paging cursor by loadVodPage for every page after the first.
     */
    int lastId;
    boolean noMoreRecords;
    private int type;
    private MyVideoPlayer player;
    private VidioActivity activity;
    /**
     * Sent as "limit" on each recording page request.
     */
    private int pageSize = 8;

    /**
     * Bound to the thread that constructs the fragment; stopRefreshDelayed posts through it.
     */
    Handler handler = new Handler();
    private ImageView coverView;
    private PlayStateProvider listener;
    private String cameraId;

    public CameraVideoListFragment(){
    }

    /**
     * The only constructor that sets player, coverView, activity and cameraId; onItemClick and the
     * request builders use them.
     */
    public CameraVideoListFragment(int type, MyVideoPlayer player, ImageView coverView, VidioActivity activity, String cameraId) {
        this.type = type;
        this.player = player;
        this.coverView = coverView;
        this.activity = activity;
        this.cameraId = cameraId;
    }

    /**
     * Must run after rootView is inflated, since it looks up every view inside it.
     */
    private void initList() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.video_living_list);//获取控件实例
        listView.setOnItemClickListener(this);//绑定监听器
        adapter = new VideoListAdapter(getActivity(), videos, type);
        if (1 == type) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            // getLoadingLayoutProxy(true, false) is the pull-down header and (false, true) is the
            // pull-up footer.
            listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
            listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
            listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
            listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
            listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
            listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
            listView.setOnRefreshListener(new VideoPullRefreshListener(this));
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
            listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新...");
            listView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
            listView.setOnRefreshListener(new VideoRefreshListener(this));
        }
        // The adapter is set on the inner ListView, which also holds the refresh header row;
        // onItemClick corrects for it.
        listView.getRefreshableView().setAdapter(adapter);

        noDataView = (TextView) rootView.findViewById(R.id.video_living_list_no_data);
        loadingView = (LinearLayout) rootView.findViewById(R.id.video_living_list_loading_cover);
    }

    private void loadLiving() {
        // A null request body makes Volley send a GET, with uid, token and cameraId as query
        // parameters.
        JsonObjectRequest request =
                new JsonObjectRequest(UrlBuilder.buildHttpUrl("/video/living_plan",
                        new String[] { "uid", "token", "cameraId" },
                        new String[] { MainActivity.currentUser.getUid(), MainActivity.currentUser.getToken(), cameraId }),
                        null, new VideoListResponseListener(this, getActivity()), new VideoListErrorListener(this, getActivity()));
        MainActivity.requestQueue.add(request);
    }

    @Override
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void setListener(PlayStateProvider listener) {
        this.listener = listener;
    }

    /**
     * Sets every video's playing state to 4. Passing false lets onItemClick make further changes
     * before a single redraw.
     */
    public void markAllStopped(boolean refreshAdapter) {
        for (int i = 0; i < videos.size(); i++)
            videos.get(i).setIsPlaying(4);
        if (refreshAdapter)
            adapter.notifyDataSetChanged();
    }

    public void stopRefreshDelayed() {
        // StopRefreshRunnable ends the refresh animation 500 ms after this call.
        handler.postDelayed(new StopRefreshRunnable(this), 500);
    }

    /**
     * pageIndex is ignored for type 0, since the live plan comes in a single request.
     */
    public void loadPage(final int pageIndex) {
        if (type == 0)
            loadLiving();
        else
            loadVodPage(pageIndex);
    }

    public void loadVodPage(final int pageIndex) {
        // Page 1 sends id "0" to start from the beginning, and later pages send lastId. Example:
        // loadPage(2) with lastId 57 asks for limit=8 and id=57. pageIndex also goes to the
        // response listener.
        JsonObjectRequest request = new JsonObjectRequest(UrlBuilder.buildHttpUrl("/video/living_vod",
                new String[] { "uid", "token", "limit", "cameraId", "id" },
                new String[] { MainActivity.currentUser.getUid(), MainActivity.currentUser.getToken(), String.valueOf(pageSize), cameraId, (pageIndex == 1 ? "0" : String.valueOf(lastId)) }),
                null, new VideoPageResponseListener(this, getActivity(), pageIndex), new VideoPageErrorListener(this, getActivity()));
        MainActivity.requestQueue.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not kept across configuration changes.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        initList();//初始化列表
        // Each time the view is created, the first page is requested again.
        loadPage(1);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one to skip the list's header row, so that position indexes into videos.
        --position;
        // Tapping the current video while the player is playing does nothing; any other tap starts
        // playback.
        if (videos.get(position) != currentVideo || !activity.isPlaying()) {
            // 无论播放直播or录像时每次更改点击的view状态
            if (type == 0){
                // A live item whose state is not 1 only shows its state message and is not played.
                if (videos.get(position).getState() != 1) {
                    Toast.makeText(getActivity(), videos.get(position).getStateMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                markAllStopped(false);
                currentVideo = videos.get(position);
                // 播放直播
                player.setType(1);
                videos.get(position).setIsPlaying(0);
            }else{
                markAllStopped(false);
                // 播放录像带
                currentVideo = videos.get(position);
                player.setType(2);
                videos.get(position).setIsPlaying(0);
            }
            // The player is reset before playing the new URI; the cover is then hidden and the
            // list redrawn to show the new playing state.
            player.resetPlayer();
            player.play(Uri.parse(currentVideo.getUri()));
            coverView.setVisibility(View.GONE);
            refreshAdapter();
        }
    }
}
