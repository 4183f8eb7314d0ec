/*
 * Forwards the Dialog's dismiss event to the ImageSelectionListener set on a PhotoPreviewDialog,
 * doing nothing when none is set.
 */
package com.lanreren.weitongnian.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final PhotoPreviewDialog adapter;
	
	DialogDismissListener(PhotoPreviewDialog adapter)
	{
		this.adapter=adapter;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(adapter.listener!=null)
			adapter.listener.onDismissed();
	}

}
