/*
 * Closes the dialog, then opens the system picker for an image from external media. It starts from
 * the fragment, so the result reaches ProfileFragment's onActivityResult with request code 1.
 */
package com.lanreren.weitongnian.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    private final Dialog dialog;

    GalleryClickListener(ProfileFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, 1);
    }
}
