/*
 * Formats, parses and compares dates using SimpleDateFormat in Locale.CHINA and Calendar in the
 * default time zone. Null or unparsable input turns into "", null or 0 instead of an exception.
 * Several methods are thin aliases of format and parse.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具
 */
public class DateUtils {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date, String format) {
        if (date == null) {
            return "";
        }
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date, String format) {
        return format(date, format);
    }

    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String getDateValue(Date date) {
        return format(date, DEFAULT_FORMAT);
    }

    public static Date parse(String str, String format) {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            // Any parse failure gives null, which convertDate and getIntervalMillis turn into ""
            // or 0.
            return new SimpleDateFormat(format, Locale.CHINA).parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseDate(String str, String format) {
        return parse(str, format);
    }

    public static String convertDate(String str, String fromFormat, String toFormat) {
        Date date = parse(str, fromFormat);
        return date == null ? "" : format(date, toFormat);
    }

    /**
     * 1 when the first date is later, -1 when earlier, 0 when equal or either is missing.
     */
    public static int compareDate(Date first, Date second) {
        if (first == null || second == null) {
            return 0;
        }
        // Long.compare yields -1, 0 or 1 here.
        return Long.compare(first.getTime(), second.getTime());
    }

    public static int compareDate(String first, String firstFormat, String second, String secondFormat) {
        return compareDate(parse(first, firstFormat), parse(second, secondFormat));
    }

    /**
     * Milliseconds from begin to end; an empty format means yyyy-MM-dd HH:mm:ss.
     */
    public static long getIntervalMillis(String begin, String end, String format) {
        String f = format == null || format.length() == 0 ? DEFAULT_FORMAT : format;
        Date b = parse(begin, f);
        Date e = parse(end, f);
        if (b == null || e == null) {
            return 0;
        }
        // Negative when end precedes begin; for example, 10:00:00 to 10:00:05 gives 5000.
        return e.getTime() - b.getTime();
    }

    public static int getAge(Date birthDay) {
        if (birthDay == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        // A birthday in the future counts as age 0.
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's birthday is still ahead: born in May and checked in
        // April thirty calendar years later gives 29.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** 今天, yyyy-MM-dd */
    public static String getTodayDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /** 今天零点 */
    public static Date getToday() {
        Calendar calendar = Calendar.getInstance();
        // Clearing every time field makes the result local midnight of the current day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static boolean isSameDay(long first, long second, TimeZone timeZone) {
        Calendar a = Calendar.getInstance(timeZone);
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance(timeZone);
        b.setTimeInMillis(second);
        // Same day means equal year and day of year in the given zone, so two instants can match
        // in one zone and not in another.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1-12 */
    public static int getMonth() {
        // Calendar.MONTH starts at 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
