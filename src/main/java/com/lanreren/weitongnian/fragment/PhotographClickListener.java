/*
 * Closes the dialog and starts the camera with EXTRA_OUTPUT set to the fragment's cameraFile, so
 * the photo is written to that file. Started from the fragment, the result reaches
 * ProfileFragment's onActivityResult with request code 3.
 */
package com.lanreren.weitongnian.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

class PhotographClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    private final Dialog dialog;

    PhotographClickListener(ProfileFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.cameraFile));
        fragment.startActivityForResult(intent, 3);
    }
}
