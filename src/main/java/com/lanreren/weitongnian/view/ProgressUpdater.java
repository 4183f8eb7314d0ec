/*
 * Polls the player once a second while it is prepared. Each tick updates the time labels, seek bar
 * and buffer indicator, schedules the overlay to hide once playback is under way, and shows the
 * overlay and loading layout again when the position stops moving. It reschedules itself through
 * the player's handler and stops once prepared is false.
 */
package com.lanreren.weitongnian.view;

import android.view.View;

import com.lanreren.weitongnian.util.DateFormats;
import com.zhaojin.utils.LogUtils;

class ProgressUpdater implements Runnable {
    final MyVideoPlayer player;
    int currentPosition;
    int duration;
    int bufferPercent;
    int progressPercent;

    ProgressUpdater(MyVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.prepared) {
            currentPosition = player.videoView.getCurrentPosition();
            duration = player.videoView.getDuration();
            LogUtils.e("asdfasf", currentPosition + "***" + duration);
            // Percent played: 30000 ms of 120000 ms gives 25. A zero duration throws, the
            // exception is caught, and the previous percentage is kept.
            try {
                progressPercent = currentPosition * 100 / duration;
            }catch (Exception e) {
            }
            player.currentTimeText.setText(DateFormats.formatDuration(currentPosition));
            player.totalTimeText.setText(DateFormats.formatDuration(duration));
            if (currentPosition != 0 && player.videoView.isPlaying()) {
                player.progressLayout.setVisibility(View.GONE);
                // controllerVisible lets the hide timer be scheduled only once while the
                // controller is shown.
                if (!player.controllerVisible) {
                    player.handler.removeCallbacks(player.hideControllerTask);
                    player.handler.postDelayed(player.hideControllerTask, player.hideDelay);
                    player.controllerVisible = true;
                }
            }
            if (currentPosition == player.lastPosition) {//currentPosition没有发生变化，即界面被挂起
                player.controllerView.setVisibility(View.VISIBLE);//控制器可见
                player.progressLayout.setVisibility(View.VISIBLE);//进度框可见
            }
            player.progressBar.setProgress(progressPercent);
            bufferPercent = player.videoView.getBufferPercentage();
            player.progressBar.setSecondaryProgress(bufferPercent);
            // Stored for the stall check on the next tick.
            player.lastPosition = currentPosition;

            if(player.prepared){
                player.handler.postDelayed(this, 1000);
            }
        }
    }
}
