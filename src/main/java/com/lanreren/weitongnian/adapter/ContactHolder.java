/*
 * Caches one contact row's subviews; container is the letter header ContactAdapter shows or hides.
 */
package com.lanreren.weitongnian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ContactHolder {
    ImageView iconView;
    TextView nameText;
    TextView roleText;
    TextView capitalText;
    View container;
}
