/*
 * Caches a school dynamic row's child views, including the preview layout that is toggled by the
 * item's flag.
 */
package com.lanreren.weitongnian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SchoolVideoViewHolder {
	ImageView previewView;
	ImageView playIconView;
	TextView titleView;
	TextView timeView;
	TextView countView;
	View previewLayout;
}
