/*
 * Handles the result of uploading the first selected image for a new notification. On success it
 * stores the server's id and uri on that image. In every outcome (error status, nonzero ret or
 * unparsable reply) it calls sendNotification, so the notification goes out whether or not the
 * image upload worked.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.widget.Toast;

import com.lanreren.weitongnian.util.ErrorMessages;
import com.lanreren.weitongnian.util.UploadCallback;

import org.json.JSONObject;

class ImageUploadCallback extends UploadCallback {
	final NewNotificationActivity activity;

	ImageUploadCallback(NewNotificationActivity activity, String url,
			String filePath, Context context) {
		super(url, filePath, context);
		this.activity = activity;
	}

	@Override
	public void onError(Integer statusCode) {
		activity.sendNotification();
		Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Integer statusCode, String content) {
		JSONObject jsonContent;

		try {
			jsonContent = new JSONObject(content);
			// A nonzero ret is a server error code, turned into text by ErrorMessages; in that
			// case the image's id and uri are not set here.
			if (jsonContent.getInt("ret") != 0) {
				Toast.makeText(activity,
						ErrorMessages.getMessage(jsonContent.getInt("ret")),
						Toast.LENGTH_SHORT).show();
			} else {
				activity.selectedImages.get(0).setId(jsonContent.getString("id"));
				activity.selectedImages.get(0).setUri(jsonContent.getString("uri"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
		}

		activity.sendNotification();
	}
}
