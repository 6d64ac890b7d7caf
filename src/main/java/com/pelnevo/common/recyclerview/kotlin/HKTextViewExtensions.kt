/*
 * Two TextView helpers that set the text and then pick visibility from it. Null or empty text
 * gives GONE in the first and INVISIBLE in the second.
 */
package com.pelnevo.common.recyclerview.kotlin

import android.text.TextUtils
import android.view.View
import android.widget.TextView

/** 设置文字并显示, 文字为空时隐藏(GONE) */
fun TextView.setTextAndVisible(text: CharSequence?) {
    this.text = text
    visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
}

/** 设置文字并显示, 文字为空时不可见但保留位置(INVISIBLE) */
fun TextView.setTextOrInvisible(text: CharSequence?) {
    this.text = text
    visibility = if (TextUtils.isEmpty(text)) View.INVISIBLE else View.VISIBLE
}
