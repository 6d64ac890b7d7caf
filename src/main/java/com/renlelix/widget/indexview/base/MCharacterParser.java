/*
 * Classifies a string by its first character and returns a two-slot array: slot 0 is the uppercase
 * section key and slot 1 is the text used for sorting. Digits and unrecognised leading characters
 * fall under "#". A leading Chinese character makes the whole string convert to toneless pinyin
 * through jpinyin, and the key is taken from that result. The per-character tests are shared by
 * getPinYin and the string-level isChinese scan.
 */
package com.renlelix.widget.indexview.base;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public class MCharacterParser {
    public static String[] getPinYin(String text){
        // Both slots stay null when text is null or empty, so callers then get a null key and a
        // null pinyin.
        String[] pinyin=new String[2];
        if(!TextUtils.isEmpty(text)){
            if(isDigit(text.charAt(0))){
                pinyin[1]=text;
                pinyin[0]="#";
            }else if (isLetter(text.charAt(0))){
                pinyin[1]=text;
                // For example, "apple" gives key "A" and sort text "apple".
                pinyin[0]=pinyin[1].substring(0,1).toUpperCase();
            }else if(isChinese(text.charAt(0))){
                // Syllables are joined with no separator and no tone marks, and the key is the
                // uppercased first letter of that joined result.
                pinyin[1]=PinyinHelper.convertToPinyinString(text,"",PinyinFormat.WITHOUT_TONE);
                //遇到无法识别的字符时拼音可能为空
                if(!TextUtils.isEmpty(pinyin[1])){
                    pinyin[0]=pinyin[1].substring(0,1).toUpperCase();
                }else{
                    pinyin[0]="#";
                }
            }else{
                //其他字符统一归入#
                pinyin[1]=text;
                pinyin[0]="#";
            }
        }
        return pinyin;
    }

    /**
     * Returns true as soon as any one character passes isChinese(char); an empty string returns
     * false.
     */
    public static boolean isChinese(String text){
        char[] charArray = text.toCharArray();
        for (char c : charArray) {
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }
    public static boolean isLetter(Character pinyin){
        if(pinyin==null){
            return  false;
        }
        // Only ASCII letters count, so accented letters fall through to the later branches.
        return (pinyin.compareTo('a')>=0&&pinyin.compareTo('z')<=0)||(pinyin.compareTo('A')>=0&&pinyin.compareTo('Z')<=0);
    }
    public static boolean isDigit(Character character){
        if(character==null){
            return false;
        }
        return Character.isDigit(character);
    }

    /**
     * 判断是否是汉字或中文标点
     */
    public static boolean isChinese(char c) {
        // Punctuation blocks are included, so a leading Chinese, general or full-width punctuation
        // mark also takes the pinyin branch and ends up under "#" when no pinyin comes back.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ((ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                ||(ub== Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                ||(ub == Character.UnicodeBlock.GENERAL_PUNCTUATION)
                ||(ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
                ||(ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS));
    }
}
