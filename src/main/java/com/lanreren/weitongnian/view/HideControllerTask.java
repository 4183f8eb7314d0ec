/*
 * Runnable that hides a player's controller overlay; MyVideoPlayer and ProgressUpdater post it
 * with a delay.
 */
package com.lanreren.weitongnian.view;

import android.view.View;

class HideControllerTask implements Runnable {
    final MyVideoPlayer player;

    HideControllerTask(MyVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.controllerView.setVisibility(View.GONE);
    }
}
