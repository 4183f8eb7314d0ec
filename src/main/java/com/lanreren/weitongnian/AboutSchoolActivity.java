/*
 * Shows a school's profile: a header with name, phone, address and icon above three swipeable tab
 * fragments. onCreate sets the layout, creates a Volley queue, builds the tabs in initViews and
 * then calls loadSchoolInfo. loadSchoolInfo shows a progress dialog and sends a GET to
 * /school/info with the current user's uid, token and unit id. The response goes to
 * SchoolDataCallback and the error to AboutSchoolErrorCallback, and each is given this activity.
 * fillSchoolInfo copies schoolData into the header, and the fragments receive this activity, which
 * exposes the same data through getSchoolData.
 */
package com.lanreren.weitongnian;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.fragment.SchoolAdvFragment;
import com.lanreren.weitongnian.fragment.SchoolInfoFragment;
import com.lanreren.weitongnian.fragment.SchoolPhotoFragment;
import com.lanreren.weitongnian.javabean.SchoolData;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.CustomProgressDialog;
import com.zhaojin.myviews.MyFragmentLayout_line;
import com.zhaojin.utils.StringUtils;

import java.util.ArrayList;

public class AboutSchoolActivity extends BaseActivity implements OnClickListener {

	/**
	 * fillSchoolInfo dereferences this field, so it must hold the loaded school before that method
	 * runs.
	 */
	SchoolData schoolData;
	public MyFragmentLayout_line fragmentLayout;
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Three rows, each holding a selected drawable followed by a normal one.
	 */
	int tabIcons[][] = {
			{ R.drawable.school_introduce_select,
					R.drawable.school_introduce_nomal },
			{ R.drawable.school_lightspot_select,
					R.drawable.school_lightspot_nomal },
			{ R.drawable.school_photoes_select,
					R.drawable.school_photoes_nomal } };

	private View phoneLayout;
	private ImageView iconView;
	private TextView nameText, phoneText, addressText;

	CustomProgressDialog progressDialog;

	private com.android.volley.RequestQueue requestQueue;

	private void initViews() {

		phoneLayout = findViewById(R.id.loyout_phone);

		iconView = (ImageView) findViewById(R.id.imageView_icon);
		nameText = (TextView) this.findViewById(R.id.textView_name);
		phoneText = (TextView) this.findViewById(R.id.textView_phone);
		addressText = (TextView) this.findViewById(R.id.textView_adress);

		// Each fragment is given this activity, and the order of this list is the order passed to
		// setAdapter.
		fragments.add(new SchoolInfoFragment(this));
		fragments.add(new SchoolAdvFragment(this));
		fragments.add(new SchoolPhotoFragment(this));
		fragmentLayout = (MyFragmentLayout_line) this
				.findViewById(R.id.myFragmentLayout1);
		fragmentLayout.setScorllToNext(true);
		fragmentLayout.setScorll(true);
		fragmentLayout.setWhereTab(1);
		fragmentLayout.setTabHeight(6, getResources().getColor(R.color.yuanzhang_backgroud_8f));
		fragmentLayout.setOnChangeFragmentListener(new AboutSchoolTabChangeListener(this));
		fragmentLayout.setAdapter(fragments, R.layout.tablayout2, 4098);
		// A limit of 3 keeps up to three pages alive on each side of the current one, so with
		// three tabs none is destroyed while swiping.
		fragmentLayout.getViewPager().setOffscreenPageLimit(3);
	}

	private void loadSchoolInfo() {

		// showProgress gets the current dialog field and returns the dialog to keep, so the field
		// is reassigned from its result.
		progressDialog = LoginActivity.showProgress(progressDialog, this,
				"加载中...");

		String urlSchoolInfo = UrlBuilder.buildHttpUrl("/school/info", new String[] {
				"uid", "token", "unitId" }, new String[] {
				MainActivity.currentUser.getUid(),
				MainActivity.currentUser.getToken(),
				MainActivity.currentUser.getUnitId() });

		// A null body makes Volley send this JsonObjectRequest as a GET.
		JsonObjectRequest request = new JsonObjectRequest(
				urlSchoolInfo, null, new SchoolDataCallback(this, this),
				new AboutSchoolErrorCallback(this, this));
		requestQueue.add(request);

	}

	@Override
	public void onClick(View v) {

	}

	protected void fillSchoolInfo() {
		nameText.setText(schoolData.getName());
		// A null or blank value shows a no-information text instead of an empty line.
		phoneText.setText(StringUtils.isNullOrBlanK(schoolData.getConnect()) ? "暂无信息"
				: schoolData.getConnect());
		addressText.setText(StringUtils.isNullOrBlanK(schoolData.getAddress()) ? "暂无信息"
				: schoolData.getAddress());

		// An empty icon URI and a failed load both show the default school drawable set in
		// buildImageOptions.
		ImageLoader
				.getInstance()
				.displayImage(schoolData.getIcon(), iconView, buildImageOptions());

		// The phone text gets its click handler only once the school data has been filled in.
		phoneText.setOnClickListener(new PhoneClickListener(this));
	}
	
	public DisplayImageOptions buildImageOptions() {
		// The corner radius in pixels is 70 × MainActivity.screenDensity / 2, truncated to int:
		// density 2.0 gives 70 and density 1.5 gives 52. Bitmaps use RGB_565 and are cached in
		// memory and on disk.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.deafult_school)
				.showImageOnFail(R.drawable.deafult_school)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer((int)(70f * MainActivity.screenDensity / 2f)))
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_aboutschool);
		requestQueue = Volley.newRequestQueue(AboutSchoolActivity.this);
		setTitle(R.id.title, "校园介绍");

		initViews();

		loadSchoolInfo();
	}

	public SchoolData getSchoolData() {
		return schoolData;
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
		// Stops the queue created in onCreate so that its dispatch threads end with the activity.
		requestQueue.stop();
	}
}
