/*
 * Redraws the activity's album adapter on any incoming message; the message's contents are
 * ignored.
 */
package com.example.testpic;

import android.os.Handler;
import android.os.Message;

class BucketHandler extends Handler
{
	final TestPicActivity activity;

	BucketHandler(TestPicActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.adapter.notifyDataSetChanged();
	}
}
