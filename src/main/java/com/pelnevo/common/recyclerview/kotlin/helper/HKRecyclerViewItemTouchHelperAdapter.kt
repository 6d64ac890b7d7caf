package com.pelnevo.common.recyclerview.kotlin.helper

// lets a touch helper callback tell the adapter about item moves and dismissals
interface HKRecyclerViewItemTouchHelperAdapter {

    /**
     * Returns a Boolean that the calling touch callback can act on.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDismiss(position: Int)

}
