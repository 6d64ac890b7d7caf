/*
 * Turns a string into a scrambled code built from its characters' numeric values.
 */
package com.pelnevo.common;

public class UserEncryptApp {

    private static final String key_1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String key_2 = "@#$%&*+";
    private static final int MOVE_NUM = 8;

    // Each digit of the space-separated char codes becomes a letter of key_1 shifted by MOVE_NUM;
    // each separator becomes key_2's fifth character.
    public static String encrypt(String str) {
        String ascill = stringToAscii(str);
        StringBuffer sb = new StringBuffer();
        // Example: "A" gives "65 ", and the digits 6 and 5 map to indexes 14 and 13 ('O' and 'N'),
        // giving "ON&"; an empty input gives an empty result.
        for (int i = 0; i < ascill.length(); i++) {
            char c = ascill.charAt(i);
            if (c != ' ') {
                // For a decimal digit, getNumericValue returns 0 to 9, so the index stays within 8
                // to 17 of key_1.
                int index = Character.getNumericValue(c) + MOVE_NUM;
                sb.append(key_1.charAt(index));
            } else {
                sb.append(key_2.charAt(4));
            }
        }
        return sb.toString();
    }


    public static String stringToAscii(String str) {
        StringBuffer sbu = new StringBuffer();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each character's UTF-16 code is followed by a space, so the result always ends in a
            // space unless the input is empty.
            sbu.append((int) chars[i] + " ");
        }
        return sbu.toString();
    }
}
