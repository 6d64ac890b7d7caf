/*
 * Shows a list of GoodOrderEntity orders in RecyclerView rows inflated from order_item. Binding
 * copies the entity fields into the cached views, maps orderStatus to a label and checkbox
 * visibility, and maps payType and payStatus to a payment label. Checkbox changes are written back
 * to the entity's isChecked and reported through OnCheckedCallback, so the selection survives view
 * recycling. A row tap opens OrderDetailFragment with the order id.
 */
package com.brivavan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivavan.util.CCTimeUtil;
import com.pelnevo.modules.mine.order.OrderDetailFragment;
import com.pelnevo.service.model.GoodOrderEntity;
import com.renlelix.util.image.MFrescoUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CCOrderAdapter extends RecyclerView.Adapter<CCOrderAdapter.OrderHolder> {

    /**
     * The constructor replaces this default list with the caller's list reference without copying,
     * so the caller's changes show after a notify call.
     */
    private List<GoodOrderEntity> dataList = new ArrayList<>();
    private Activity context;
    private CCOrderAdapter.OnCheckedCallback onCheckedCallback ;


    /**
     * 是否隐藏
     */
    private boolean isHideCheckBox;

    /**
     * onCheckedCallback may be null; the checkbox listener checks for that before calling it.
     */
    public CCOrderAdapter( Activity context, List<GoodOrderEntity> dataList,boolean isHideCheckBox,
    CCOrderAdapter.OnCheckedCallback onCheckedCallback) {
        this.onCheckedCallback =  onCheckedCallback;
        this.context = context;
        this.dataList = dataList;
        this.isHideCheckBox = isHideCheckBox;

    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, and the view is not attached because
        // RecyclerView does that.
        return new OrderHolder(LayoutInflater.from(context)
                .inflate(R.layout.order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, final int position) {
        // model is final so the listeners created below capture this position's entity.
        final GoodOrderEntity model = dataList.get(position);
        MFrescoUtil.showProgressiveImage(model.imageUrl,holder.simpleDraweeView);
        // deliveryDate is used as epoch milliseconds. The text is always set, and the next line
        // hides the view when the value is 0 or less.
        holder.tiHuoTimeTV.setText(CCTimeUtil.yMd(new Date(model.deliveryDate)) + "提货");
        holder.tiHuoTimeTV.setVisibility(model.deliveryDate <= 0 ?View.GONE:View.VISIBLE);
        holder.orderNumTV.setText(String.valueOf(model.orderCode));
        holder.priceTV.setText("￥" + String.valueOf(model.payAmount));
        holder.countTV.setText(String.valueOf(model.goodsNumber) );
        holder.timeTV.setText(String.valueOf(model.createdDate));
        // Hides the divider on the last row only. With 5 items, only position 4 has no line.
        holder.lineView.setVisibility(position != dataList.size() - 1 ? View.VISIBLE : View.GONE);
        //选择按钮
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selection lives on the entity, so a recycled holder restores it from
                // model.isChecked.
                model.isChecked = isChecked;
                if (onCheckedCallback != null) {
                    onCheckedCallback.onCheckedChanged(isChecked);
                }
            }
        });
        //选择按钮是否隐藏
        holder.checkbox.setVisibility(isHideCheckBox ? View.INVISIBLE: View.VISIBLE);
        // The listener is replaced before this call, so if setChecked changes the state it writes
        // back to this row's model, not the entity from the holder's previous binding.
        holder.checkbox.setChecked(model.isChecked);
        //点击某个订单跳转到订单详情
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailFragment.goTo(context,model.id);
            }
        });
        //订单状态
        holder.orderStatusTV.setVisibility(View.VISIBLE);
        holder.payStatusTV.setVisibility(View.VISIBLE);
        // This replaces the visibility set from isHideCheckBox: from here on the checkbox is
        // visible only for orderStatus 0.
        holder.checkbox.setVisibility(View.INVISIBLE);
        // Status values 0 to 8 get labels. Any other value leaves the text from the holder's
        // previous binding.
        switch (model.orderStatus){
            case 0:
                holder.orderStatusTV.setText("待支付");
                holder.checkbox.setVisibility(View.VISIBLE);
                // Unpaid orders hide the payment label and are the only ones that show the
                // checkbox.
                holder.payStatusTV.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.orderStatusTV.setText("待成团");
                break;
            case 2:
                holder.orderStatusTV.setText("待发货");
                break;
            case 3:
                holder.orderStatusTV.setText("已发货");
                break;
            case 4:
                holder.orderStatusTV.setText("已完成");
                break;
            case 5:
                holder.orderStatusTV.setText("已取消");
                // Cancelled orders also hide the payment label.
                holder.payStatusTV.setVisibility(View.INVISIBLE);
                break;
            case 6:
                holder.orderStatusTV.setText("已退货");
                break;
            case 7:
                holder.orderStatusTV.setText("待退款");
                break;
            case 8:
                holder.orderStatusTV.setText("已退款");
                break;
        }
        //微信，支付宝
        String pay = "";
        // Only payType 0 and 1 are named. For other values pay stays empty, so a paid order shows
        // just "支付".
        if (model.payType == 0){//微信
            pay = "微信";
        }
        if (model.payType == 1){
            pay = "支付宝";
        }
        // Only payStatus 1 gets a payment label. Every other value clears it, so recycled rows
        // keep no old text.
        if (model.payStatus == 1){//已付款
            holder.payStatusTV.setText(pay + "支付");
        } else {
            holder.payStatusTV.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Caches each row's views once per holder so binding does no lookups.
     */
    public static class OrderHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView simpleDraweeView;
        private TextView tiHuoTimeTV;

        private TextView orderNumTV;
        private TextView priceTV;
        private TextView countTV;
        private TextView timeTV;
        private TextView payStatusTV,orderStatusTV;
        private CheckBox checkbox;
        public View lineView;
        public View rootView;

        public OrderHolder(@NonNull View v) {
            super(v);
            simpleDraweeView = v.findViewById(R.id.simpleDraweeView);
            tiHuoTimeTV = v.findViewById(R.id.tiHuoTimeTV);

            orderNumTV = v.findViewById(R.id.orderNumTV);
            countTV = v.findViewById(R.id.countTV);

            priceTV = v.findViewById(R.id.priceTV);

            timeTV = v.findViewById(R.id.timeTV);
            payStatusTV = v.findViewById(R.id.payStatusTV);
            orderStatusTV = v.findViewById(R.id.orderStatusTV);
            checkbox = v.findViewById(R.id.checkbox);
            lineView = v.findViewById(R.id.lineView);
            rootView = v.findViewById(R.id.rootView);

        }
    }

    public interface OnCheckedCallback {
        /**
         * Receives only the new checked state, not the position or entity, so a listener that
         * needs totals has to read isChecked from the entities.
         */
        void onCheckedChanged(boolean savedChecked);
    }





}
