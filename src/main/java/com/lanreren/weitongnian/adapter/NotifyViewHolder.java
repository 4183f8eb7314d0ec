/*
 * Caches a notification row's child views in the row's tag so that rebinding skips the lookups.
 */
package com.lanreren.weitongnian.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NotifyViewHolder {
	TextView sourceView;
	TextView titleView;
	TextView contentView;
	TextView timeView;
	ImageView iconView;
	ImageView arrowView;
}
