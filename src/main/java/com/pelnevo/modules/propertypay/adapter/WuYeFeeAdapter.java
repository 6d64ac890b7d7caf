/*
 * Feeds a list widget with one row per property fee record, binding month, community address,
 * intention area, address and total amount into the prepare_pay_item layout. Row views are
 * recycled through a holder stored in the view tag, so getView writes every field each time. Both
 * pay-state branches reset the colours, enabled state, background and click listener. An unpaid
 * row's pay area opens the shared payment screen with a single-entry list holding that record's id
 * and amount, plus the argument 1.
 */
package com.pelnevo.modules.propertypay.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevo.R;
import com.pelnevo.service.model.GetPropertyPaymentFreeResponseModel;
import com.pelnevo.wxapi.MCommonPayEntity;
import com.pelnevo.wxapi.MCommonPayFragmentV3;

import java.util.ArrayList;
import java.util.List;

public class WuYeFeeAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied. getCount and getItem read it on every call, so a null list
     * makes getCount throw, and changes to the list show only after the adapter is notified.
     */
    private List<GetPropertyPaymentFreeResponseModel.WuYeFeeInfo> dataList = null;
    /**
     * Serves both as the inflation context and as the Activity handed to the payment screen.
     */
    private Activity context = null;

    public WuYeFeeAdapter(List<GetPropertyPaymentFreeResponseModel.WuYeFeeInfo> dataList,
                          Activity context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public GetPropertyPaymentFreeResponseModel.WuYeFeeInfo getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id belongs to a slot, not to a fee record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MViewHolder holder = null;
        // A new row is inflated with a null parent, which leaves the XML root's layout params
        // unresolved. The holder built here is stored in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.prepare_pay_item, null);
            holder = new MViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row takes its cached child views from the tag.
            holder = (MViewHolder) convertView.getTag();
        }

        // Final so that the click listener pays for the record bound at this position.
        final GetPropertyPaymentFreeResponseModel.WuYeFeeInfo infoEntity = getItem(position);
        holder.month.setText(infoEntity.payYearMonth);
        holder.addressTV.setText(infoEntity.communityAddress);
        // String.valueOf turns intentionArea into text. A numeric value would otherwise hit
        // setText's resource-id overload.
        holder.area.setText(String.valueOf(infoEntity.intentionArea));
        holder.fangHao.setText(infoEntity.address);
        holder.price.setText(String.valueOf(infoEntity.totalAmount));
        // Only a payStatus of 1 counts as paid. Every other value shows the active pay button.
        if (infoEntity.payStatus == 1) {
            holder.mPayTV.setText("已缴费");
            holder.mPayTV.setTextColor(Color.parseColor("#909090"));
            holder.price.setTextColor(Color.parseColor("#909090"));
            holder.mPayTV.setEnabled(false);
            holder.mPayLayout.setBackgroundColor(Color.WHITE);
            // Removing the listener stops a recycled row from still paying for an earlier unpaid
            // record.
            holder.mPayLayout.setOnClickListener(null);
        } else {
            // This branch resets everything the paid branch changed, because recycled rows keep
            // their previous styling.
            holder.mPayLayout.setBackgroundResource(R.drawable.default_selector);
            holder.mPayTV.setTextColor(Color.parseColor("#009ae8"));
            holder.price.setTextColor(Color.RED);
            holder.mPayTV.setText("立即缴费");
            holder.mPayTV.setEnabled(true);
            holder.mPayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<MCommonPayEntity> list = new ArrayList<>();
                    // One record per payment, wrapped in a list because goTo takes a list.
                    list.add(new MCommonPayEntity(infoEntity.id, infoEntity.totalAmount));
                    // Passes 1, whereas the car fee adapter passes 2 at the same spot.
                    MCommonPayFragmentV3.goTo(context, list, 1);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the seven looked-up children of a row, so that binding does no findViewById work.
     */
    private static class MViewHolder {
        public TextView month;
        public TextView price;
        public TextView fangHao;
        public TextView area;
        public TextView addressTV;
        public TextView mPayTV;
        public LinearLayout mPayLayout;

        public MViewHolder(View itemView) {
            this.month = (TextView) itemView.findViewById(R.id.month);
            this.price = (TextView) itemView.findViewById(com.brivavan.R.id.price);
            this.fangHao = (TextView) itemView.findViewById(R.id.fangHao);
            this.area = (TextView) itemView.findViewById(R.id.area);
            this.addressTV = (TextView) itemView.findViewById(R.id.addressTV);
            this.mPayTV = (TextView) itemView.findViewById(R.id.mPayTV);
            // The cast requires that mBtnPay in prepare_pay_item is a LinearLayout.
            this.mPayLayout = (LinearLayout) itemView.findViewById(R.id.mBtnPay);
        }
    }
}
