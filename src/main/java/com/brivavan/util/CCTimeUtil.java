/*
 * Formats a date as four-digit year, month and day in the default locale, building a new formatter
 * on each call.
 */
package com.brivavan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Discription 日期文字
 */
public class CCTimeUtil {

    /**
     * @return 年-月-日, 如 2020-05-01
     */
    public static String yMd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
