/*
 * Click listener that opens the image viewer at the first image; when imageDataList is empty, the
 * click is ignored.
 */
package com.lanreren.weitongnian;

import android.view.View;

class TrendsNoVideoClickListener implements View.OnClickListener {
    final TrendsNoVideoActivity activity;

    TrendsNoVideoClickListener(TrendsNoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.imageDataList.isEmpty()) {
            activity.imageViewer.showAt(0);
        }
    }
}
