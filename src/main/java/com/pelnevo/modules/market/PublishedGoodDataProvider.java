/*
 * Wraps published goods for list display. parse turns PublishedGoodsModel objects into entities,
 * and each entity exposes the good's id and content through the ListData getters.
 */
package com.pelnevo.modules.market;

import com.pelnevo.common.data.ListDataProvider;
import com.pelnevo.service.model.PublishedGoodsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布商品列表的数据源, 直接使用调用方的列表(同一个对象), 调用方改动列表后通知适配器即可
 */
public class PublishedGoodDataProvider extends ListDataProvider<PublishedGoodDataProvider.PublishedGoodEntity> {

    public PublishedGoodDataProvider(List<PublishedGoodEntity> dataList) {
        super(dataList);
    }

    /**
     * 一条发布的商品; id取商品id, 作为适配器的stable id
     */
    public static class PublishedGoodEntity extends ListData {

        public PublishedGoodsModel publishedGoodsModel;

        public PublishedGoodEntity(PublishedGoodsModel publishedGoodsModel) {
            this.publishedGoodsModel = publishedGoodsModel;
        }

        /**
         * A null input gives an empty list rather than null; otherwise each model becomes one
         * entity, in the same order.
         */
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
        public String getText() {
            // The entry's text is the good's content field.
            return publishedGoodsModel.goodsContent;
        }
    }
}
