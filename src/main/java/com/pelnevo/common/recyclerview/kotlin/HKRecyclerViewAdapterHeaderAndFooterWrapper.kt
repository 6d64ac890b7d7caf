/*
 * Adapter that places header views in front of an inner adapter. Positions below the header count
 * are headers; the rest are shifted down by that count and delegated. Header view types map to the
 * stored views, which are wrapped in a plain holder, and binding skips headers. The header count
 * is read fresh on each call, so every mapping uses the current count.
 */
package com.pelnevo.common.recyclerview.kotlin

import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 给已有适配器加上头部View: 头部在前, 网格布局下占满一行, 其余位置交给内部适配器
 */
class HKRecyclerViewAdapterHeaderAndFooterWrapper<T>(private val mInnerAdapter: RecyclerView.Adapter<*>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val BASE_ITEM_TYPE_HEADER = 100000
    }

    private val mHeaderViews = SparseArrayCompat<View>()

    fun addHeaderView(view: View) {
        // Keys run 100000, 100001 and so on in the order headers are added, so keyAt(position) is
        // the type for the header at that position. An inner view type equal to one of these keys
        // would get a header holder.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view)
    }

    private fun getHeadersCount(): Int = mHeaderViews.size()

    private fun isHeaderViewPos(position: Int): Boolean = position < getHeadersCount()

    override fun getItemViewType(position: Int): Int {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position)
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mHeaderViews.get(viewType)?.let { return HKRecyclerViewAdapter.ViewHolder(it) }
        return mInnerAdapter.onCreateViewHolder(parent, viewType)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isHeaderViewPos(position)) {
            return
        }
        (mInnerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position - getHeadersCount())
    }

    override fun getItemCount(): Int = getHeadersCount() + mInnerAdapter.itemCount

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanSizeLookup = layoutManager.spanSizeLookup
            // Replaces the grid's span lookup so headers fill a whole row. Other positions go to
            // the previous lookup with the header count taken off, or get 1 span when there was
            // none. Example: with 2 headers, position 5 asks the old lookup about 3.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (isHeaderViewPos(position)) {
                        return layoutManager.spanCount
                    }
                    return spanSizeLookup?.getSpanSize(position - getHeadersCount()) ?: 1
                }
            }
        }
    }
}
