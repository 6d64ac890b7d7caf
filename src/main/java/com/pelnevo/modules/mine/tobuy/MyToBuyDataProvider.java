/*
 * Wraps a caller's list of ToBuyData as the provider for the to-buy adapter. Each item pairs its
 * display text with the server entity.
 */
package com.pelnevo.modules.mine.tobuy;

import com.pelnevo.common.data.ListDataProvider;
import com.pelnevo.service.model.GetUserToBuyGoodsResponseModel;

import java.util.List;

/**
 * 待买清单的数据源, 直接使用调用方的列表(同一个对象)
 */
public class MyToBuyDataProvider extends ListDataProvider<MyToBuyDataProvider.ToBuyData> {

    public MyToBuyDataProvider(List<ToBuyData> dataList) {
        super(dataList);
    }

    /**
     * 一条待买商品; id取记录id, 作为适配器的stable id
     */
    public static class ToBuyData extends ListData {

        /**
         * Public and mutable; the adapter shows its createdDate as it stands.
         */
        public GetUserToBuyGoodsResponseModel.ToBuyEntity toBuyEntity;
        private final String mText;

        public ToBuyData(String text, GetUserToBuyGoodsResponseModel.ToBuyEntity toBuyEntity) {
            mText = text;
            this.toBuyEntity = toBuyEntity;
        }

        @Override
        public long getId() {
            // A null toBuyEntity makes this throw a NullPointerException.
            return toBuyEntity.id;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
