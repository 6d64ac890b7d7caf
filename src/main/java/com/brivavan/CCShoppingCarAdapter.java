/*
 * Shows shopping-cart goods in a RecyclerView list, with one row per entity: image, unit and total
 * price, added, end and pickup dates, a sold-out mark and a new-user price. Row controls change
 * the shared entities in place. A checkbox click stores the selection and notifies a listener. The
 * minus and plus buttons call the static updateGoodsCarNumber, and only a server response that
 * carries data writes the quantity back, redraws the list and notifies a second listener. A long
 * press asks for confirmation and then hands the delete to the owning fragment. One constructor
 * flag turns all editing off.
 */
package com.brivavan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivavan.util.CCTimeUtil;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GoodEntity;
import com.pelnevo.service.model.UpdateGoodsCarNumberRequestModel;
import com.pelnevo.service.model.UpdateGoodsCarNumberResponseModel;
import com.renlelix.util.MBigDecimalUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.image.MFrescoUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CCShoppingCarAdapter extends RecyclerView.Adapter<CCShoppingCarAdapter.ShoppingCarHolder> {

    /**
     * Replaced by the constructor's list, which must not be null because getItemCount reads its
     * size; the entities stay shared with the caller, who sees every in-place change.
     */
    private List<GoodEntity> dataList = new ArrayList<>();
    private Activity activity;
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnCartNumChangedListener onCartNumChangedListener;
    /**
     * When true, rows are read-only: the minus, plus and checkbox views are hidden and no
     * long-press delete listener is attached.
     */
    private boolean isHideMinAddButton = false;
    /**
     * Receives confirmed deletes; when null, confirming the dialog does nothing.
     */
    private CCShoppingCarFragment carFragment;


    public CCShoppingCarAdapter(List<GoodEntity> list, Activity activity, boolean isHideMinAddButton,
                                CCShoppingCarFragment carFragment) {
        this.dataList = list;
        this.activity = activity;
        this.isHideMinAddButton = isHideMinAddButton;
        this.carFragment = carFragment;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnCartNumChangedListener(OnCartNumChangedListener onCartNumChangedListener) {
        this.onCartNumChangedListener = onCartNumChangedListener;
    }

    @Override
    public ShoppingCarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoppingCarHolder(
                LayoutInflater.from(activity).inflate(R.layout.shopping_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ShoppingCarHolder holder, int position) {
        // Every bind recreates all listeners around this position's entity, so a recycled holder
        // never acts on the item it showed before.
        final GoodEntity model = dataList.get(position);
        MFrescoUtil.showProgressiveImage(model.goodsPic, holder.simpleDraweeView);//显示商品图片
        // Only the last row hides its divider; with 3 items, position 2 hides it and positions 0
        // and 1 show it.
        holder.lineView.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);//最后一项隐藏分割线
        holder.countTV.setText(String.valueOf(model.goodsNumber));//数量
        holder.priceTV.setText(String.format("￥%s", String.valueOf(model.goodsPrice)));//价格
        // The total comes from the entity's getTotalPrice, rounded to 2 decimals before display.
        holder.totalPriceTV.setText(
                String.format("￥%s", String.valueOf(MBigDecimalUtil.formatValue(model.getTotalPrice(), 2))));//总价
        holder.nameTV.setText(String.valueOf(model.goodsName));//名称
        holder.addTV.setText(model.createdDate);//加入时间
        holder.endTV.setText(model.endTime);//参团结束时间
        // deliveryDate is read as epoch milliseconds by Date; the text is set even for 0, but the
        // next line hides it then.
        holder.tiHuoTimeTV.setText(CCTimeUtil.yMd(new Date(model.deliveryDate)) + "提货");//提货时间
        holder.tiHuoTimeTV.setVisibility(model.deliveryDate > 0 ? View.VISIBLE : View.GONE);

        // OnClickListener fires only on a user click, so the later setChecked during binding does
        // not trigger this callback.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {//选择状态改变
            @Override
            public void onClick(View v) {
                // By the time onClick runs the box has already toggled, so its current state is
                // the new selection.
                model.isChecked = holder.checkbox.isChecked();
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged();
                }
            }
        });
        // Only the exact value 1 marks the item sold out.
        holder.iv_sold_out.setVisibility(model.goodsSellOut == 1 ? View.VISIBLE : View.GONE);//商品是否售罄
        //新人福利处理
        if (model.isNewUserSale == 1) {
            holder.iv_new_weal.setVisibility(View.VISIBLE);
            holder.tv_newweal_price.setVisibility(View.VISIBLE);
            holder.tv_newweal_price.setText("￥" + model.goodsNewUserPrice);
        } else {
            // Both views are hidden explicitly because a recycled holder may still show the badge
            // and price of an earlier item.
            holder.iv_new_weal.setVisibility(View.GONE);
            holder.tv_newweal_price.setVisibility(View.GONE);
        }
        // Restores the checkbox from the entity, since the holder may carry another item's state.
        holder.checkbox.setChecked(model.isChecked);//选择状态
        holder.minusIV.setOnClickListener(new View.OnClickListener() {//商品数量减少键
            @Override
            public void onClick(View v) {
                // The quantity never goes below 1 here: at 1 the user gets a toast and no request
                // is sent, so removal goes through the long-press delete instead.
                if (model.goodsNumber <= 1) {
                    MToastUtil.show("不能再减少了");
                    return;
                }
                // Requests the current quantity minus one, but the entity is left unchanged until
                // the server answers; from 3 the request says 2, and the shown count stays 3 on
                // failure.
                updateGoodsCarNumber(activity, model.id, model.goodsNumber - 1, true,
                        new MGlobalCacheManager.OnCacheCallBack<UpdateGoodsCarNumberResponseModel.UpdateGood>() {
                            // Empty because updateGoodsCarNumber has already shown the failure
                            // message.
                            @Override
                            public void onFailure(UpdateGoodsCarNumberResponseModel.UpdateGood
                                                          updateGoodsCarNumberResponseModel) {
                            }

                            @Override
                            public void onSuccess(UpdateGoodsCarNumberResponseModel.UpdateGood data) {
                                if (data != null) {
                                    // Takes the quantity the server returned, not the one
                                    // requested.
                                    model.goodsNumber = data.goodsNumber;
                                    // Stores the recomputed total already rounded to 2 decimals.
                                    model.totalPrice =
                                            MBigDecimalUtil.formatValue(model.getTotalPrice(), 2);
                                    // Redraws every row rather than only this one.
                                    CCShoppingCarAdapter.this.notifyDataSetChanged();
                                    if (onCartNumChangedListener != null) {
                                        onCartNumChangedListener.onCartNumChanged();
                                    }
                                }
                            }
                        });
            }
        });

        holder.increaseIV.setOnClickListener(new View.OnClickListener() {//商品数量增加键
            @Override
            public void onClick(View v) {
                // There is no client-side upper limit; whatever quantity the server returns is
                // accepted.
                updateGoodsCarNumber(activity, model.id, model.goodsNumber + 1, true,
                        new MGlobalCacheManager.OnCacheCallBack<UpdateGoodsCarNumberResponseModel.UpdateGood>() {
                            @Override
                            public void onFailure(UpdateGoodsCarNumberResponseModel.UpdateGood
                                                          updateGoodsCarNumberResponseModel) {
                            }

                            @Override
                            public void onSuccess(UpdateGoodsCarNumberResponseModel.UpdateGood data) {
                                if (data != null) {
                                    model.goodsNumber = data.goodsNumber;
                                    model.totalPrice =
                                            MBigDecimalUtil.formatValue(model.getTotalPrice(), 2);
                                    CCShoppingCarAdapter.this.notifyDataSetChanged();
                                    if (onCartNumChangedListener != null) {
                                        onCartNumChangedListener.onCartNumChanged();
                                    }
                                }
                            }
                        });
            }
        });

        //长按item项，弹窗询问删除
        if (!isHideMinAddButton) {
            // Attached only in editable mode; since the flag is fixed for the adapter, holders in
            // read-only mode never get this listener.
            holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MDialogUtil.getDialogWithTwoButton(activity, model.goodsName, "确定要删除该商品吗？", "删除", new
                            MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (carFragment != null) {
                                carFragment.removeGoodsCar(model.id, true);

                            }
                        }
                    }, "取消", null).show();
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                }
            });
        }
        // Set on every bind so each recycled row matches the adapter's mode.
        holder.minusIV.setVisibility(isHideMinAddButton ? View.GONE : View.VISIBLE);
        holder.increaseIV.setVisibility(isHideMinAddButton ? View.GONE : View.VISIBLE);
        holder.checkbox.setVisibility(isHideMinAddButton ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 修改购物车数量
     */
    public static void updateGoodsCarNumber(Activity activity, final int goodsCarId, int
            goodsNumber, final boolean isShowDialog, final MGlobalCacheManager.OnCacheCallBack<UpdateGoodsCarNumberResponseModel.UpdateGood>
                                                    onCallBack) {
        // Static and given the activity explicitly, so it uses no adapter state.
        UpdateGoodsCarNumberRequestModel model = new UpdateGoodsCarNumberRequestModel();
        model.data.goodsCarId = goodsCarId;
        model.data.goodsNumber = goodsNumber;
        // Offline, it shows a toast and returns without invoking onCallBack at all, so callers get
        // neither success nor failure.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(activity.getString(R.string.networkerror));
            return;
        }
        // The dialog is always created but only shown when isShowDialog is true, and each dismiss
        // is guarded by the same flag.
        final MaterialDialog dialog = MDialogUtil.getProgressDialog(activity);

        if (isShowDialog) {
            dialog.show();
        }
        MApiManager.getService().updateGoodsCarNumber(model)
                .enqueue(new OnRetrofitCallbackListener<UpdateGoodsCarNumberResponseModel>(activity) {
                    @Override
                    public void onSuccess(UpdateGoodsCarNumberResponseModel updateGoodsCarNumberResponseModel) {
                        if (isShowDialog) {
                            dialog.dismiss();
                        }
                        // A null response body still dismisses the dialog but invokes no callback.
                        if (updateGoodsCarNumberResponseModel != null) {
                            // The server's message is toasted for every non-null response, before
                            // the callback runs.
                            MToastUtil.show(updateGoodsCarNumberResponseModel.message);
                            // Success needs both response data and a callback; missing data turns
                            // into onFailure(null).
                            if (
                                    updateGoodsCarNumberResponseModel.data != null && onCallBack
                                            != null) {
                                onCallBack.onSuccess(updateGoodsCarNumberResponseModel.data);
                            } else {
                                if (onCallBack != null) {
                                    onCallBack.onFailure(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isShowDialog) {
                            dialog.dismiss();
                        }
                        // Transport or server failures toast the given message, then report
                        // failure with a null argument.
                        MToastUtil.show(message);
                        if (onCallBack != null) {
                            onCallBack.onFailure(null);
                        }
                    }
                });
    }

    /**
     * Looks up each row's views once per inflated layout so that binding only sets values.
     */
    public static class ShoppingCarHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView simpleDraweeView;
        private CheckBox checkbox;
        private TextView nameTV;
        private TextView countTV;
        private ImageView minusIV;
        private ImageView increaseIV;
        private TextView priceTV;
        private TextView totalPriceTV;
        private TextView addTV;
        private TextView tiHuoTimeTV;
        private TextView endTV;
        public View lineView;
        public View rootView;
        private ImageView iv_sold_out;
        private ImageView iv_new_weal;
        private TextView tv_newweal_price;


        public ShoppingCarHolder(View itemView) {
            super(itemView);
            //商品图片
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            //选择框
            checkbox = itemView.findViewById(R.id.checkbox);
            //名称
            nameTV = itemView.findViewById(R.id.nameTV);
            ///数量
            countTV = itemView.findViewById(R.id.countTV);
            //减少键
            minusIV = itemView.findViewById(R.id.minusIV);
            //增加键
            increaseIV = itemView.findViewById(R.id.increaseIV);
            //价格
            priceTV = itemView.findViewById(R.id.priceTV);
            //总价
            totalPriceTV = itemView.findViewById(R.id.totalPriceTV);
            //加入时间
            addTV = itemView.findViewById(R.id.addTV);
            //提货时间
            tiHuoTimeTV = itemView.findViewById(R.id.tiHuoTimeTV);
            //参团结束时间
            endTV = itemView.findViewById(R.id.endTV);
            //分割线
            lineView = itemView.findViewById(R.id.lineView);
            //根布局
            rootView = itemView.findViewById(R.id.rootView);
            //是否售罄标志
            iv_sold_out = itemView.findViewById(R.id.iv_sold_out);
            //新人福利标志
            iv_new_weal = itemView.findViewById(R.id.iv_new_weal);
            //新人福利价
            tv_newweal_price = itemView.findViewById(R.id.tv_newweal_price);
        }
    }

    /**
     * Fired after the entity's checked flag is stored; it carries no arguments, so the listener
     * must read the shared list itself.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged();
    }

    /**
     * Fired only after the server confirms a quantity and the entity's count and total are
     * updated.
     */
    public interface OnCartNumChangedListener {
        void onCartNumChanged();
    }
}
