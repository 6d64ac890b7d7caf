/*
 * Loads one goods order by the orderId in its arguments and shows its code, amount, creation date,
 * goods count and status text, listing the order's goods through OrderDetailAdapter. onCreateView
 * finds the views, sets up the RecyclerView, registers doRequest as the JDFrameLoading refresh
 * click, and sends the first request. doRequest puts the loading frame into LOADING. Its callback
 * then either hides the frame and fills the views, shows NODATA when the order is missing, or
 * shows NETWORK_EXCEPTION with the server message.
 */
package com.pelnevo.modules.mine.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetGoodsOrderDetailRequestModel;
import com.pelnevo.service.model.GetGoodsOrderDetailResponseModel;
import com.pelnevo.service.model.GoodEntity;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailFragment extends BaseFragment {

    /**
     * Stores orderId under the key that onAttach reads back, then opens this fragment in
     * MCommonActivity.
     */
    public static void goTo(Activity activity, int orderId) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        MCommonActivity.start(activity, OrderDetailFragment.class, bundle);
    }

    private JDFrameLoading mJDFrameLoading;
    private RecyclerView mRecyclerView;
    private List<GoodEntity> dataList = new ArrayList<>(); //获取商品数据
    private OrderDetailAdapter goodsAdapter;

    private TextView orderNumTV;//订单编号
    private TextView priceTV;//商品金额
    private TextView orderStatusTV;//订单状态
    private TextView goodNumTV;//商品数量
    private TextView makeOrderTimeTV;//下单时间

    /**
     * The value -1 survives only when there are no arguments at all; arguments without the key
     * give 0 instead. Either value is sent unchanged in the request.
     */
    private int orderId = -1; //订单id

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reading the id in onAttach means orderId is set before onCreateView triggers the first
        // request.
        if (getArguments() != null)
            orderId = getArguments().getInt("orderId", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.order_detail_fragment, container, false);
        mJDFrameLoading = (JDFrameLoading) rootView.findViewById(R.id.mJDFrameLoading);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        orderNumTV = (TextView) rootView.findViewById(R.id.orderNumTV);
        priceTV = (TextView) rootView.findViewById(R.id.priceTV);
        goodNumTV = (TextView) rootView.findViewById(R.id.goodNumTV);
        orderStatusTV = (TextView) rootView.findViewById(R.id.orderStatusTV);
        makeOrderTimeTV = (TextView) rootView.findViewById(R.id.makeOrderTimeTV);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // A retry goes through the same doRequest, which builds a new request from orderId each
        // time.
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequest();
            }
        });

        doRequest();

        return rootView;
    }

    public void doRequest() {
        // When offline, only a toast appears. LOADING is never shown, so the loading frame keeps
        // whatever view it showed before.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        // 获取商品订单明细
        GetGoodsOrderDetailRequestModel getShoppingCartListModel = new GetGoodsOrderDetailRequestModel();
        getShoppingCartListModel.data.orderId = orderId;

        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        MApiManager.getService().getGoodsOrderDetail(getShoppingCartListModel).enqueue(new OnRetrofitCallbackListener<GetGoodsOrderDetailResponseModel>(mActivity) {

            @Override
            public void onSuccess(GetGoodsOrderDetailResponseModel model) {
                // hideAll runs before the null check, so the LOADING view is cleared in both the
                // empty case and the filled case.
                mJDFrameLoading.hideAll();
                // A missing body, data or order shows the empty state and leaves the text fields
                // untouched.
                if (model == null || model.data == null || model.data.goodsOrder == null) {
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    return;
                }

                GetGoodsOrderDetailResponseModel.OrderDetailEntity goodsOrder = model.data.goodsOrder;
                orderNumTV.setText(goodsOrder.orderCode); //订单号
                priceTV.setText("￥" + String.valueOf(goodsOrder.payAmount)); //支付金额
                makeOrderTimeTV.setText(goodsOrder.createdDate); //订单时间
                goodNumTV.setText(String.valueOf(goodsOrder.goodsNumber)); //商品数量

                //订单状态：0-待支付；1-待成团；2-待发货；3-已发货；4-已完成；5-已取消；6-已退货；7-待退款；8-已退款
                switch (goodsOrder.orderStatus) {
                    // Status values outside 0 to 8 match no case and leave orderStatusTV with the
                    // text it already had; after a retry, that is the previous order status.
                    case 0:
                        orderStatusTV.setText("待支付");
                        break;
                    case 1:
                        orderStatusTV.setText("待成团");
                        break;
                    case 2:
                        orderStatusTV.setText("待发货");
                        break;
                    case 3:
                        orderStatusTV.setText("已发货");
                        break;
                    case 4:
                        orderStatusTV.setText("已完成");
                        break;
                    case 5:
                        orderStatusTV.setText("已取消");
                        break;
                    case 6:
                        orderStatusTV.setText("已退货");
                        break;
                    case 7:
                        orderStatusTV.setText("待退款");
                        break;
                    case 8:
                        orderStatusTV.setText("已退款");
                        break;
                }

                // The field is replaced by the response's list, not refilled, so the adapter built
                // below holds the response's own list object.
                dataList = goodsOrder.goodsList;

                // A null goods list becomes an empty list, so the adapter's getItemCount and bind
                // calls never work on null.
                if (dataList == null) dataList = new ArrayList<>();

                // Every successful load sets a new adapter instead of notifying the old one, so
                // each retry fully replaces the shown rows.
                goodsAdapter = new OrderDetailAdapter(mActivity, dataList);
                mRecyclerView.setAdapter(goodsAdapter);
            }

            @Override
            public void onFailure(final int code, final String msg) {
                // The failure text always starts with the fixed retry prompt. A null or empty msg
                // adds nothing after the newline; otherwise the server message appears on the
                // second line.
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, "加载错误,点击空白重试" + "\n" + (TextUtils.isEmpty(msg) ? "" : msg));
            }
        });
    }
}
