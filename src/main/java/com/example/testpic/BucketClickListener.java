/*
 * Opens ImageGridActivity for the tapped album, passing that album's image list as the "imagelist"
 * extra. The result comes back to TestPicActivity's onActivityResult under request code 9.
 */
package com.example.testpic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class BucketClickListener implements AdapterView.OnItemClickListener
{
	final TestPicActivity activity;

	BucketClickListener(TestPicActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent=new Intent(activity, ImageGridActivity.class);
		intent.putExtra("imagelist", (Serializable)activity.buckets.get(position).images);
		activity.startActivityForResult(intent, 9);
	}
}
