package com.telmera.wiline.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Texts of the notification screen (time, AM/PM, date, next alarm) and of the call timer.
 */
public class DateTimeUtil {

    /**
     * Index 0 is the current time, index 1 the AM/PM marker, or null in 24-hour format.
     */
    public static List<String> getTimeAndAmPm(Context context) {
        // read through System.currentTimeMillis(), the clock a test host can stand in for
        Date now = new Date(System.currentTimeMillis());
        List<String> timeList = new ArrayList<>(2);
        if (DateFormat.is24HourFormat(context)) {
            timeList.add(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
            timeList.add(null);
        } else {
            timeList.add(new SimpleDateFormat("h:mm", Locale.getDefault()).format(now));
            timeList.add(new SimpleDateFormat("a", Locale.getDefault()).format(now));
        }
        return timeList;
    }

    /**
     * Today's date with abbreviated weekday and month and no year, e.g. "Sat, Aug 1".
     */
    public static String getDateString(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                        | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Weekday and time of the given moment in the locale's hour style, e.g. "Mon 7:30 AM".
     */
    public static String formatWeekdayTime(long timeMillis) {
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEjmm");
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A duration in ms as "mm:ss", e.g. 3000 gives "00:03"; from one hour on as "h:mm:ss".
     */
    public static String formatDuration(long durationMillis) {
        long totalSeconds = durationMillis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
