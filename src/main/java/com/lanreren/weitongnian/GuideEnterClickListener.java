/*
 * Click handler for the last guide page that opens LoginActivity and finishes the guide activity,
 * so pressing back does not return to the guide.
 */
package com.lanreren.weitongnian;

import android.content.Intent;
import android.view.View;

class GuideEnterClickListener implements View.OnClickListener {
	final GuideViewFactory factory;

	GuideEnterClickListener(GuideViewFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(factory.activity, LoginActivity.class);
		factory.activity.startActivity(intent);
		factory.activity.finish();
	}
}
