/*
 * Keeps PhotoPreviewDialog's currentPosition and selector image in step with the page the user
 * swipes to, showing that item's select flag.
 */
package com.lanreren.weitongnian.view;

import com.zhaojin.myviews.TagViewPagerPhotos.OnSelectedListoner;

class PhotoSelectionListener implements OnSelectedListoner
{

	final PhotoPreviewDialog adapter;

	PhotoSelectionListener(PhotoPreviewDialog adapter)
	{
		this.adapter=adapter;
	}
	
	@Override
	public void onSelected(int position) {
		adapter.currentPosition = position;
		adapter.selectorImage.setSelected(adapter.imageDataList.get(position).isSelect());		
	}

}
