/*
 * Turns server time texts into display texts, and builds labels for days and months counted back
 * from now. Every path goes through parse and format. Each of these makes a new SimpleDateFormat
 * with Locale.CHINA per call, so no formatter object is shared between calls or threads. Texts
 * that fail to parse are handed back unchanged instead of throwing.
 */
package com.brivatia.paomianfan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for lists and filters. Times from the server come as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            // Leading and trailing spaces are trimmed before parsing; a ParseException becomes
            // null, which every caller treats as "show the text as it came".
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date daysAgo(int n) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so going 7 days back from the 3rd lands
        // in the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        return calendar.getTime();
    }

    /**
     * A server time relative to now: "刚刚" under a minute, "5分钟前", "3小时前", "昨天 20:15",
     * then "03-12 20:15" within this year and "2017-03-12" before it. Text that is not a server
     * time comes back unchanged.
     */
    public static String getTransformTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // Each relative branch needs diff >= 0, so a time later than now skips them all and is
        // shown by the calendar branches below.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Whole minutes, rounded down: 330000 ms is 5 minutes 30 seconds and shows "5分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // Hours are used only while the time is on today's calendar day; a time 20 hours back
        // across midnight fails this test and reaches the yesterday check instead.
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            // Rounded down: 3.5 hours shows "3小时前".
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        // Yesterday comes from Calendar.add, so on the first day of a year it is the last day of
        // the previous year; the check therefore compares both year and day of year.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format(date, "HH:mm");
        }
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * A server time as month and day, "03/12", for narrow grid cells.
     */
    public static String getTransformTime2(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : format(date, "MM/dd");
    }

    /**
     * A server time as its date, "2018-03-12".
     */
    public static String getTransformTime3(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : format(date, "yyyy-MM-dd");
    }

    /**
     * Now in the server's format, for items made locally (a comment just sent).
     */
    public static String getPreviousDate2() {
        return format(new Date(), SERVER_FORMAT);
    }

    /**
     * Milliseconds as minutes:seconds, 125000 gives "02:05".
     */
    public static String ms2MS(int ms) {
        int seconds = ms / 1000;
        // Minutes are not wrapped into hours: 3725000 ms is 3725 s and shows "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getCurrentYear() {
        return format(new Date(), "yyyy");
    }

    /**
     * Yesterday as "MM.dd"; with get7DayAgo/get30DayAgo it makes ranges like "03.05-03.11".
     */
    public static String getYesterday() {
        return format(daysAgo(1), "MM.dd");
    }

    /**
     * The first day of the last 7 days (7 days ago) as "MM.dd".
     */
    public static String get7DayAgo() {
        return format(daysAgo(7), "MM.dd");
    }

    /**
     * The first day of the last 30 days (30 days ago) as "MM.dd".
     */
    public static String get30DayAgo() {
        return format(daysAgo(30), "MM.dd");
    }

    /**
     * The day n days ago as {label, id}: {"03月11日", "20180311"}.
     */
    public static String[] getNdayAgo(int n) {
        Date date = daysAgo(n);
        return new String[]{format(date, "MM月dd日"), format(date, "yyyyMMdd")};
    }

    /**
     * The month n months ago as {label, id}: {"2018年03月", "201803"}.
     */
    public static String[] getNMonthAgo(int n) {
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 first makes only the year and month matter; with n = 1 on the 31st, it
        // lands on the 1st of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -n);
        Date date = calendar.getTime();
        return new String[]{format(date, "yyyy年MM月"), format(date, "yyyyMM")};
    }
}
