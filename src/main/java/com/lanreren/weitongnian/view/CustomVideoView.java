/*
 * VideoView subclass that fills whatever size its parent allows and exposes the framework's
 * internal MediaPlayer.
 */
package com.lanreren.weitongnian.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import java.lang.reflect.Field;

public class CustomVideoView extends VideoView{
	public CustomVideoView(Context context) {
		super(context);
	}

	public MediaPlayer getMediaPlayer(){
		MediaPlayer mediaPlayer = null;
		try {
			// Reads the private mMediaPlayer field by reflection; any failure prints the stack
			// trace and returns null.
			Field field = VideoView.class.getDeclaredField("mMediaPlayer");
			field.setAccessible(true);
			mediaPlayer = (MediaPlayer)field.get(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mediaPlayer;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the video's aspect ratio: with a desired size of 0, an exact or at-most spec
		// gives the spec size, and an unspecified spec gives 0.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
