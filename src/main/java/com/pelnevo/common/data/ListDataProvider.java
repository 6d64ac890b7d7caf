/*
 * List-backed AbstractDataProvider. removeItem takes a row out and records it together with its
 * index. undoLastRemoval puts that one row back, returns where it went and clears the record.
 * moveItem only reorders, but it drops the recorded index.
 */
package com.pelnevo.common.data;

import java.util.List;

/**
 * 直接使用调用方列表(同一个对象)的数据源, 调用方改动列表后通知适配器即可; 只记得最后一次删除
 */
public class ListDataProvider<T extends AbstractDataProvider.Data> extends AbstractDataProvider {

    private List<T> mDataList;
    private T mLastRemovedData;
    private int mLastRemovedPosition = -1;

    public ListDataProvider(List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Data getItem(int index) {
        if (index < 0 || index >= getCount()) {
            throw new IndexOutOfBoundsException("index = " + index);
        }
        return mDataList.get(index);
    }

    @Override
    public int undoLastRemoval() {
        if (mLastRemovedData != null) {
            int insertedPosition;
            // A recorded position outside the list, or -1 after a move, puts the row at the end.
            // Example: after removing index 3, if the list then shrinks to 2 rows, the row goes in
            // at 2.
            if (mLastRemovedPosition >= 0 && mLastRemovedPosition < mDataList.size()) {
                insertedPosition = mLastRemovedPosition;
            } else {
                insertedPosition = mDataList.size();
            }

            mDataList.add(insertedPosition, mLastRemovedData);

            mLastRemovedData = null;
            mLastRemovedPosition = -1;

            return insertedPosition;
        } else {
            return -1;
        }
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        // Equal positions skip the remove and add, and they leave the undo position intact.
        if (fromPosition == toPosition) {
            return;
        }

        final T item = mDataList.remove(fromPosition);

        mDataList.add(toPosition, item);
        // After a move the old index may point at the wrong place, so a later undo appends the row
        // at the end instead.
        mLastRemovedPosition = -1;
    }

    @Override
    public void removeItem(int position) {
        // Each removal replaces the previous record, so only the newest one can be undone. An
        // out-of-range position throws from the list before anything is recorded.
        final T removedItem = mDataList.remove(position);

        mLastRemovedData = removedItem;
        mLastRemovedPosition = position;
    }

    /**
     * 列表中的一行: 不是分组头, 只有一种视图类型, 可以被固定(滑开)
     */
    public static abstract class ListData extends Data {

        private boolean mPinned;

        @Override
        public boolean isSectionHeader() {
            return false;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public String toString() {
            return getText();
        }

        @Override
        public boolean isPinned() {
            return mPinned;
        }

        @Override
        public void setPinned(boolean pinned) {
            mPinned = pinned;
        }
    }
}
