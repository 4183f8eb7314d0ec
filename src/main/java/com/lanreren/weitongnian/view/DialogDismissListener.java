/*
 * Forwards the Dialog's dismiss event to the ImageSelectionListener set on a PhotoPreviewDialog,
 * doing nothing when none is set.
 */
package com.lanreren.weitongnian.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final PhotoPreviewDialog previewDialog;
	
	DialogDismissListener(PhotoPreviewDialog previewDialog)
	{
		this.previewDialog=previewDialog;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(previewDialog.listener!=null)
			previewDialog.listener.onDismissed();
	}

}
