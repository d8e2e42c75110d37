package com.zalsalix.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtil {

    /**
     * @param millis  毫秒时间戳
     * @param pattern 例如 yyyy-MM-dd
     */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 当前时间，按 pattern 格式化
     */
    public static String getCurrentTime(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }
}
