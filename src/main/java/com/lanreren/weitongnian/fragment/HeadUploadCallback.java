/*
 * Reports the result of an avatar upload back to ProfileFragment, whose fields it reads and writes
 * directly. Both outcomes close the fragment's progress dialog. A failure or a non-zero ret code
 * shows a toast. A zero ret parses the response into the fragment's headImage and then calls
 * submitHeadImage to register that image on the profile.
 */
package com.lanreren.weitongnian.fragment;

import android.content.Context;
import android.widget.Toast;

import com.lanreren.weitongnian.LoginActivity;
import com.lanreren.weitongnian.javabean.ImageData;
import com.lanreren.weitongnian.util.ErrorMessages;
import com.lanreren.weitongnian.util.ImageUploadTask;
import com.lanreren.weitongnian.util.JsonParser;

import org.json.JSONObject;

class HeadUploadCallback extends ImageUploadTask {
    final ProfileFragment fragment;

    HeadUploadCallback(ProfileFragment fragment, String url, String filePath, Context context) {
        super(url, filePath, context);
        this.fragment = fragment;
    }

    @Override
    public void onError(Integer code) {
        LoginActivity.dismissProgress(fragment.progressDialog);
        Toast.makeText(fragment.context, "上传图片失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Integer code, String content) {
        LoginActivity.dismissProgress(fragment.progressDialog);
        fragment.progressDialog = null;
        // A missing ret field or a malformed body throws here. The catch then shows the generic
        // failure toast instead of crashing.
        try {
            JSONObject result = new JSONObject(content);
            int ret = result.getInt("ret");
            if (0 != ret) {
                Toast.makeText(fragment.context, ErrorMessages.getMessage(result.getInt("ret")), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.context, "保存成功", Toast.LENGTH_SHORT).show();
                // headImage must be set before submitHeadImage runs, because that request sends
                // its id.
                fragment.headImage = JsonParser.fromJson(content, ImageData.class);
                fragment.submitHeadImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }
}
