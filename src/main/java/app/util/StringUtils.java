/*
 * Static string helpers for validating phone numbers and digits, turning null into safe display
 * text, lenient parsing of numbers, colours and dates, splitting and trimming, and formatting
 * question text and answers for display. None of the helpers hold state. Most of them return ""
 * instead of null, so callers can pass the result straight to a view. setRichText renders HTML
 * with images supplied by HtmlImageGetter.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.share.HtmlImageGetter;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * Eleven digits starting with 1, the second from 3 to 9; callers trim the input before
     * matching.
     */
    public static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * An optional area code of 0 plus two or three digits with an optional dash, then seven or
     * eight digits, then an optional dash and an extension of up to six digits.
     */
    public static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    /**
     * Integers only: "-42" matches, while "+5", "1.0" and "" do not.
     */
    public static final Pattern NUMERIC = Pattern.compile("^-?\\d+$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean h(String str) {
        return isEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /** 手机号 */
    public static boolean j(String phone) {
        return isMobileNumber(phone);
    }

    /** 固定电话 */
    public static boolean a(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String safeText(String str) {
        return isEmpty(str) ? "" : str;
    }

    public static String valueOrDefault(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : str;
    }

    public static String asString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static String toStr(String str) {
        return str == null ? "" : str;
    }

    public static String toStr(double value) {
        return String.valueOf(value);
    }

    public static String toStr(long value) {
        return String.valueOf(value);
    }

    /**
     * Tries integer parsing first, then falls back to double and truncates toward zero: " 3.9 "
     * gives 3, "-3.9" gives -3, and "abc" gives 0. "3000000000" fails as an int, and as a double
     * the cast saturates to Integer.MAX_VALUE.
     */
    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int parseInt(String str) {
        return toInt(str);
    }

    public static int parseIntSafe(String str) {
        return toInt(str);
    }

    public static int parseColor(String color) {
        return parseColor(color, "#000000");
    }

    /**
     * Any exception, including for a null or malformed colour, falls back to defaultColor, which
     * is parsed without a guard.
     */
    public static int parseColor(String color, String defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor(defaultColor);
        }
    }

    public static Date parseDate(String str) {
        if (isEmpty(str)) {
            return null;
        }
        // The longest pattern comes first because parse(String) accepts a matching prefix. A
        // date-only pattern tried first would accept a full timestamp and drop its time.
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String format : formats) {
            try {
                return new SimpleDateFormat(format, Locale.CHINA).parse(str);
            } catch (Exception e) {
                // next format
            }
        }
        return null;
    }

    public static List<String> splitToList(String str, String separator) {
        List<String> list = new ArrayList<>();
        if (isEmpty(str)) {
            return list;
        }
        // Pattern.quote makes the separator literal, so "." or "|" split as plain text. With ","
        // the input "a, ,b" gives [a, b], because blank items are dropped and the rest are
        // trimmed.
        for (String item : str.split(Pattern.quote(separator))) {
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /**
     * Removes the character from both ends.
     */
    public static String trimChar(String str, char c) {
        if (str == null) {
            return null;
        }
        int start = 0;
        int end = str.length();
        // For "--ab--" and '-', start stops at 2 and end at 4, giving "ab". A string made only of
        // c gives "", since end never passes start.
        while (start < end && str.charAt(start) == c) {
            start++;
        }
        while (end > start && str.charAt(end - 1) == c) {
            end--;
        }
        return str.substring(start, end);
    }

    /**
     * Folds repeated separators into one, leaving the "//" after a scheme.
     */
    public static String normalize(String path, String separator) {
        if (path == null) {
            return null;
        }
        int schemeEnd = path.indexOf("://");
        String head = schemeEnd >= 0 ? path.substring(0, schemeEnd + 3) : "";
        String body = schemeEnd >= 0 ? path.substring(schemeEnd + 3) : path;
        String doubled = separator + separator;
        // A single replace pass turns "///" into "//", so the loop repeats until no doubled
        // separator remains.
        while (body.contains(doubled)) {
            body = body.replace(doubled, separator);
        }
        return head + body;
    }

    /** 文本中的转义换行还原为换行 */
    public static String formatText(String str) {
        if (str == null) {
            return "";
        }
        // "\\r\\n" is replaced first. Otherwise its "\\n" part would be converted alone and leave
        // a literal backslash-r behind.
        return str.replace("\\r\\n", "\n").replace("\\n", "\n");
    }

    public static String decodeContent(String str) {
        return str == null ? "" : str;
    }

    public static String formatTitle(String title) {
        return title == null ? "" : title.trim();
    }

    public static String sanitize(String str) {
        if (str == null) {
            return "";
        }
        // Removes everything from each '<' to the next '>' before trimming: "<b>Hi</b> " gives
        // "Hi".
        return str.replaceAll("<[^>]*>", "").trim();
    }

    public static CharSequence formatContent(String content) {
        if (content == null) {
            return "";
        }
        // HTML collapses raw newlines, so each one becomes <br/> to keep the line breaks.
        return Html.fromHtml(content.replace("\n", "<br/>"));
    }

    public static String formatCityName(String name) {
        if (name == null) {
            return "";
        }
        // Length is counted in chars: "ABCDE" becomes "ABCD…" and "ABCD" stays as it is.
        return name.length() > 4 ? name.substring(0, 4) + "…" : name;
    }

    /** 答案 "ABC" 显示为 "A、B、C", 判断题 "对/错" 原样 */
    public static String formatAnswer(String answer) {
        if (isEmpty(answer)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < answer.length(); i++) {
            char c = answer.charAt(i);
            if (c == ',' || c == ' ') {
                continue;
            }
            // Only ASCII letters after the first get a separator, so "A,B C" gives "A、B、C".
            // Chinese characters are at least 128 and digits are not letters, so both are appended
            // unchanged.
            if (sb.length() > 0 && Character.isLetter(c) && c < 128) {
                sb.append('、');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Shows the html in the text view, its images (question-bank assets or data uris) scaled to
     * width and dimmed when asked.
     */
    public static void setRichText(Context context, TextView textView, String html, int width, boolean dimmed) {
        if (textView == null) {
            return;
        }
        // A null html string shows as empty text; no tag handler is passed, so unknown tags get
        // Html's default handling.
        textView.setText(Html.fromHtml(nullToEmpty(html), new HtmlImageGetter(context, width, dimmed), null));
    }
}
