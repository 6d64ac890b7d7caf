/*
 * Decoration that gives every item, the last one included, space pixels of bottom offset.
 */
package com.pelnevo.common.recyclerview.kotlin

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 纵向列表各项之间留出space像素的间隔
 */
class HKRecyclerViewItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
