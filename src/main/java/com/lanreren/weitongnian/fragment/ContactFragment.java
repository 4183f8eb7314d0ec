/*
 * Hosts a two-tab contact screen with a teacher list and a class list. onCreateView inflates the
 * layout and binds the tab layout once. The tabs themselves are built only on the first onVisible
 * call, guarded by the loaded flag. TabChangeListener swaps tab colours and icons using tabIcons
 * and forwards onVisible to the newly shown child fragment.
 */
package com.lanreren.weitongnian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.myviews.MyFragmentLayout_line;

import java.util.ArrayList;

public class ContactFragment extends BaseFragment {

    public MyFragmentLayout_line tabLayout;
    private View rootView;

    /**
     * List order is the tab index: 0 is the teacher list and 1 the class list, matching the rows
     * of tabIcons.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * One row per tab; column 0 holds the selected icon and column 1 the unselected one.
     */
    int[][] tabIcons = {
            {R.drawable.tab_teacher_selected, R.drawable.tab_teacher_unselected},
            {R.drawable.tab_parent_selected, R.drawable.tab_parent_unselected}
    };

    private void bindViews() {
        tabLayout = (MyFragmentLayout_line) rootView.findViewById(R.id.myFragmentLayout);
    }

    /**
     * Needs tabLayout bound first. It appends to fragments on each call, so it must run only once.
     */
    private void setupTabs() {

        fragments.add(new TeacherListFragment());
        fragments.add(new ClassListFragment());
        tabLayout.setScorllToNext(true);
        tabLayout.setScorll(true);
        tabLayout.setWhereTab(1);
        tabLayout.setTabHeight(5, getActivity().getResources().getColor(R.color.yuanzhang_backgroud_8f));
        tabLayout.setOnChangeFragmentListener(new TabChangeListener(this));
        tabLayout.setAdapter(fragments,
                R.layout.tablayout1_fragment3, 4102);
    }

    @Override
    public void onVisible(int whichTab) {

        if (!loaded) {
            setupTabs();

            loaded = true;
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A cached view is returned as it is, so the views are bound once per fragment instance.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_3, container, false);
        }
        bindViews();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通讯录列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("通讯录列表");
    }

}
