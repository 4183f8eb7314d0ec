/*
 * Closes the dialog it was built with whenever the attached view is clicked. It is used on the
 * notification-editing screen.
 */
package com.lanreren.weitongnian;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

        DialogDismissClickListener(EditNotificationActivity activity,
                                   Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

        final Dialog dialog;
        final EditNotificationActivity activity;
    }
