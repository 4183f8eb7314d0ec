/*
 * Shows two notification tabs, each a NotificationFragment built on this activity's Volley queue.
 * The publish button opens a dialog to choose the teacher notice (type 2) or the parent notice
 * (type 1). Either choice starts NewNotificationActivity with request code 5. A result of 1 from
 * request code 4 or 5 calls loadData on both fragments. onCreate must create the queue and bind
 * the views before setupTabs, because the fragments take the queue and the layout reference is
 * used there.
 */
package com.lanreren.weitongnian;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.fragment.NotificationFragment;
import com.lanreren.weitongnian.javabean.TeacherUser;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.activity.BaseActivity;
import com.zhaojin.myviews.MyFragmentLayout_line;
import com.zhaojin.utils.StringUtils;

import java.util.ArrayList;

public class NotificationTeacherActivity extends BaseActivity implements View.OnClickListener {

    public MyFragmentLayout_line fragmentLayout;
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Rows are selected/unselected icon pairs in tab order: teacher first, then parent.
     */
    int[][] tabIcons = {
            {R.drawable.tab_teacher_selected, R.drawable.tab_teacher_unselected},
            {R.drawable.tab_parent_selected, R.drawable.tab_parent_unselected}
    };
    private Dialog publishDialog;
    /**
     * Created in onCreate before setupTabs, because both fragments receive it in their
     * constructors.
     */
    public RequestQueue requestQueue;
    private TextView newNotifyButton;

    private void bindViews() {
        newNotifyButton = (TextView) findViewById(R.id.new_notify);
        fragmentLayout = (MyFragmentLayout_line) findViewById(R.id.myFragmentLayout);
    }

    /**
     * Index 0 is built with 2 and index 1 with 1. These are the same values the dialog passes as
     * "type" to NewNotificationActivity for teachers and parents.
     */
    private void setupTabs() {
        fragments.add(new NotificationFragment(requestQueue, 2));
        fragments.add(new NotificationFragment(requestQueue, 1));
        fragmentLayout.setScorllToNext(true);
        fragmentLayout.setScorll(true);
        fragmentLayout.setWhereTab(1);
        fragmentLayout.setTabHeight(5, 0x8F3089ED);
        fragmentLayout.setOnChangeFragmentListener(new NotificationTabChangeListener(this));
        fragmentLayout.setAdapter(fragments, R.layout.tablayout1_notification, 4103);
    }

    /**
     * A new dialog is made each time. This activity is set as the click listener on both options,
     * so onClick can dismiss the dialog through the publishDialog field.
     */
    private void showPublishDialog() {
        publishDialog = new Dialog(this, R.style.MyDialogStyle);
        publishDialog.setCanceledOnTouchOutside(true);
        RelativeLayout parent, teacher;

        View inflate = View.inflate(this, R.layout.pop_new_notify, null);
        teacher = (RelativeLayout) inflate.findViewById(R.id.teacher);
        parent = (RelativeLayout) inflate.findViewById(R.id.parent);
        teacher.setOnClickListener(this);
        parent.setOnClickListener(this);
        publishDialog.setContentView(inflate);
        publishDialog.show();
    }

    public void newNotify(View v) {
        showPublishDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guard skips the reload when the fragment list is empty. Otherwise, for either
        // request code with result 1, both tabs reload.
        if (!StringUtils.isNullOrBlanK(fragments))
            if (requestCode == 5 && resultCode == 1) {
                ((NotificationFragment) fragments.get(0)).loadData();
                ((NotificationFragment) fragments.get(1)).loadData();
            } else if (requestCode == 4 && resultCode == 1) {
                ((NotificationFragment) fragments.get(0)).loadData();
                ((NotificationFragment) fragments.get(1)).loadData();
            }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // onClick is registered only on the dialog's two options, so publishDialog has already
        // been created when this runs.
        publishDialog.dismiss();
        intent = new Intent();
        switch (v.getId()) {
            case R.id.teacher:
                intent.setClass(NotificationTeacherActivity.this, NewNotificationActivity.class);
                // Type 2 sets up the teacher notice. Both branches use request code 5, which
                // onActivityResult watches for.
                intent.putExtra("type", 2);
                startActivityForResult(intent, 5);
                break;
            case R.id.parent:
                intent = new Intent(NotificationTeacherActivity.this, NewNotificationActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 5);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(this);
        if (savedInstanceState != null) {
            // Restores the shared user before the content view and fragments are created.
            MainActivity.currentUser = (TeacherUser) savedInstanceState.getSerializable("user");
        }
        setContentView(R.layout.activity_notification);
        bindViews();
        setupTabs();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", MainActivity.currentUser);
    }
}
