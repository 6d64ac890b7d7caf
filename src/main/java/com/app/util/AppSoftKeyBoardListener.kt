/*
 * Detects the soft keyboard appearing or disappearing by watching the visible height of an
 * activity's window. The constructor registers a global layout listener on the decor view right
 * away. Each layout pass compares the visible frame height against a stored baseline. setListener
 * supplies the callback, which can arrive after listening has begun.
 */
package com.app.util

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * 监听软键盘的显示与隐藏
 */
class AppSoftKeyBoardListener(activity: Activity) {
    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null
    var rootViewVisibleHeight //纪录根视图的显示高度
            = 0

    init {
        //获取Activity的根视图
        val rootView = activity.window.decorView
        //监听视图树中的全局布局事件,可以在布局变化的时候,检测虚拟键盘的显示隐藏
        //可以给根视图设置一个监听器,这样,视图发生变化时,就会调用监听器的 onGlobalLayout()
        rootView.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //获取当前根视图在屏幕上显示的大小
                    val r = Rect()
                    rootView.getWindowVisibleDisplayFrame(r)
                    val visibleHeight = r.height()
                    // The first layout pass only records the baseline, so no callback fires until
                    // a later height change.
                    if (rootViewVisibleHeight == 0) {
                        rootViewVisibleHeight = visibleHeight
                        return
                    }
                    //根视图显示高度没有变化，可以看做软键盘显示、隐藏状态没变，直接return
                    if (rootViewVisibleHeight == visibleHeight) {
                        return
                    }

                    //根视图显示高度变小超过200，可以看做软键盘显示了
                    if (rootViewVisibleHeight - visibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener!!.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                        }
                        // The baseline moves even when no callback is set, so any change that
                        // happens before setListener is absorbed silently.
                        rootViewVisibleHeight = visibleHeight
                        return
                    }
                    //根视图显示高度变大超过200，可以看做软键盘隐藏了
                    if (visibleHeight - rootViewVisibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener!!.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                        }
                        rootViewVisibleHeight = visibleHeight
                        return
                    }
                }
            })
    }

    private fun setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener?) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    fun setListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
        setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener)
    }

}
