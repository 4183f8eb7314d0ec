/*
 * Holds a sign-in row's four text views for reuse across binds.
 */
package com.lanreren.weitongnian.adapter;

import android.widget.TextView;

class SignInfoViewHolder {
	TextView classNameView;
	TextView arriveView;
	TextView unarriveView;
	TextView absentView;
}
