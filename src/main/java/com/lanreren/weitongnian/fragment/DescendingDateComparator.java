/*
 * Sorts VideoData newest first by comparing date followed by start time.
 */
package com.lanreren.weitongnian.fragment;

import com.lanreren.weitongnian.javabean.VideoData;

import java.util.Comparator;

//定义降序排序
class DescendingDateComparator implements Comparator {
    public int compareByDateTime(VideoData video1, VideoData video2) {
        String dateTime1 = video1.getDate() + video1.getStartTime();
        String dateTime2 = video2.getDate() + video2.getStartTime();
        return -dateTime1.compareTo(dateTime2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByDateTime((VideoData) o1, (VideoData) o2);
    }
}
