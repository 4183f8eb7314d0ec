/*
 * Shows a school's enrollment HTML in a WebView as one tab of AboutSchoolActivity. onCreateView
 * sets up the WebView once and caches the root view. updateData reveals a cover view when the HTML
 * is blank and otherwise loads it, and onDestroy clears and destroys the WebView. After recreation
 * through the empty constructor, onCreateView takes the activity from getActivity and puts this
 * instance into slot 1 of its fragments list.
 */
package com.lanreren.weitongnian.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanreren.weitongnian.AboutSchoolActivity;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.utils.StringUtils;

/**
 * 招生信息
 */
@SuppressLint("ValidFragment")
public class SchoolAdvFragment extends BaseFragment {

    private AboutSchoolActivity activity;
    private View rootView;

    /**
     * Needed for system recreation; activity stays null until onCreateView fills it.
     */
    public SchoolAdvFragment() {
    }

    public SchoolAdvFragment(AboutSchoolActivity activity) {
        this.activity = activity;
    }

    private WebView webView;

    private void initWebView() {
        //页面宽度自适应
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new AdvWebViewClient(this));
    }

    @Override
    public void updateData(int index) {
        // Must run after onCreateView, because rootView and webView are used directly.
        if (StringUtils.isNullOrBlanK(activity.getSchoolData().getAdvInfo())) {
            rootView.findViewById(R.id.contact_result_cover).setVisibility(View.VISIBLE);
        } else {
            // The viewport tag sets the layout width to the device width, which together with the
            // wide-viewport and overview settings fits the page to the screen.
            String htmlHeader = "<meta name=\"viewport\" content=\"width=device-width\">";
            String htmlBody = htmlHeader + activity.getSchoolData().getAdvInfo();
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The charset is given in the MIME type and the encoding argument is null, so the data
            // is not treated as base64.
            webView.loadData(htmlBody, "text/html;charset=UTF-8", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null)
            return rootView;
        if (activity == null) {
            // recreated by the system: the screen fills its tabs through its list
            activity = (AboutSchoolActivity) getActivity();
            activity.fragments.set(1, this);
        }
        rootView = inflater.inflate(R.layout.fragment_aboutschool2, container, false);
        webView = (WebView) rootView.findViewById(R.id.webView);
        initWebView();
        return rootView;
    }
    @Override public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true);
            webView.clearDisappearingChildren();
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.clearView();
            webView.destroy();
        }
    }
}
