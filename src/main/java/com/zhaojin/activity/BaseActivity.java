// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

public class BaseActivity extends FragmentActivity {

	public void setTitle(int textViewId, String title) {
		((TextView) findViewById(textViewId)).setText(title);
	}

	public void backClick(View view) {
		finish();
	}
}
