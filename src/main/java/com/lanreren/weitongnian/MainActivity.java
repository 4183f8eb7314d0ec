/*
 * Hosts the app's four-tab main screen and fills process-wide statics that other screens read: the
 * current user, the class list, the screen metrics and a Volley queue. onCreate caches the display
 * metrics, creates the queue and restores the user from saved state. It then builds the tabs and
 * sets up the toolbar with a centred custom title. The options menu opens NewsActivity with
 * request code 8, and onActivityResult may use its result to send the user back to LoginActivity.
 * Back returns to the first tab; on the first tab, only a second press while exitPending is set
 * finishes the activity.
 */
package com.lanreren.weitongnian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanreren.weitongnian.fragment.BaseFragment;
import com.lanreren.weitongnian.fragment.ContactFragment;
import com.lanreren.weitongnian.fragment.HomeFragment;
import com.lanreren.weitongnian.fragment.ProfileFragment;
import com.lanreren.weitongnian.fragment.VideoListFragment;
import com.lanreren.weitongnian.javabean.ClassData;
import com.lanreren.weitongnian.javabean.TeacherUser;
import com.lanreren.weitongnian.util.AppPaths;
import com.lanreren.weitongnian.view.ToolbarActivity;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.myviews.MyFragmentLayout;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MainActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Shared with the other activities, which read uid, token, unitId and type from it. It is
     * saved under "user" in onSaveInstanceState and read back in onCreate when a saved state
     * exists.
     */
    public static TeacherUser currentUser;
    /**
     * Cleared in both onCreate and onDestroy, so entries from an earlier instance never carry over
     * into a new one.
     */
    public static ArrayList<ClassData> classDataList = new ArrayList<ClassData>();
    public static int screenWidth, screenHeight;
    /**
     * scaledDensity, which includes the user's font scale, not the plain display density.
     */
    public static float screenDensity;
    public MyFragmentLayout fragmentLayout;
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Replaced in every onCreate and set to null in onDestroy, so code reading it after this
     * activity is destroyed gets null.
     */
    public static RequestQueue requestQueue;

    /**
     * Each row holds the selected and unselected icon for one tab. Rows are in the same order as
     * the fragments added in setupFragments.
     */
    int[][] tabIcons = {
            {R.drawable.tab_home_selected, R.drawable.tab_home_unselected},
            {R.drawable.tab_video_selected, R.drawable.tab_video_unselected},
            {R.drawable.tab_talk_selected, R.drawable.tab_talk_unselected},
            {R.drawable.tab_school_selected, R.drawable.tab_school_unselected}
    };
    /**
     * Indexed in tab order; index 0 is the title shown when the screen first opens.
     */
    String[] tabTitles = {"首页", "视频", "通讯录", "个人"};
    /**
     * While true, a back press on the first tab finishes the activity. The first such press sets
     * it and posts a ResetFlagTask to run 2500 ms later.
     */
    boolean exitPending = false;

    Handler handler = new Handler();

    TextView actionBarTitle;

    /**
     * The toolbar's own title is set to "" in onCreate, and this TextView is shown centred in its
     * place. It must run after setSupportActionBar, because getSupportActionBar returns null
     * before that.
     */
    private void setupActionBarTitle() {
        actionBarTitle = new TextView(this);
        actionBarTitle.setTextColor(Color.WHITE);
        actionBarTitle.setTextSize(18f);
        actionBarTitle.setText(tabTitles[0]);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        getSupportActionBar().setCustomView(actionBarTitle, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    // Makes the overflow menu show its item icons via the hidden MenuBuilder method.
    public static void enableMenuIcons(int featureId, Menu menu) {
        // Acts only for the action bar's menu, and only when the class name matches, so other Menu
        // implementations are never probed by reflection. If the reflective call throws, the menu
        // is left as it was.
        if (featureId == Window.FEATURE_ACTION_BAR) {
            if (menu != null && menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The order of the adds fixes each tab's index: home 0, video 1, contacts 2, profile 3.
     * Swiping between pages is turned off, so pages change only through the tabs or setCurrenItem.
     * An off-screen limit of 4 with four pages keeps every page alive. The first fragment is told
     * it is visible as soon as the adapter is set.
     */
    private void setupFragments() {
        fragments.add(new HomeFragment());
        fragments.add(new VideoListFragment());
        fragments.add(new ContactFragment());
        fragments.add(new ProfileFragment());
        fragmentLayout = (MyFragmentLayout) findViewById(R.id.myFragmentLayout);
        fragmentLayout.setScorllToNext(false);
        fragmentLayout.setScorll(false);
        fragmentLayout.setWhereTab(0);
        fragmentLayout.setOnChangeFragmentListener(new MainTabChangeListener(this));
        fragmentLayout.setAdapter(fragments, R.layout.tablayout, 4096);
        fragmentLayout.getViewPager().setOffscreenPageLimit(4);
        ((BaseFragment) fragments.get(0)).onVisible(0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 comes from the news item in onOptionsItemSelected. Result 1 restarts
        // login. Result 2 restarts login and passes the "newPwd" extra as "newPassword". Both
        // finish this activity, so Back cannot return to it.
        switch (requestCode) {
            case 8:
                if (resultCode == 1) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    MainActivity.this.finish();
                }
                if (resultCode == 2) {
                    Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    i.putExtra("newPassword", data.getStringExtra("newPwd"));
                    startActivity(i);
                    MainActivity.this.finish();
                }
        }
    }

    @Override
    public void onBackPressed() {
        // On any tab other than the first, Back only switches to tab 0. Exiting is possible only
        // from the first tab.
        if (fragmentLayout.getCurrentPosition() != 0) {
            fragmentLayout.setCurrenItem(0);
        } else {
            if (exitPending) this.finish();
            else {
                // Example: the first press shows this toast and sets the flag. A second press
                // within 2500 ms calls finish.
                Toast toast = Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                exitPending = true;
                new Handler().postDelayed(new ResetFlagTask(this), 2500);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        classDataList.clear();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.scaledDensity;
        requestQueue = Volley.newRequestQueue(this);
        if (savedInstanceState != null) {
            currentUser = (TeacherUser) savedInstanceState.getSerializable("user");
        }
        setupFragments();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        Drawable navIcon = getResources().getDrawable(R.drawable.logo_small);
        toolbar.setNavigationIcon(navIcon);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupActionBarTitle();

        // If mkdirs returns false (the directory already exists or cannot be made), the code tries
        // to create a plain file at that path. An IOException there is only printed.
        File rootDir = new File(AppPaths.rootDir);
        if (!rootDir.mkdirs()) {
            try {
                rootDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Drops the shared class list and the static queue reference when this activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        classDataList.clear();
        requestQueue = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        enableMenuIcons(featureId, menu);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        Intent intent = new Intent();
        // Request code 8 pairs with the case in onActivityResult that may restart login.
        if (id == R.id.action_news) {
            intent.setClass(this, NewsActivity.class);
            startActivityForResult(intent, 8);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the static user so that this and the other activities can restore it under the
        // "user" key after being recreated.
        outState.putSerializable("user", currentUser);
    }
}
