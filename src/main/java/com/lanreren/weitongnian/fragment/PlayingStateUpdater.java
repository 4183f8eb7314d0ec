/*
 * Runnable that resets each video's playing flag from its state, then redraws the list adapter
 * once after the loop.
 */
package com.lanreren.weitongnian.fragment;

class PlayingStateUpdater implements Runnable {

    final CameraVideoListFragment fragment;

    PlayingStateUpdater(CameraVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < fragment.videos.size(); i++) {
            if (fragment.videos.get(i).getState() == 1) {
                fragment.videos.get(i).setIsPlaying(0);
            } else {
                fragment.videos.get(i).setIsPlaying(4);
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
