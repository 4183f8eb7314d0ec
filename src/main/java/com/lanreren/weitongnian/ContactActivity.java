/*
 * Lists the contacts of one class, which arrives as a ClassData in the intent extra "data".
 * onCreate builds a Volley queue, uses the class name as the title, sets up a pull-to-refresh list
 * and calls loadParents. loadParents queries /class/parents by term code, and loadTeachers queries
 * /class/teachers by class id. Their results go to ContactListCallback and RealNameContactCallback
 * respectively, and errors go to ErrorCallback. Tapping a row opens ContactInfoActivity with that
 * contact and the class name.
 */
package com.lanreren.weitongnian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.adapter.ContactAdapter;
import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.javabean.ContactData;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;

import java.util.ArrayList;

public class ContactActivity extends BaseActivity implements OnItemClickListener {

	PullToRefreshListView listView;
	LinearLayout resultCoverLayout, loadingCoverLayout;
	ContactAdapter adapter;
	private com.android.volley.RequestQueue requestQueue;
	private ClassData classData;
	/**
	 * The same list instance is handed to the adapter and indexed by onItemClick.
	 */
	ArrayList<ContactData> contacts = new ArrayList<ContactData>();

	private void initList() {
		adapter = new ContactAdapter(this, contacts);
		listView = (PullToRefreshListView) findViewById(R.id.contact_list);
		// PULL_FROM_START allows only the pull-down gesture, and the refreshes it triggers go to
		// ContactRefreshListener.
		listView.setMode(Mode.PULL_FROM_START);

		listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新...");
		listView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new ContactRefreshListener(this));

		resultCoverLayout = (LinearLayout) findViewById(R.id.contact_list_result_cover);
		loadingCoverLayout = (LinearLayout) findViewById(R.id.contact_list_loading_cover);

		// The result cover starts hidden, while the loading cover keeps the visibility the layout
		// gives it.
		resultCoverLayout.setVisibility(View.GONE);
	}

	/**
	 * Requests the parents of the class's term.
	 */
	final void loadParents() {

		String uri = UrlBuilder.buildHttpUrl(
				"/class/parents",
				new String[] { "uid", "token", "termCode" },
				new String[] {
						MainActivity.currentUser.getUid(),
						MainActivity.currentUser.getToken(),
						classData.getTermCode()});
			JsonObjectRequest request = new JsonObjectRequest(uri,
					null, new ContactListCallback(ContactActivity.this, ContactActivity.this),
					new ErrorCallback(ContactActivity.this));

		requestQueue.add(request);
	}

	protected void loadTeachers() {
		String uri = UrlBuilder.buildHttpUrl("/class/teachers",
				new String[] { "uid", "token", "classId" }, new String[] {
						MainActivity.currentUser.getUid(),
						MainActivity.currentUser.getToken(),
						classData.getClassId() });
		JsonObjectRequest request = new JsonObjectRequest(
				uri, null, new RealNameContactCallback(ContactActivity.this, ContactActivity.this),
				new ErrorCallback(ContactActivity.this));
		requestQueue.add(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contact);
		// The extra must be present because the title and both requests read fields of classData.
		classData = (ClassData) this.getIntent().getSerializableExtra("data");

		requestQueue = Volley.newRequestQueue(ContactActivity.this);
		setTitle(R.id.title, classData.getClassName());
		initList();
		loadParents();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ContactInfoActivity.class);
		// PullToRefreshListView places its header at position 0, so the first contact arrives as
		// position 1 and sits at index 0 of contacts.
		intent.putExtra("data", contacts.get(position - 1));
		intent.putExtra("className", classData.getClassName());
		startActivity(intent);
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
	protected void onDestroy() {
		super.onDestroy();
		// Stops the request queue created in onCreate.
		requestQueue.stop();
	}
}
