/*
 * Sorts VideoData newest first by comparing date followed by start time.
 */
package com.lanreren.weitongnian.fragment;

import com.lanreren.weitongnian.javabean.VideoData;

import java.util.Comparator;

//定义降序排序
class DescendingDateComparator implements Comparator {
    public int compareByDateTime(VideoData arg0, VideoData arg1) {
        String str1 = arg0.getDate() + arg0.getStartTime();
        String str2 = arg1.getDate() + arg1.getStartTime();
        // Concatenates the date and start time, then negates the String order. For example, "b1"
        // against "a1" compares positive, negation makes it negative, so "b1" sorts first.
        return -str1.compareTo(str2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByDateTime((VideoData) o1, (VideoData) o2);
    }
}
