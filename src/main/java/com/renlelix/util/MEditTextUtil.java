/*
 * Puts text into an EditText and moves the cursor to the end of that text.
 */
package com.renlelix.util;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;

public class MEditTextUtil {

    /**
     * 设置输入文字并设置光标到最后
     */
    public static void setTextWithLastCursor(EditText editText, String text) {
        // A null or empty string leaves the field unchanged, including its current text.
        if (editText != null && !TextUtils.isEmpty(text)) {
            editText.setText(text);
            Editable content = editText.getText();
            if (content != null) {
                try {
                    // The selection position equals text.length(), so setting "abc" puts the
                    // cursor at 3, after the last character.
                    Selection.setSelection((Spannable) content, text.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
