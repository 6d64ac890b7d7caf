/*
 * Binds a list of GoodEntity items to order_detail_item rows in a RecyclerView, one row per item.
 * The adapter keeps the list reference passed to its constructor in place of the field's initial
 * empty list, so the caller's list supplies the rows. Each bind loads the goods picture through
 * MFrescoUtil and fills the name, count, subtotal and end-date text. It also hides the divider on
 * the final row and sets a click that opens CCGoodsDetailFragment with that row's goodsId and
 * grouponId.
 */
package com.pelnevo.modules.mine.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivavan.CCGoodsDetailFragment;
import com.pelnevo.R;
import com.pelnevo.service.model.GoodEntity;
import com.renlelix.util.image.MFrescoUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ShoppingCarHolder> {

    private List<GoodEntity> dataList = new ArrayList<>();

    private Activity activity;

    public OrderDetailAdapter(Activity activity, List<GoodEntity> dataList) {
        this.dataList = dataList;
        this.activity = activity;
    }

    @Override
    public ShoppingCarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned row view itself.
        return new ShoppingCarHolder(LayoutInflater.from(activity).inflate(R.layout.order_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ShoppingCarHolder holder, int position) {
        final GoodEntity model = dataList.get(position); //商品数据

        MFrescoUtil.showProgressiveImage(model.goodsPic, holder.simpleDraweeView);
        // Only the last position hides its divider: with 3 items, positions 0 and 1 show lineView
        // and position 2 hides it. Both branches set visibility because holders are reused across
        // positions.
        holder.lineView.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);

        holder.countTV.setText(String.valueOf(model.goodsNumber));//购车数量
        // Formatting with "%s" returns the same text, so the result is the currency sign followed
        // by String.valueOf(subTotal).
        holder.totalPriceTV.setText("￥" + String.format("%s", String.valueOf(model.subTotal)));//总金额
        holder.nameTV.setText(String.valueOf(model.goodsName));//商品名称
        holder.endTV.setText(model.grouponEndDate); //截团时间

        // The listener captures this row's final model, so rebinding a reused holder replaces it
        // with a listener for the current item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCGoodsDetailFragment.goTo(activity, model.goodsId, model.grouponId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ShoppingCarHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView simpleDraweeView;
        public View lineView;
        private TextView nameTV;
        private TextView countTV;
        private TextView totalPriceTV;
        private TextView orderStatusTV;
        private TextView endTV;

        public View rootView;

        public ShoppingCarHolder(View itemView) {
            super(itemView);
            // This id comes from com.brivavan.R, so order_detail_item must use the id declared in
            // that module.
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(com.brivavan.R.id.simpleDraweeView);
            nameTV = (TextView) itemView.findViewById(R.id.nameTV);
            countTV = (TextView) itemView.findViewById(R.id.countTV);
            totalPriceTV = (TextView) itemView.findViewById(R.id.totalPriceTV);
            orderStatusTV = (TextView) itemView.findViewById(R.id.orderStatusTV);
            endTV = (TextView) itemView.findViewById(R.id.endTV);
            lineView = itemView.findViewById(R.id.lineView);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }
}
