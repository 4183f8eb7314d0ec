/*
 * Shows a school's plain-text introduction as the first tab of AboutSchoolActivity. Its view is
 * cached after the first onCreateView, and when it is recreated through the empty constructor it
 * registers itself in slot 0 of the activity's fragments list. updateData reveals a cover view if
 * the text is blank and otherwise sets the text on infoView.
 */
package com.lanreren.weitongnian.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanreren.weitongnian.AboutSchoolActivity;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.utils.StringUtils;

/**
 * 学校简介
 */
@SuppressLint("ValidFragment")
public class SchoolInfoFragment extends BaseFragment {
    private AboutSchoolActivity activity;
    private View rootView;//视图
    private TextView infoView;//学校介绍的TextView

    public SchoolInfoFragment() {
    }

    public SchoolInfoFragment(AboutSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateData(int index) {
        // rootView and infoView come from onCreateView, so this must run after it. Once the cover
        // is shown, nothing here hides it again.
        if (StringUtils.isNullOrBlanK(activity.getSchoolData().getBaseInfo())) {
            rootView.findViewById(R.id.contact_result_cover).setVisibility(View.VISIBLE);
        } else
            infoView.setText(activity.getSchoolData().getBaseInfo());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null)
            return rootView;
        if (activity == null) {
            // recreated by the system: the screen fills its tabs through its list
            activity = (AboutSchoolActivity) getActivity();
            activity.fragments.set(0, this);
        }
        rootView = inflater.inflate(R.layout.fragment_aboutschool1, container, false);
        infoView = (TextView)rootView.findViewById(R.id.text);//获取学校介绍TextView的实例
        return rootView;
    }

}
