/*
 * Shows a paged, pull-to-refresh list of campus news items. loadDynamics requests up to pageSize
 * items, starting at id 0 for type 1 and at offset for any other type. TrendsListCallback receives
 * each response and TrendsPullListener reacts to pulls. Both are built around this activity and
 * can reach the package-private items, offset, noMoreData and cover views. Tapping an item opens
 * the video or non-video detail screen, passing the item as the "data" extra.
 */
package com.lanreren.weitongnian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.adapter.SchoolDynamicAdapter;
import com.lanreren.weitongnian.javabean.SchoolDynamicItem;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;

import java.util.ArrayList;

public class TrendsActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private RequestQueue requestQueue;
	View resultCover;
	View loadingCover;
	SchoolDynamicAdapter adapter;
	PullToRefreshListView listView;
	/**
	 * Page size sent as the limit parameter of every request.
	 */
	private int pageSize=10;//默认显示记录数量
	/**
	 * Sent as the id parameter whenever loadDynamics is called with a type other than 1; this
	 * class only reads it.
	 */
	int offset=0;
	boolean noMoreData=false;
	ArrayList<SchoolDynamicItem> items=new ArrayList<SchoolDynamicItem>();
	
	private void initViews(){
		resultCover=findViewById(R.id.trends_result_cover);
		loadingCover=findViewById(R.id.loading_cover);
		// The loading cover is visible from the start so the empty list is not shown before the
		// first response.
		loadingCover.setVisibility(View.VISIBLE);
		adapter=new SchoolDynamicAdapter(this, items);
		listView=(PullToRefreshListView)findViewById(R.id.trends_list);
		// BOTH enables pull-down at the header and pull-up at the footer. The proxy (true, false)
		// labels the header and (false, true) labels the footer, so each end gets its own text.
		listView.setMode(Mode.BOTH);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");    
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");    
		            
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");    
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");    
		            
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");

		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// A zero divider height removes the separator lines between items.
		listView.getRefreshableView().setDividerHeight(0);
		listView.setOnRefreshListener(new TrendsPullListener(this) );
	}
	/**
	 * Type 1 always requests from id 0 and any other type continues from offset. The callback
	 * receives the same type, so it can tell a fresh load from a continuation.
	 */
	final void loadDynamics(final int type){
		JsonObjectRequest request=new JsonObjectRequest(
				UrlBuilder.buildHttpUrl("/school/dynamic", 
						new String[]{"uid","token","unitId","id","limit"}, 
						new String[]{MainActivity.currentUser.getUid(),
								MainActivity.currentUser.getToken(),
								MainActivity.currentUser.getUnitId(),type==1?"0":String.valueOf(offset),String.valueOf(pageSize)}),
								null,
								new TrendsListCallback(this,this,type),
								new ErrorCallback(this));
		requestQueue.add(request);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trends);
		requestQueue=Volley.newRequestQueue(this);
		setTitle(R.id.title, "校园动态");
		initViews();
		// The first load uses type 1, so it starts from id 0.
		loadDynamics(1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list counts one leading header row before the data, so one is subtracted to index
		// into items.
		position-=1;
		Intent data;
		// Flag 1 routes to the video screen; every other flag opens the text-and-photo screen.
		if (items.get(position).getFlag()==1) {
			data=new Intent(this,TrendsVideoActivity.class);
		}else{
			data=new Intent(this,TrendsNoVideoActivity.class);
		}
		data.putExtra("data", items.get(position));
		startActivity(data);
	}
	//数据分析相关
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
		protected void onDestroy() {
			super.onDestroy();
			requestQueue.stop();
		}
}
