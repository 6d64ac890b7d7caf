package com.pelnevo.modules.mine.tobuy;

import com.pelnevo.common.data.AbstractDataProvider;
import com.pelnevo.service.model.GetUserToBuyGoodsResponseModel;

import java.util.List;

/**
 * 待买清单的数据源, 直接使用调用方的列表(同一个对象)
 */
public class MyToBuyDataProvider extends AbstractDataProvider {

    private List<ToBuyData> mDataList;
    private ToBuyData mLastRemovedData;
    private int mLastRemovedPosition = -1;

    public MyToBuyDataProvider(List<ToBuyData> dataList) {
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
        if (fromPosition == toPosition) {
            return;
        }

        final ToBuyData item = mDataList.remove(fromPosition);

        mDataList.add(toPosition, item);
        mLastRemovedPosition = -1;
    }

    @Override
    public void removeItem(int position) {
        final ToBuyData removedItem = mDataList.remove(position);

        mLastRemovedData = removedItem;
        mLastRemovedPosition = position;
    }

    /**
     * 一条待买商品; id取记录id, 作为适配器的stable id
     */
    public static class ToBuyData extends Data {

        public GetUserToBuyGoodsResponseModel.ToBuyEntity toBuyEntity;
        private final String mText;
        private boolean mPinned;

        public ToBuyData(String text, GetUserToBuyGoodsResponseModel.ToBuyEntity toBuyEntity) {
            mText = text;
            this.toBuyEntity = toBuyEntity;
        }

        @Override
        public long getId() {
            return toBuyEntity.id;
        }

        @Override
        public boolean isSectionHeader() {
            return false;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public String toString() {
            return mText;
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
