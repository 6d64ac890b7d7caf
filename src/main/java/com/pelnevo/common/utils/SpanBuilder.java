/*
 * Collects spans for one piece of text. build applies each span from 0 to the text's length, in
 * the order added; null text becomes empty.
 */
package com.pelnevo.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段文字及其样式, 配合SpanHelper拼接
 */
public class SpanBuilder {

    private final CharSequence mText;
    private final List<Object> mSpans = new ArrayList<>();

    private SpanBuilder(CharSequence text) {
        mText = text == null ? "" : text;
    }

    public static SpanBuilder span(CharSequence text) {
        return new SpanBuilder(text);
    }

    public SpanBuilder color(int color) {
        mSpans.add(new ForegroundColorSpan(color));
        return this;
    }

    public CharSequence build() {
        SpannableString s = new SpannableString(mText);
        for (Object span : mSpans) {
            // SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge unstyled.
            s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
