/*
 * Restyles the tab strip when ContactFragment's tab changes. The old tab gets text colour
 * 0xff858786 and its column 1 icon from tabIcons, and the new tab gets 0xff2196f3 and its column 0
 * icon. The newly shown child fragment then receives onVisible with the old tab's index.
 */
package com.lanreren.weitongnian.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.myviews.MyFragmentLayout_line;

class TabChangeListener implements MyFragmentLayout_line.ChangeFragmentListener {
    TabChangeListener(ContactFragment fragment) {
       owner = fragment;
    }

    final ContactFragment owner;


    @Override
    public void change(int oldTab, int newTab, View oldTabView,
                       View newTabView) {
        ((TextView) oldTabView.findViewById(R.id.tab_text))
                .setTextColor(0xff858786);
        ((ImageView) oldTabView.findViewById(R.id.tab_img))
                .setImageResource(owner.tabIcons[oldTab][1]);
        ((TextView) newTabView.findViewById(R.id.tab_text))
                .setTextColor(0xff2196f3);
        ((ImageView) newTabView.findViewById(R.id.tab_img))
                .setImageResource(owner.tabIcons[newTab][0]);
        ((BaseFragment) owner.fragments.get(newTab)).onVisible(oldTab);

    }
}
