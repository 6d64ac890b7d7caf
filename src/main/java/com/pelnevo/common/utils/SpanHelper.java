/*
 * Collects SpanBuilder pieces in order and joins what each one builds into one
 * SpannableStringBuilder. It can write the result into a TextView. Every mutator returns this, so
 * calls can be chained. Only newInstance(TextView) sets mTextView, and clear, setText, clickable
 * and commit all need it.
 */
package com.pelnevo.common.utils;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpanHelper{
    private TextView mTextView;
    /**
     * Pieces go into the text in the order they were appended. clear() only empties the TextView,
     * so this list keeps growing across commits.
     */
    private final List<SpanBuilder> mSpanBuilders = new ArrayList<>();
    public static SpanHelper newInstance(){
        return new SpanHelper();
    }
    public static SpanHelper newInstance(TextView textView) {
        SpanHelper h = new SpanHelper();
        h.mTextView = textView;
        return h;
    }
    public SpanHelper clear(){
        mTextView.setText("");
        return this;
    }
    public SpanHelper setText(CharSequence text){
        mTextView.setText(text);
        return this;
    }
    public SpanHelper append(SpanBuilder sb){
        mSpanBuilders.add(sb);
        return this;
    }
    public SpanHelper append(CharSequence s){
        return append(SpanBuilder.span(s));
    }
    public SpanHelper clickable(){
        // LinkMovementMethod is what sends touches to clickable spans. Without it, click spans in
        // the committed text do nothing.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
    public SpannableStringBuilder build(){
        // A new builder is made on every call from the whole list, so two calls give equal text
        // and nothing is used up.
        SpannableStringBuilder s = new SpannableStringBuilder();
        for (SpanBuilder sb : mSpanBuilders){
            s.append(sb.build());
        }
        return s;
    }
    public TextView commit(){
        mTextView.setText(build());
        return mTextView;
    }
}
