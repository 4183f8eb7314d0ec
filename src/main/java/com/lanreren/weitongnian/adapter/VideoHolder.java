/*
 * Caches one video row's subviews; dateLabel is the per-date header shown only in
 * VideoListAdapter's mode 1.
 */
package com.lanreren.weitongnian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class VideoHolder {
    ImageView playingIcon;
    TextView dateText;
    TextView nameText;
    TextView timeText;
    TextView statusText;
    View backLayout;
    TextView dateLabel;
}
