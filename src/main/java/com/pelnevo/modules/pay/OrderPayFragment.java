/*
 * Shows a payment page for a list of goods orders that is handed over through a global cache. It
 * totals their pay amounts and lets the user pick Alipay or WeChat Pay before asking the server
 * for signed payment data. goTo caches the orders under TAG and opens the hosting activity,
 * logging the user in first if needed. onCreateView reads the orders back, builds the comma-joined
 * id string and registers for pay events. The pay button goes through doPay to one of two static
 * request methods, and a successful MPayCallBackEvent closes the activity.
 */
package com.pelnevo.modules.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.AppUtil;
import com.brivavan.CCOrderAdapter;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetAliPayInfoResponseModel;
import com.pelnevo.service.model.GetPayInfoRequestModel;
import com.pelnevo.service.model.GetWechatPayInfoResponseModel;
import com.pelnevo.service.model.GoodOrderEntity;
import com.pelnevo.wxapi.MPayCallBackEvent;
import com.pelnevo.wxapi.MPayType;
import com.pelnevo.wxapi.WXPayEntryActivity;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MBigDecimalUtil;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.melbevia.alipay.MAliPayListener;
import com.melbevia.alipay.MAliPayUtil;
import com.melbevia.wxpay.MWXPayUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderPayFragment extends BaseFragment {

    /**
     * Used as both the group and the key in MGlobalCacheManager: goTo writes the order list under
     * it, onCreateView reads it, and onDestroy cleans it.
     */
    public static String TAG = "OrderPayFragment";

    private LinearLayout mAliPayLayout, mWeiXinPayLayout, mYinLianPayLayout;
    private CheckBox aliCB, weiXinCB, yinHangCB;
    private TextView mPayBtn, yun_fee;
    private MaterialDialog progressDialog = null;
    /**
     * Comma-separated ids of the cached orders, filled in onCreateView; for example, orders with
     * ids 12 and 15 give "12,15". It stays empty when there are no orders, and the pay button then
     * does nothing.
     */
    private String orderIds = "";

    public static void goTo(final Activity activity, final List<GoodOrderEntity> orderList) {
        // Caching and starting the page need both a logged-in state and a non-null user; otherwise
        // login runs first, and the same two steps happen only in onLoginSuccess.
        if (MUserManager.getInstance().isLoginAndNotCareCommunity() && MUserManager.getInstance().getUser() != null) {
            MGlobalCacheManager.getInstance().put(TAG, TAG, orderList);
            MCommonActivity.start(activity, OrderPayFragment.class, null);
        } else {
            MUserManager.getInstance().doLogin(activity, new MUserManager.OnLoginCallBack() {
                @Override
                public void onLoginSuccess() {
                    MGlobalCacheManager.getInstance().put(TAG, TAG, orderList);
                    MCommonActivity.start(activity, OrderPayFragment.class, null);
                }

                @Override
                public void onLoginFailure(String errorMsg) {
                    // On login failure the page is not opened; a toast appears only if a message
                    // came back.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        MToastUtil.show(errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy, so onEvent receives pay results for as
        // long as the fragment lives.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.order_pay_layout, null);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mAliPayLayout = (LinearLayout) view.findViewById(R.id.mAliPayLayout);
        mWeiXinPayLayout = (LinearLayout) view.findViewById(R.id.mWeiXinPayLayout);
        mYinLianPayLayout = (LinearLayout) view.findViewById(R.id.mYinLianPayLayout);
        aliCB = (CheckBox) view.findViewById(R.id.aliCB);
        weiXinCB = (CheckBox) view.findViewById(R.id.weiXinCB);
        yinHangCB = (CheckBox) view.findViewById(R.id.yinHangCB);
        TextView allMoneyTV = (TextView) view.findViewById(R.id.allMoneyTV);
        mPayBtn = (TextView) view.findViewById(R.id.mPayBtn);
        yun_fee = (TextView) view.findViewById(R.id.yun_fee);
        // The bank card option is always hidden, so the choices are Alipay and, only when
        // AppUtil.isJiDuoJiaYuan() is true, WeChat Pay.
        mYinLianPayLayout.setVisibility(View.GONE);
        if (AppUtil.isJiDuoJiaYuan()) {
            mWeiXinPayLayout.setVisibility(View.VISIBLE);
        } else {
            mWeiXinPayLayout.setVisibility(View.GONE);
        }
        // A missing cache entry becomes an empty list, which gives a total of 0 and an empty
        // orderIds.
        List<GoodOrderEntity> orderList = (List<GoodOrderEntity>) MGlobalCacheManager.getInstance().get(TAG, TAG);
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        double allMoney = 0;
        for (GoodOrderEntity entity : orderList) {
            allMoney += entity.payAmount;
            orderIds += entity.id;
            // Appends a comma after every entry except the last, so ids 1, 2 and 3 give "1,2,3"
            // with no trailing comma.
            if (orderList.indexOf(entity) < orderList.size() - 1) {
                orderIds += ",";
            }
        }
        // The double sum can carry binary error (10.1 + 20.2 gives 30.299999999999997), so it is
        // formatted with a scale of 2 before it is shown on the button and in the total field.
        allMoney = MBigDecimalUtil.formatValue(allMoney, 2);
        mPayBtn.setText("支付￥" + allMoney);
        allMoneyTV.setText(String.valueOf(allMoney));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter's check callback is empty, so checking rows in the list changes neither the
        // total nor orderIds.
        mRecyclerView.setAdapter(new CCOrderAdapter(mActivity, orderList, true, new CCOrderAdapter.OnCheckedCallback() {
            @Override
            public void onCheckedChanged(boolean isCheck) {
            }
        }));
        initClickListener();
        return view;
    }

    private void initClickListener() {
        // The three layouts act as a radio group: each click checks its own box and clears the
        // other two, so at most one method is selected through these handlers.
        mAliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aliCB.setChecked(true);
                weiXinCB.setChecked(false);
                yinHangCB.setChecked(false);
            }
        });
        mWeiXinPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aliCB.setChecked(false);
                weiXinCB.setChecked(true);
                yinHangCB.setChecked(false);
            }
        });
        mYinLianPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aliCB.setChecked(false);
                weiXinCB.setChecked(false);
                yinHangCB.setChecked(true);
            }
        });
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked here before dispatching; the request methods check it
                // again because they are also public static entry points.
                if (!MNetworkUtil.isNetworkAvailable()) {
                    MToastUtil.show("网络不能连接");
                    return;
                }
                if (!TextUtils.isEmpty(orderIds)) {
                    doPay(mActivity, orderIds, 0, true);
                }
            }
        });
    }

    /**
     * Picks the request by the checked box, Alipay first. If neither the Alipay nor the WeChat box
     * is checked, no request is made and nothing is shown.
     */
    public void doPay(Activity context, String orderIds, int oderType, boolean showWaitProgress) {
        if (aliCB.isChecked()) {
            getAliPayInfo(mActivity, orderIds, oderType, true);
        } else if (weiXinCB.isChecked()) {
            getWechatPayInfo(mActivity, orderIds, oderType, true);

        }
    }

    /**
     * Builds the pay-info request from the ids and order type, shows an optional progress dialog,
     * and sends the request asynchronously. The returned payInfo string goes to MAliPayUtil.pay,
     * and every outcome of that call posts an MPayCallBackEvent tagged ZhiFuBao.
     */
    public static void getAliPayInfo(final Activity activity, final String orderIds, final int orderType, final boolean showWaitProgress) {
        GetPayInfoRequestModel mGetPayInfoRequestModel = new GetPayInfoRequestModel();
        mGetPayInfoRequestModel.data.orderIds = orderIds;
        mGetPayInfoRequestModel.data.orderType = orderType;
        // 网络不好直接返回
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(activity.getString(R.string.networkerror));
            return;
        }
        final MaterialDialog progressDialog = MDialogUtil.getProgressDialog(activity);
        // The dialog is created even when it is not shown; both callbacks dismiss it.
        if (showWaitProgress) progressDialog.show();
        MApiManager.getService().getAliPayInfo(mGetPayInfoRequestModel)
                .enqueue(new OnRetrofitCallbackListener<GetAliPayInfoResponseModel>(activity) {
                    @Override
                    public void onSuccess(GetAliPayInfoResponseModel response) {
                        progressDialog.dismiss();
                        if (response == null) {
                            return;
                        }
                        // The server message is shown before data is checked, so a message can
                        // appear even though no payment starts.
                        if (!TextUtils.isEmpty(response.message)) {
                            MToastUtil.show(response.message);
                        }
                        if (response.data == null) {
                            return;
                        }
                        MAliPayUtil.pay(activity, response.data.payInfo, new MAliPayListener() {
                                    @Override
                                    public void onSuccess(String resultStatus, String memo) {
                                        MToastUtil.show("支付成功");
                                        // A success event makes this fragment's onEvent finish the
                                        // activity. A back key event is also sent to the activity.
                                        EventBus.getDefault().post(new MPayCallBackEvent(true, orderType, MPayType.ZhiFuBao));
                                        MKeyEventUtil.sendKeyBackEvent(activity);
                                    }

                                    @Override
                                    public void onOther(String resultStatus, String memo) {
                                        MToastUtil.show(resultStatus + " , " + memo);
                                        // onOther and onFailure post false events, which onEvent
                                        // ignores, so the page stays open and the user can pay
                                        // again.
                                        EventBus.getDefault().post(new MPayCallBackEvent(false, orderType, MPayType.ZhiFuBao));
                                    }

                                    @Override
                                    public void onFailure(String resultStatus, String memo) {
                                        MToastUtil.show("支付失败：" + resultStatus + " , " + memo);
                                        EventBus.getDefault().post(new MPayCallBackEvent(false, orderType, MPayType.ZhiFuBao));
                                    }
                                }
                        );
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        progressDialog.dismiss();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            MToastUtil.show(errorMsg);
                        }
                    }
                });
    }

    /**
     * Follows the same request, network and dialog flow as getAliPayInfo, but copies the reply's
     * fields into a WeChat SDK PayReq. This method posts no MPayCallBackEvent itself.
     */
    public static void getWechatPayInfo(final Activity activity, final String orderIds, final int orderType, boolean showWaitProgress) {

        GetPayInfoRequestModel mGetPayInfoRequestModel = new GetPayInfoRequestModel();
        mGetPayInfoRequestModel.data.orderIds = orderIds;
        mGetPayInfoRequestModel.data.orderType = orderType;
        // 网络不好直接返回
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(activity.getString(R.string.networkerror));
            return;
        }
        final MaterialDialog progressDialog = MDialogUtil.getProgressDialog(activity);
        if (showWaitProgress) progressDialog.show();
        MApiManager.getService().getWechatPayInfo(mGetPayInfoRequestModel)
                .enqueue(new OnRetrofitCallbackListener<GetWechatPayInfoResponseModel>(activity) {
                    @Override
                    public void onSuccess(GetWechatPayInfoResponseModel response) {
                        progressDialog.dismiss();
                        if (response == null) {
                            return;
                        }
                        MToastUtil.show(response.message);
                        // response is already known to be non-null here, so only data decides
                        // whether a payment request is built.
                        if (response != null && response.data != null) {
                            final PayReq weChatPayReq = new PayReq();
                            weChatPayReq.appId = response.data.appId;
                            weChatPayReq.partnerId = response.data.partnerId;
                            weChatPayReq.prepayId = response.data.prepayid;
                            weChatPayReq.packageValue = response.data.packageValue;
                            weChatPayReq.nonceStr = response.data.nonceStr;
                            weChatPayReq.timeStamp = response.data.timeStamp;
                            weChatPayReq.sign = response.data.sign;
                            // Stores the request and order type in WXPayEntryActivity before
                            // MWXPayUtil.pay is called, so they are already set when the pay call
                            // runs.
                            WXPayEntryActivity.setCachePayRequest(weChatPayReq, orderType);
                            MWXPayUtil.pay(activity, weChatPayReq);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        progressDialog.dismiss();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            MToastUtil.show(errorMsg);
                        }

                    }
                });
    }

    @Subscribe
    public void onEvent(MPayCallBackEvent event) {
        // Only success events act; false events are ignored, which keeps the page open after a
        // failed or cancelled payment.
        if (event != null) {
            if (event.isPaySuccess) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Activity activity = getActivity();
        // During a configuration change the cached orders are kept so the recreated fragment can
        // read them again. In every other case, including when getActivity() returns null, the TAG
        // group is cleaned.
        if (activity == null || !activity.isChangingConfigurations()) {
            MGlobalCacheManager.getInstance().clean(TAG);
        }
    }
}
