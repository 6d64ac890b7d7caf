/*
 * Contract that adapters read: a count and indexed Data rows, plus remove, move and
 * undoLastRemoval. ListDataProvider's undoLastRemoval returns the position where the row went back
 * in, or -1 when there is nothing to undo.
 */
package com.pelnevo.common.data;

/**
 * @Discription 可拖动、可滑动删除列表的数据源
 */
public abstract class AbstractDataProvider {

    public static abstract class Data {
        public abstract long getId();

        public abstract boolean isSectionHeader();

        public abstract int getViewType();

        public abstract String getText();

        public abstract void setPinned(boolean pinned);

        public abstract boolean isPinned();
    }

    public abstract int getCount();

    public abstract Data getItem(int index);

    public abstract void removeItem(int position);

    public abstract void moveItem(int fromPosition, int toPosition);

    public abstract int undoLastRemoval();
}
