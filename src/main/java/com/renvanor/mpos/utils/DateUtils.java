package com.renvanor.mpos.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the back office's date strings (yyyy-MM-dd'T'HH:mm:ss, with or without fractions of a
 * second or a zone offset) and formats dates for the screens and file names.
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DATE_FORMAT = "dd-MM-yyyy";
    private static final String TIME_FORMAT = "HH:mm";

    /**
     * Null when the string is null or has no readable date at its start.
     */
    public static Date getDate(String serverDate) {
        if (serverDate == null || serverDate.length() < 10) {
            return null;
        }
        String value = serverDate.length() >= 19 ? serverDate.substring(0, 19) : serverDate.substring(0, 10) + "T00:00:00";
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Today as dd-MM-yyyy, as in the names of the log files.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    public static String getFormattedDateOnly(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    public static boolean isToday(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * yyyy-MM-dd HH:mm:ss, so that the strings sort in time order. An unreadable date gives "".
     */
    public static String formatDateTime(String serverDate) {
        return format(serverDate, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * day/month/year, such as 05/03/2024.
     */
    public static String formatDateActivity(String serverDate) {
        return format(serverDate, "dd/MM/yyyy");
    }

    public static String formatDateTimeActivity(String serverDate) {
        return format(serverDate, DATE_FORMAT);
    }

    public static String formatTimeActivity(String serverDate) {
        return format(serverDate, TIME_FORMAT);
    }

    public static String formatDateEmployeeOrder(String serverDate) {
        return format(serverDate, DATE_FORMAT);
    }

    public static String formatTimeEmployeeOrder(String serverDate) {
        return format(serverDate, TIME_FORMAT);
    }

    /**
     * "start - end" as dates; one date when both fall on the same day.
     */
    public static String formatExhibitionDate(String startDate, String endDate) {
        String start = format(startDate, DATE_FORMAT);
        String end = format(endDate, DATE_FORMAT);
        if (end.isEmpty() || end.equals(start)) {
            return start;
        }
        if (start.isEmpty()) {
            return end;
        }
        return start + " - " + end;
    }

    private static String format(String serverDate, String pattern) {
        Date date = getDate(serverDate);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
