/*
 * Loads the activity's buckets, then sends the activity's handler an empty message with code 0.
 */
package com.example.testpic;

class BucketLoader implements Runnable
{
	final TestPicActivity activity;

	BucketLoader(TestPicActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void run()
	{
		activity.loadBuckets();
		activity.handler.sendEmptyMessage(0);
	}
}
