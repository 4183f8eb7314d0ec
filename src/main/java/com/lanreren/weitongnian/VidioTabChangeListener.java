/*
 * Switches the video screen between its two tabs. The labels are recoloured, the shared player is
 * reset and the fragment being left stops its delayed refresh. Tab 0 sets the player to type 1 and
 * plays the stored video's URI if there is one, or shows a no-live placeholder. Tab 1 shows a
 * placeholder image. Whenever no video is played, the shared current-video selection is cleared.
 */
package com.lanreren.weitongnian;

import android.view.View;
import android.widget.TextView;

import com.lanreren.weitongnian.fragment.CameraVideoListFragment;
import com.tianwan.app.weitongnianyuanzhang.R;
import com.zhaojin.myviews.MyFragmentLayout_line.ChangeFragmentListener;

class VidioTabChangeListener implements ChangeFragmentListener {

        VidioTabChangeListener(VidioActivity activity) {
            this.activity = activity;
        }

        @Override
        public void change(int oldIndex, int newIndex, View oldView,
                           View newView) {

            TextView oldText = oldView.findViewById(R.id.tab_text);
            oldText.setTextColor(0xff858585);
            TextView newText = newView.findViewById(R.id.tab_text);
            // The colour literal has an alpha of 0x8f, so the selected label is drawn partly
            // transparent.
            newText.setTextColor(0x8f3089ed);
            activity.videoPlayer.resetPlayer();

            // Indexed by the tab being left. The cast requires every tab fragment to be a
            // CameraVideoListFragment.
            CameraVideoListFragment fragment = (CameraVideoListFragment) activity.fragments.get(oldIndex);
            fragment.stopRefreshDelayed();

            if (newIndex == 0) {
                activity.videoPlayer.setType(1);
                if (activity.videoData != null) {
                    activity.backgroundImage.setVisibility(View.GONE);
                    activity.videoPlayer.setUrl(activity.videoData.getUri());
                } else {
                    activity.backgroundImage.setVisibility(View.VISIBLE);
                    activity.backgroundImage.setImageResource(R.drawable.img_no_living);
                    CameraVideoListFragment.currentVideo = null;
                }
            } else if (newIndex == 1) {
                activity.backgroundImage.setVisibility(View.VISIBLE);
                activity.backgroundImage.setImageResource(R.drawable.img_has_vod);
                CameraVideoListFragment.currentVideo = null;
            }
        }

        final VidioActivity activity;
    }
