/*
 * Holds shared date patterns and helpers that turn millisecond durations into HH:mm:ss text and
 * re-render date strings from one pattern into another. Recent days get "today", "yesterday" or
 * "the day before" labels. Clock reads go through now(). A parse failure is printed and yields an
 * empty string.
 */
package com.lanreren.weitongnian.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    public static String currentMonthDay() {
        return monthDayFormat.format(now());
    }

    /**
     * Splits the millisecond count into whole hours, then minutes, then seconds, each taken from
     * the remainder; e.g. 3,725,000 ms gives 1 h, 2 min, 5 s and "01:02:05".
     */
    public static String formatDuration(long duration) {
        long hours = duration / (1000 * 3600);
        long minutes = (duration - hours * 3600 * 1000) / (1000 * 60);
        long seconds = (duration - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000;
        if (seconds >= 60) {
            seconds = seconds % 60;
            minutes += seconds / 60;
        }
        if (minutes >= 60) {
            minutes = minutes % 60;
            hours += minutes / 60;
        }
        // Only values under 10 get a leading zero, so hours of 100 or more print in full, e.g.
        // "123:00:00".
        String h = hours < 10 ? "0" + String.valueOf(hours) : String.valueOf(hours);
        String m = minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
        String s = seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds);
        return h + ":" + m + ":" + s;
    }

    public static String formatRelativeDate(SimpleDateFormat inputFormat, SimpleDateFormat outputFormat, String date) {
        String label = "";
        try {
            Date inDate = inputFormat.parse(date);
            Date currentDate = now();
            Date yestoday = new Date(currentDate.getTime() - 1000 * 3600 * 24);
            Date theDayBeforeYestoday = new Date(currentDate.getTime() - 1000 * 3600 * 24 * 2);
            // Dates are compared by their yyyy-MM-dd text, so the time of day is ignored;
            // yesterday and the day before are found by stepping back 24 and 48 hours from now.
            if ((dateFormat.format(inDate)).equals(dateFormat.format(currentDate))) {
                // The three day labels carry two trailing spaces, unlike the outputFormat branch.
                label = "今天  ";
            } else if ((dateFormat.format(inDate)).equals(dateFormat.format(yestoday))) {
                label = "昨天  ";
            } else if ((dateFormat.format(inDate)).equals(dateFormat.format(theDayBeforeYestoday))) {
                label = "前天  ";
            } else {
                label= outputFormat.format(inDate);
            }
        } catch (ParseException e) {
            // On a parse failure the label stays empty and the caller gets "".
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Parses with inputFormat and prints with outputFormat, e.g. "08:30:00" through timeFormat to
     * hourMinuteFormat gives "08:30"; unparseable input returns "".
     */
    public static String reformatDate(SimpleDateFormat inputFormat, SimpleDateFormat outputFormat, String date) {
        String output = "";
        try {
            Date inDate = inputFormat.parse(date);
            output = outputFormat.format(inDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Single clock source for currentMonthDay and formatRelativeDate.
     */
    public static Date now() {
        return new Date();
    }

}
