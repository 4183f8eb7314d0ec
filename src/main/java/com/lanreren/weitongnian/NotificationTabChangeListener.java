/*
 * Restyles the tabs of NotificationTeacherActivity's fragment layout when it switches fragments.
 * The tab being left gets the inactive text colour and the second icon in its tabIcons row; the
 * new tab gets the active colour and the first icon. The newly shown fragment then receives
 * onVisible. Unlike the main tabs, no title is changed.
 */
package com.lanreren.weitongnian;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.weitongnian.fragment.BaseFragment;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.myviews.MyFragmentLayout_line;

class NotificationTabChangeListener implements
		MyFragmentLayout_line.ChangeFragmentListener {
	final NotificationTeacherActivity activity;

	NotificationTabChangeListener(NotificationTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void change(int oldIndex, int newIndex, View preView,
			View nextView) {
		((TextView) preView.findViewById(R.id.tab_text))
				.setTextColor(0xff858786);
		((ImageView) preView.findViewById(R.id.tab_img))
				.setImageResource(activity.tabIcons[oldIndex][1]);

		((TextView) nextView.findViewById(R.id.tab_text))
				.setTextColor(0xff2196f3);
		((ImageView) nextView.findViewById(R.id.tab_img))
				.setImageResource(activity.tabIcons[newIndex][0]);

		// fragments and tabIcons must share one index order; onVisible is passed the index of the
		// tab being left.
		BaseFragment fragment = (BaseFragment) activity.fragments.get(newIndex);
		fragment.onVisible(oldIndex);
	}
}
