/*
 * Restyles the tab strip when the user switches tabs on the school-information screen. The tab
 * being left gets a dark grey label and its inactive icon, and the tab being entered gets the
 * accent colour and its active icon. Entering the third tab also refreshes the photo fragment, but
 * only once school data has loaded.
 */
package com.lanreren.weitongnian;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.weitongnian.fragment.SchoolPhotoFragment;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.myviews.MyFragmentLayout_line.ChangeFragmentListener;

class AboutSchoolTabChangeListener implements ChangeFragmentListener {

        AboutSchoolTabChangeListener(AboutSchoolActivity activity) {
            this.activity = activity;
        }

        @Override
        public void change(int oldIndex, int newIndex, View oldView,
                           View newView) {
            TextView oldText = oldView.findViewById(R.id.tab_text);
            oldText.setTextColor(0xff363636);
            ImageView oldImage = oldView.findViewById(R.id.tab_img);
            // Column 1 of each tabIcons row is used for an inactive tab and column 0 for the
            // active one.
            oldImage.setImageResource(activity.tabIcons[oldIndex][1]);
            TextView newText = newView.findViewById(R.id.tab_text);
            newText.setTextColor(activity.getResources().getColor(
                    R.color.yuanzhang_backgroud_8f));
            ImageView newImage = newView.findViewById(R.id.tab_img);
            newImage.setImageResource(activity.tabIcons[newIndex][0]);

            // Skipped until school data has arrived. The fragment at index 2 must be a
            // SchoolPhotoFragment for the cast to succeed.
            if (newIndex == 2 && activity.schoolData != null) {
                SchoolPhotoFragment fragment = (SchoolPhotoFragment) activity.fragments
                        .get(newIndex);
                fragment.updateData(newIndex);
            }
        }

        final AboutSchoolActivity activity;
    }
