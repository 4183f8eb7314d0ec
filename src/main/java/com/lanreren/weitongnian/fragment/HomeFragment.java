/*
 * Drives the home screen. It shows the current user's school details and today's attendance
 * figures as numbers, a percentage and a SignView chart, and links to four other screens. The
 * first onCreateView inflates the layout, wires the views, registers for push messages and calls
 * loadSignStats. SignDataCallback stores the parsed SignData and calls bindSignData, and a swipe
 * refresh repeats the load. Three buttons share clickIntent, clickLocked and unlockTask: a tap
 * locks further taps, and ClickUnlockTask starts the screen 300 ms later.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanreren.weitongnian.AboutSchoolActivity;
import com.lanreren.weitongnian.MainActivity;
import com.lanreren.weitongnian.NotificationTeacherActivity;
import com.lanreren.weitongnian.SignInfoActivity;
import com.lanreren.weitongnian.TrendsActivity;
import com.lanreren.weitongnian.javabean.SignData;
import com.lanreren.weitongnian.util.DateFormats;
import com.lanreren.weitongnian.util.ErrorCallback;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.UrlBuilder;
import com.lanreren.weitongnian.view.CircleImageView;
import com.lanreren.weitongnian.view.SignView;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.umeng.analytics.MobclickAgent;
import com.zhaojin.myviews.CustomProgressDialog;
import com.zhaojin.utils.LogUtils;

import java.util.Date;

public class HomeFragment extends BaseFragment implements
        View.OnClickListener {
    private CircleImageView userIcon;
    private TextView nickNameText,schoolNameText,dateText;
    private View signInfoLayout;
    private ImageView trendsBtn, schoolInfoBtn, notificationBtn;
    private TextView persentText, totalText, absentText, arriveText,
            notArriveText;
    /**
     * Plays the press animation on ACTION_DOWN and returns false, so the click listeners below
     * still receive the tap.
     */
    private View.OnTouchListener touchListener = new TouchAnimListener(this);
    private CustomProgressDialog progressDialog;
    private Context context;
    private SignView signView;
    /**
     * Package-private so SignDataCallback, SignDataErrorListener and HomeRefreshListener can reach
     * the layout, the spinner and the loaded figures.
     */
    View rootView;
    SwipeRefreshLayout refreshLayout;
    SignData signData;

    /**
     * Needs rootView inflated and MainActivity.currentUser set, because it reads the user's icon,
     * nickname and school name straight into the views.
     */
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swiprRefresh);
        refreshLayout.setColorSchemeResources(R.color.yuanzhang_backgroud);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        userIcon = (CircleImageView) rootView
                .findViewById(R.id.main_banner_user_icon);
        userIcon.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(
                MainActivity.currentUser.getSchoolIcon(), userIcon,
                createImageOptions());

        persentText = (TextView) rootView.findViewById(R.id.persent_tv);
        totalText = (TextView) rootView.findViewById(R.id.total_tv);
        absentText = (TextView) rootView.findViewById(R.id.absent_tv);
        arriveText = (TextView) rootView.findViewById(R.id.arrive_tv);
        notArriveText = (TextView) rootView.findViewById(R.id.notArrive_tv);
        schoolNameText = (TextView) rootView
                .findViewById(R.id.schoolName);
        nickNameText = (TextView) rootView
                .findViewById(R.id.nickName);
        nickNameText.setText(MainActivity.currentUser.getNickName());
        dateText = (TextView) rootView
                .findViewById(R.id.textView1);
        dateText.setText(DateFormats.dateFormat.format(new Date()));
        schoolNameText.setText(MainActivity.currentUser.getSchoolName());
        notificationBtn = (ImageView) rootView
                .findViewById(R.id.notification_btn);

        trendsBtn = (ImageView) rootView.findViewById(R.id.trends_btn);
        schoolInfoBtn = (ImageView) rootView
                .findViewById(R.id.schoolInfo_btn);

        notificationBtn.setOnTouchListener(touchListener);
        trendsBtn.setOnTouchListener(touchListener);
        schoolInfoBtn.setOnTouchListener(touchListener);

        notificationBtn.setOnClickListener(this);
        trendsBtn.setOnClickListener(this);
        schoolInfoBtn.setOnClickListener(this);

        signInfoLayout = rootView.findViewById(R.id.signInfo_layout);
        signInfoLayout.setOnClickListener(this);

        signView = (SignView) rootView.findViewById(R.id.signView);
        // The stroke width is 12 scaled by screenDensity and truncated to int; a density of 2.0
        // gives 24.
        signView
                .setStrokeWidth((int) (12 * MainActivity.screenDensity));

        // The banner height is 35% of the screen height, truncated to int: a height of 1920 gives
        // 672.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (MainActivity.screenHeight * 0.35));
        rootView.findViewById(R.id.main_banner).setLayoutParams(params);

    }

    /**
     * Reads the push client id and binds the user's phone number as the push alias. It then posts
     * the id to /app/cid with the user's uid, token, unit id, and type as the role; the generic
     * callbacks handle the reply.
     */
    private void registerPush() {
        String cid = PushManager.getInstance().getClientid(
                getActivity().getApplicationContext());
        PushManager.getInstance().bindAlias(getActivity(),
                MainActivity.currentUser.getPhone());
        JsonObjectRequest request = new JsonObjectRequest(Method.POST,
                UrlBuilder.buildHttpUrl(
                        "/app/cid",
                        new String[]{"uid", "token", "unitId", "cid", "role"},
                        new String[]{MainActivity.currentUser.getUid(),
                                MainActivity.currentUser.getToken(),
                                MainActivity.currentUser.getUnitId(), cid,
                                String.valueOf(MainActivity.currentUser.getType())}),
                null, new JsonCallback(getActivity()),
                new ErrorCallback(getActivity()));
        MainActivity.requestQueue.add(request);
    }

    /**
     * Shared click-debounce state: clickIntent holds the target screen, and clickLocked stays true
     * from a tap until unlockTask runs.
     */
    Handler handler = new Handler();
    Intent clickIntent = new Intent();
    boolean clickLocked = false;
    Runnable unlockTask = new ClickUnlockTask(this);

    @Override
    public void onVisible(int i) {

    }

    public void playClickAnimation(View view) {

        view.startAnimation(AnimationUtils.loadAnimation(context,R.anim.anim_showbtn));

    }


    /**
     * Reuses or starts the progress dialog, then requests today's school attendance stats, with
     * the date formatted by DateFormats.dateFormat. Success goes to SignDataCallback and failure
     * to SignDataErrorListener; both of them stop the refresh spinner.
     */
    public void loadSignStats() {
        progressDialog = CustomProgressDialog.startProgressDialog(
                progressDialog, context, "加载中...");

        JsonObjectRequest request = new JsonObjectRequest(UrlBuilder.buildHttpUrl(
                "/attendance/get_school_stat",
                new String[]{"uid", "token", "unitId", "date"},
                new String[]{MainActivity.currentUser.getUid(),
                        MainActivity.currentUser.getToken(),
                        MainActivity.currentUser.getUnitId(),
                        DateFormats.dateFormat.format(new Date())}), null,
                new SignDataCallback(this, context, progressDialog),
                new SignDataErrorListener(this, context, progressDialog));
        MainActivity.requestQueue.add(request);
    }

    /**
     * Does nothing until a SignData has arrived, so the text views keep their current text.
     */
    protected void bindSignData() {
        if (signData != null) {
            totalText.setText(String.valueOf(signData.getTotal()));
            absentText.setText(String.valueOf(signData.getAbsent()));
            arriveText.setText(String.valueOf(signData.getArrive()));
            notArriveText.setText(String.valueOf(signData.getNotArrive()));
            try {
                // Float division, truncated by the int cast: 45 arrivals of 60 give 75.0, shown as
                // "75%", and 2 of 3 give 66.66, shown as "66%". Float division by zero does not
                // throw; with 0 of 0 the result is NaN, and (int) NaN is 0.
                float percent = (signData.getArrive() * 1f / signData.getTotal()) * 100;
                persentText
                        .setText(String.valueOf((int) percent) + "%");
            } catch (Exception e) {
                LogUtils.e("Fragement", e.getMessage());
                persentText.setText("0%");
            }
            // Passes three shares of the total, each with its colour: absent, not arrived minus
            // absent, and arrived. With a total of 60, absent 5, not arrived 15 and arrived 40,
            // the shares are about 0.083, 0.167 and 0.667.
            signView.setData(signData.getAbsent() * 1f
                    / signData.getTotal(), (signData.getNotArrive() - signData.getAbsent()) * 1f / signData.getTotal(), signData.getArrive()
                    * 1f / signData.getTotal(), getResources().getColor(R.color.qingjia), getResources().getColor(R.color.weidao), getResources().getColor(R.color.shidao));
        }
    }

    /**
     * Shows the default user icon when the URI is empty or loading fails, scales the image exactly
     * to the view, and caches it in memory and on disk.
     */
    public DisplayImageOptions createImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalut_user_icon)
                .showImageOnFail(R.drawable.defalut_user_icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * The sign-info area opens at once and passes the current signData. The other three buttons
     * only set the target, post unlockTask and lock, so any taps within those 300 ms are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signInfo_layout:
                clickIntent.setClass(getActivity(), SignInfoActivity.class);
                clickIntent.putExtra("data", signData);
                startActivity(clickIntent);

                break;
            case R.id.notification_btn:
                if (!clickLocked) {
                    clickIntent.setClass(getActivity(),
                            NotificationTeacherActivity.class);
                    handler.postDelayed(unlockTask, 300);
                    clickLocked = true;
                }
                break;
            case R.id.trends_btn:
                if (!clickLocked) {
                    clickIntent.setClass(getActivity(), TrendsActivity.class);
                    handler.postDelayed(unlockTask, 300);
                    clickLocked = true;
                }
                break;
            case R.id.schoolInfo_btn:
                if (!clickLocked) {
                    clickIntent.setClass(getActivity(),
                            AboutSchoolActivity.class);
                    handler.postDelayed(unlockTask, 300);
                    clickLocked = true;
                }
                break;

            default:
                break;
        }
    }

    /**
     * context is refreshed on every call, but the cached rootView means the view setup, push
     * registration and stats load run only on the first creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        context = getActivity();
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_1, container, false);
        initViews();
        registerPush();
        loadSignStats();

        return rootView;
    }

    /**
     * onPageEnd here pairs with onPageStart in onResume for the analytics page session.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    /**
     * Drops any pending unlockTask, so no screen is started after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(unlockTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页");
    }

}
