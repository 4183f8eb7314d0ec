/*
 * Closes the avatar picker dialog when its cancel row is tapped. The fragment reference is stored,
 * but onClick uses only the dialog.
 */
package com.lanreren.weitongnian.fragment;

import android.app.Dialog;
import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final ProfileFragment fragment;
    private final Dialog dialog;

    PopupDismissListener(ProfileFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
