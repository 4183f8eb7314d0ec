/*
 * Orders VideoData ascending by start-time string; the raw compare casts both arguments so the
 * class can be used with Collections.sort.
 */
package com.lanreren.weitongnian.fragment;

import com.lanreren.weitongnian.javabean.VideoData;

import java.util.Comparator;

class StartTimeComparator implements Comparator {
    public int compareByStartTime(VideoData video1, VideoData video2) {
        return video1.getStartTime().compareTo(video2.getStartTime());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByStartTime((VideoData) o1, (VideoData) o2);
    }
}
