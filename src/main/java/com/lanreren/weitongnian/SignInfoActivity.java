/*
 * Shows the school's attendance statistics for a day: total, absent, arrived and not-arrived
 * counts, an arrival percentage and a proportional ring drawn by SignView, above a list backed by
 * signList. onCreate reads any SignData passed in the intent, sets up the views, then requests
 * today's stats. The date button goes through SignInfoClickListener and a date picker with
 * SignDateSetListener, and SignInfoCallback receives the response. These helpers work with this
 * activity through its package-private members. Requests use MainActivity's shared queue and take
 * credentials from MainActivity.currentUser.
 */
package com.lanreren.weitongnian;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.lanreren.weitongnian.adapter.SignInfoAdapter;
import com.lanreren.weitongnian.javabean.SignData;
import com.lanreren.weitongnian.util.DateFormats;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.lanreren.weitongnian.view.SignView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SignInfoActivity extends BaseActivity{

	private ImageView dateButton;
	private CustomProgressDialog progressDialog;
	private SignView signView;
	private TextView totalView;
	private TextView absentView;
	private TextView arriveView;
	private TextView notArriveView;
	private TextView persentView;
	/**
	 * Stats currently displayed; bindData leaves every view untouched while this is null.
	 */
	SignData signData;
	SignInfoAdapter adapter;
	ArrayList<SignData> signList =new ArrayList<SignData>();
	private PullToRefreshListView listView;
	TextView dateText;
	/**
	 * Header format: year-month-day followed by the locale's full weekday name.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEEE");     
		
	final void loadStats(String date){
		// The returned dialog replaces the field, and the same instance is handed to both
		// callbacks so either the success or the error path can close it.
		progressDialog=CustomProgressDialog.startProgressDialog(progressDialog, this, "加载中...");
		// Keys and values are parallel arrays, so the credential and date strings must stay in the
		// same order as their names.
		JsonObjectRequest request=new JsonObjectRequest(
				UrlBuilder.buildHttpUrl("/attendance/get_school_stat_list", 
						new String[]{"uid","token","unitId","date"}, 
						new String[]{MainActivity.currentUser.getUid(),
								MainActivity.currentUser.getToken(),
								MainActivity.currentUser.getUnitId(),
								date}),
				null, 
				new SignInfoCallback(this,this,progressDialog),
				new ErrorCallback(this,progressDialog));
		MainActivity.requestQueue.add(request);
	}
	private void initViews(){
	persentView=	(TextView) findViewById(R.id.persent_tv);
	totalView=	(TextView) findViewById(R.id.total_tv);
	absentView=	(TextView) findViewById(R.id.absent_tv);
	arriveView=	(TextView) findViewById(R.id.arrive_tv);
	notArriveView=(TextView) findViewById(R.id.notArrive_tv);
	dateButton=(ImageView) findViewById(R.id.date_btn);
	dateButton.setOnClickListener(new SignInfoClickListener(this));
	dateText=(TextView) findViewById(R.id.date_textView);
	dateText.setText(dateFormat.format(new Date()));
	listView=(PullToRefreshListView) findViewById(R.id.listView);
	// Pull gestures are disabled; this list only displays rows and never refreshes by dragging.
	listView.setMode(Mode.DISABLED);
	signView=(SignView) findViewById(R.id.signView);
	// 12 dp converted to pixels with the screen density, e.g. density 2.0 gives a 24 px stroke.
	signView.setStrokeWidth((int)(12*MainActivity.screenDensity));
	adapter=new SignInfoAdapter(this, signList);
	listView.setAdapter(adapter);
	}
	
	final void showDatePicker(){
		// The picker opens on the current date; Calendar.MONTH is zero-based, so January is passed
		// as 0.
		new SignDatePickerDialog(this, this, new SignDateSetListener(this), 
				Calendar.getInstance().get(Calendar.YEAR), 
				Calendar.getInstance().get(Calendar.MONTH), 
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
	}
	protected void bindData() {
		if (signData!=null) {
			totalView.setText(String.valueOf(signData.getTotal()));
			absentView.setText(String.valueOf(signData.getAbsent()));
			arriveView.setText(String.valueOf(signData.getArrive()));
			notArriveView.setText(String.valueOf(signData.getNotArrive()));
			try {
				// Arrivals as a share of the total, truncated by the int cast: 37 of 40 gives
				// 92.5, shown as "92%".
				float percent=100*((float)signData.getArrive()/(float)signData.getTotal());
				persentView.setText(String.valueOf((int)percent)+"%");
			} catch (Exception e) {
				persentView.setText("0%");
			}
			// Passes three fractions of the total with their colours in matching order: absent,
			// not-arrived minus absent, and arrived. For example, total 40, arrive 30, notArrive
			// 10 and absent 4 give 0.1, 0.15 and 0.75.
			signView.setData((float)signData.getAbsent()/signData.getTotal(), 
					(float)(signData.getNotArrive()-signData.getAbsent())/signData.getTotal(), 
					(float)signData.getArrive()/signData.getTotal(), 
					this.getResources().getColor(R.color.qingjia), 
					this.getResources().getColor(R.color.weidao), 
					this.getResources().getColor(R.color.shidao));
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signinfo);
		setTitle(R.id.title, "考勤");
		signData=(SignData) this.getIntent().getSerializableExtra("data");
		initViews();
		// Loads today's stats at once, formatted with the shared DateFormats pattern rather than
		// the weekday header format.
		loadStats(DateFormats.dateFormat.format(new Date()));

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
}
