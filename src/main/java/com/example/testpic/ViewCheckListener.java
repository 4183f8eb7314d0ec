/*
 * Passes the grid's selection count to the activity's setTitle, together with R.id.title and a
 * text containing the count.
 */
package com.example.testpic;

import com.tianwan.app.weitongnianyuanzhang.R;

class ViewCheckListener implements ImageGridAdapter.CheckListener
{
	final ImageGridActivity activity;

	ViewCheckListener(ImageGridActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onCheckChanged(int selectedCount)
	{
		activity.setTitle(R.id.title, "已选择" + selectedCount + "张");
	}
}
