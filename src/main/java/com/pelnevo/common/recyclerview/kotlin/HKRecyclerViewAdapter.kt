/*
 * Base adapter over the caller's mutable list. The item count reads dataList directly. removeAll,
 * add and notifyDataChanged change the list in place and then redraw everything with
 * notifyDataSetChanged.
 */
package com.pelnevo.common.recyclerview.kotlin

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 简单列表适配器: 持有调用方传入的列表(同一个对象), 子类只需创建和绑定ViewHolder
 */
abstract class HKRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder>(context: Context?, val dataList: MutableList<T>) :
        RecyclerView.Adapter<VH>() {

    override fun getItemCount(): Int = dataList.size

    /** 清空列表 */
    fun removeAll() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /** 追加到列表尾部 */
    fun add(list: List<T>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /** 用新数据替换列表内容 */
    fun notifyDataChanged(list: List<T>) {
        // Passing dataList itself would clear it before the copy, so that case only refreshes.
        if (list !== dataList) {
            dataList.clear()
            dataList.addAll(list)
        }
        notifyDataSetChanged()
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
