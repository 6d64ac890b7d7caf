package com.pelnevo.modules.market;

import com.pelnevo.common.data.AbstractDataProvider;
import com.pelnevo.service.model.PublishedGoodsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布商品列表的数据源, 直接使用调用方的列表(同一个对象), 调用方改动列表后通知适配器即可
 */
public class PublishedGoodDataProvider extends AbstractDataProvider {

    private List<PublishedGoodEntity> mDataList;
    private PublishedGoodEntity mLastRemovedData;
    private int mLastRemovedPosition = -1;

    public PublishedGoodDataProvider(List<PublishedGoodEntity> dataList) {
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

        final PublishedGoodEntity item = mDataList.remove(fromPosition);

        mDataList.add(toPosition, item);
        mLastRemovedPosition = -1;
    }

    @Override
    public void removeItem(int position) {
        final PublishedGoodEntity removedItem = mDataList.remove(position);

        mLastRemovedData = removedItem;
        mLastRemovedPosition = position;
    }

    /**
     * 一条发布的商品; id取商品id, 作为适配器的stable id
     */
    public static class PublishedGoodEntity extends Data {

        public PublishedGoodsModel publishedGoodsModel;
        private boolean mPinned;

        public PublishedGoodEntity(PublishedGoodsModel publishedGoodsModel) {
            this.publishedGoodsModel = publishedGoodsModel;
        }

        public static List<PublishedGoodEntity> parse(List<PublishedGoodsModel> list) {
            List<PublishedGoodEntity> result = new ArrayList<>();
            if (list != null) {
                for (PublishedGoodsModel model : list) {
                    result.add(new PublishedGoodEntity(model));
                }
            }
            return result;
        }

        @Override
        public long getId() {
            return publishedGoodsModel.id;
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
            return publishedGoodsModel.goodsContent;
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
