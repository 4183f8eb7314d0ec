/*
 * Keeps PhotoPreviewDialog's currentPosition and selector image in step with the page the user
 * swipes to, showing that item's select flag.
 */
package com.lanreren.weitongnian.view;

import com.zhaojin.myviews.TagViewPagerPhotos.OnSelectedListoner;

class PhotoSelectionListener implements OnSelectedListoner
{

	final PhotoPreviewDialog previewDialog;

	PhotoSelectionListener(PhotoPreviewDialog previewDialog)
	{
		this.previewDialog=previewDialog;
	}
	
	@Override
	public void onSelected(int position) {
		previewDialog.currentPosition = position;
		previewDialog.selectorImage.setSelected(previewDialog.imageDataList.get(position).isSelect());		
	}

}
