/*
 * Handles the response to the live-stream URL request. The whole JSON object is parsed into
 * LivingData; a null or blank URI only shows a toast, and otherwise the player starts the stream
 * and hides its background image.
 */
package com.lanreren.weitongnian.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanreren.weitongnian.javabean.LivingData;
import com.lanreren.weitongnian.util.JsonCallback;
import com.lanreren.weitongnian.util.JsonParser;
import com.zhaojin.utils.StringUtils;

import org.json.JSONObject;

class LivingUrlCallback extends JsonCallback{
    final MyVideoPlayer player;
    LivingUrlCallback(MyVideoPlayer player,Context context) {
        super(context);
        this.player = player;
    }

    @Override
    public void onSuccess(JSONObject data) {
        LivingData livingData = JsonParser.fromJson(data.toString(), LivingData.class);
        if(StringUtils.isNullOrBlanK(livingData.getUri())){
            Toast.makeText(player.getContext(), "获取直播地址失败", Toast.LENGTH_SHORT).show();
        }else{
            player.play(Uri.parse(livingData.getUri()));
            player.videoBgImage.setVisibility(View.GONE);
        }
    }
}
