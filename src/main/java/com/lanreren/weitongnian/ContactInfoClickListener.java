/*
 * Opens the contact screen's image viewer at its first image when the attached view is clicked.
 */
package com.lanreren.weitongnian;

import android.view.View;

class ContactInfoClickListener implements View.OnClickListener {

        ContactInfoClickListener(ContactInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.imageViewer.showAt(0);
        }

        final ContactInfoActivity activity;
    }
