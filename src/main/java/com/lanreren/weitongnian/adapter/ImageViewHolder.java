/*
 * Caches a row's ImageView so PhotoAdapter avoids repeated findViewById lookups.
 */
package com.lanreren.weitongnian.adapter;

import android.widget.ImageView;

class ImageViewHolder {
    ImageView imageView;
}
