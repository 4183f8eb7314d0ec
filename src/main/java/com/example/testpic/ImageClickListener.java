/*
 * Sends a tap on a photo cell to the grid adapter's toggle, which flips that photo's selection and
 * reports the new count.
 */
package com.example.testpic;

import android.view.View;
import android.widget.AdapterView;

class ImageClickListener implements AdapterView.OnItemClickListener
{
	final ImageGridActivity activity;

	ImageClickListener(ImageGridActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.gridAdapter.toggle(position);
	}
}
