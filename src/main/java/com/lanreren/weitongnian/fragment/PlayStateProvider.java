/*
 * Reports whether the player is playing.
 */
package com.lanreren.weitongnian.fragment;

public interface PlayStateProvider {
    boolean isPlaying();
}
