/*
 * Handles an ImageUploadTask result for EditNotificationActivity; submitEdit is called in every
 * outcome. On ret 0 the first imageList entry gets the returned id and uri, and any other ret
 * shows its ErrorMessages text.
 */
package com.lanreren.weitongnian;

import android.content.Context;
import android.widget.Toast;

import com.lanreren.weitongnian.util.ErrorMessages;
import com.lanreren.weitongnian.util.ImageUploadTask;

import org.json.JSONObject;

class EditImageUploadCallback extends ImageUploadTask {

        EditImageUploadCallback(EditNotificationActivity activity, String server,
                                String file, Context context) {
            super(server, file, context);
            this.activity = activity;
        }

        @Override
        public void onError(Integer result) {
            // submitEdit runs before the failure toast is shown.
            activity.submitEdit();
            Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Integer result, String content) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // Malformed JSON or a missing "ret", "id" or "uri" key falls to the catch below.
                int ret = jsonObject.getInt("ret");
                if (ret != 0) {
                    Toast.makeText(activity, ErrorMessages.getMessage(ret),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Only index 0 is updated, so imageList must already hold at least one entry.
                    activity.imageList.get(0).setId(jsonObject.getString("id"));
                    activity.imageList.get(0).setUri(
                            jsonObject.getString("uri"));

                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();

            }

            // Reached after success, a nonzero ret or a parse failure alike.
            activity.submitEdit();

        }

        final EditNotificationActivity activity;
    }
