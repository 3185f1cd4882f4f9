/*
 * Converts between epoch milliseconds and several fixed text date patterns, builds relative "time
 * ago" labels, and counts minutes against an ad interval. Each pattern is held in a shared static
 * SimpleDateFormat that uses the default time zone, except in formatDateTime, which builds its own
 * formatter fixed to GMT+7. The parsers return 0 instead of throwing when the text is empty or
 * can't be read. formatMinuteDateTime writes the same pattern that parseMinuteDate reads, so the
 * two round-trip.
 */
package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.text.TextUtils;

import app.barcode.core.data.prefs.AppUsageTracker;

import com.blankj.utilcode.util.TimeUtils;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.ads.AdHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class DateUtils {
    private static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");

    private static final SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");

    private final static SimpleDateFormat minuteFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    private final static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");


    private static final SimpleDateFormat secondIsoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private final static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    private final static SimpleDateFormat displayMinuteFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm");

    private final static SimpleDateFormat shortIsoFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Every exception is caught here, so null input also comes back as 0 instead of throwing.
     */
    public static long parseIsoDate(String dateString) {
        try {
            Date date = isoFormat.parse(dateString);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the 24-hour HH pattern; empty or null text returns 0 before any parsing is tried.
     */
    public static long parseMinuteDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }
        try {
            Date date = minuteFormat.parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses compactFormat, the iCal stamp formatCompactDateTime writes; 0 on empty or bad text.
     */
    public static long parseCompactDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }
        try {
            return compactFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A fresh formatter is built on each call with hh, the 12-hour field, and no AM/PM marker, so
     * 14:30 in that zone prints as 02:30.
     */
    public static String formatDateTime(long dateTime) {
        try {
            Date date = new Date(dateTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7"));
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            return "faild";
        }
    }

    /**
     * The deprecated Date constructor counts years from 1900 and months from 0, so month 0 is
     * January, and it rolls fields over, so day 32 moves into the next month.
     */
    public static String formatCompactDateTime(int year, int month, int day, int hour, int minute) {
        Date date = new Date(year - 1900, month, day, hour, minute);
        return compactFormat.format(date);
    }

    /**
     * Uses the same field conventions as formatCompactDateTime, and its output can be read back by
     * parseMinuteDate.
     */
    public static String formatMinuteDateTime(int year, int month, int day, int hour, int minute) {
        Date date = new Date(year - 1900, month, day, hour, minute);
        return minuteFormat.format(date);
    }

    /**
     * The timestamp is in milliseconds and the difference is taken in whole seconds, trying the
     * largest unit first with fixed lengths: a year is 365 days, a month 30 days and a week 7
     * days; anything under 60 seconds, or a future timestamp, gives just_now.
     */
    public static String timeAgo(Context context, long timestamp) {
        long time = System.currentTimeMillis() / 1000L - timestamp / 1000L;
        long year = time / 31536000L;
        if (year > 0L) {
            return String.valueOf(year) + " " + (year > 1L ? context.getString(R.string.years_ago) : context.getString(R.string.year_ago));
        }
        long month = time / 2592000L;
        if (month > 0L) {
            return String.valueOf(month) + " " + (month > 1L ? context.getString(R.string.months_ago) : context.getString(R.string.month_ago));
        }
        long week = time / 604800L;
        if (week > 0L) {
            return String.valueOf(week) + " " + (week > 1L ? context.getString(R.string.weeks_ago) : context.getString(R.string.week_ago));
        }
        long day = time / 86400L;
        if (day > 0L) {
            // Example: 200,000 seconds is 0 weeks and 2 days, so it prints "2" with the plural
            // string, while any difference from 86,400 to 172,799 seconds shows yesterday.
            return day == 1 ? context.getString(R.string.yesterday) : (String.valueOf(day) + " " + (day > 1L ? context.getString(R.string.days_ago) : context.getString(R.string.day_ago)));
        }
        long hour = time / 3600L;
        if (hour > 0L) {
            return String.valueOf(hour) + " " + (hour > 1L ? context.getString(R.string.hours_ago) : context.getString(R.string.hour_ago));
        }
        long minute = time / 60L;
        if (minute > 0L) {
            return String.valueOf(minute) + " " + (minute > 1L ? context.getString(R.string.minutes_ago) : context.getString(R.string.minute_ago));
        }
        return context.getString(R.string.just_now);
    }

    /**
     * Returns resetIntervalMs in whole minutes minus the minutes since the session start; for an
     * interval of 30 minutes with 12 minutes gone it returns 18, and it drops below zero once more
     * time than the interval has passed.
     */
    public static int getElapsedMinutes() {
        long currentTime = System.currentTimeMillis();
        long appStartTime = AppUsageTracker.getSessionStart();
        return (int) (AdHelper.resetIntervalMs / 60_000L - TimeUtils.getTimeSpan(currentTime, appStartTime, 60_000));
    }
}
