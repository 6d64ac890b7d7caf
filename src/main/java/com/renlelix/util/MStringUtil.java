/*
 * Static string helpers for two-digit zero padding, emptiness and digit-only checks, and
 * normalizing mainland mobile numbers.
 */
package com.renlelix.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MStringUtil {


    /**
     * Pads only single-character results: 7 becomes "07", while 12 and -5 stay "12" and "-5".
     */
    public static String format2char(int number) {
        String string = String.valueOf(number);
        return string.length() < 2 ? ("0" + string) : string;
    }

    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    /**
     * 判断是否只包含数字
     *
     * @param str 传入的字符串
     * @return 只包含数字（或为空串）返回true, 否则返回false
     */
    public static boolean isNumbers(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Spaces are removed first; then an optional "+86" or "86" prefix followed by 1 and ten more
     * digits must match, e.g. "+86 138 0000 0000" becomes "13800000000", and anything else returns
     * null.
     */
    public static String checkPhoneNum(final String originalPhone) {
        if (originalPhone == null) return null;
        String phone = originalPhone.replace(" ", "");
        final String regexPrefix = "^((\\+{0,1}86){0,1})";
        final String regexPhone = regexPrefix + "1[0-9]{10}"; // 国内的手机号
        Pattern phonePattern = Pattern.compile(regexPhone);
        Pattern replacePattern = Pattern.compile(regexPrefix);
        if (phonePattern.matcher(phone).matches()) {
            return replacePattern.matcher(phone).replaceAll("");
        }
        return null;
    }

}
