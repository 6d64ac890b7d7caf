/*
 * Payment-method picker shown as a screen above its caller. goTo stores the order list and order
 * type in MGlobalCacheManager under TAG and then starts this fragment, logging the user in first
 * when needed. onCreateView reads those entries back, sums the prices for the pay button and joins
 * the ids. Tapping pay asks the server for signed payment parameters for the checked method and
 * hands them to the Alipay or WeChat SDK. A success event on the EventBus closes the screen, and
 * onDestroy unregisters and clears the cached entries.
 */
package com.pelnevo.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetAliPayInfoResponseModel;
import com.pelnevo.service.model.GetPayInfoRequestModel;
import com.pelnevo.service.model.GetWechatPayInfoResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.base.MCommonTransparentActivity;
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

public class MCommonPayFragmentV3 extends BaseFragment {

    public static final String TAG = "MCommonPayFragmentV3";
    /**
     * Cache key under TAG that holds the order type; the order list itself is stored with TAG as
     * its key.
     */
    public static final String KEY_CODE="KEY_CODE";

    private MaterialDialog progressDialog = null;
    private LinearLayout mAliPayLayout;
    private LinearLayout mWeiXinPayLayout;
    private LinearLayout mYinLianPayLayout;
    private TextView mPayBtn;
    /**
     * Comma-separated order ids built in onCreateView; while it is empty the pay button sends
     * nothing.
     */
    private String orderIds = "";
    /**
     * Passed unchanged into the pay-info request and into every MPayCallBackEvent.
     */
    private int orderType;
    private CheckBox aliCB;
    private CheckBox weiXinCB;
    private CheckBox yinHangCB;

    /**
     * Entry point. The cache must be filled before the fragment starts, because onCreateView reads
     * both entries back. A failed login writes nothing to the cache and only shows its message.
     */
    public static void goTo(final Activity activity, final List<MCommonPayEntity> orderList, final int orderType) {

        if (MUserManager.getInstance().isLoginAndNotCareCommunity()
                && MUserManager.getInstance().getUser() != null) {

            MGlobalCacheManager.getInstance().put(TAG, TAG, orderList);
            MGlobalCacheManager.getInstance().put(TAG, KEY_CODE, orderType);
            // Already logged in: the fragment opens in the transparent host activity.
            MCommonTransparentActivity.start(activity, MCommonPayFragmentV3.class, null);
        } else {
            MUserManager.getInstance().doLogin(activity, new MUserManager.OnLoginCallBack() {
                @Override
                public void onLoginSuccess() {

                    MGlobalCacheManager.getInstance().put(TAG, TAG, orderList);
                    MGlobalCacheManager.getInstance().put(TAG, KEY_CODE, orderType);

                    // After a fresh login the fragment opens in MCommonActivity, not in the
                    // transparent host.
                    MCommonActivity.start(activity, MCommonPayFragmentV3.class, null);
                }

                @Override
                public void onLoginFailure(String message) {
                    if (!TextUtils.isEmpty(message)) {
                        MToastUtil.show(message);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent can close the screen after a
        // successful payment.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.common_pay_layout, null);
        mAliPayLayout = (LinearLayout) view.findViewById(R.id.mAliPayLayout);
        mWeiXinPayLayout = (LinearLayout) view.findViewById(R.id.mWeiXinPayLayout);
        mYinLianPayLayout = (LinearLayout) view.findViewById(R.id.mYinLianPayLayout);
        View emptyView = view.findViewById(R.id.emptyView);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap outside the panel acts like the back key and dismisses the picker.
                MKeyEventUtil.sendKeyBackEvent(mActivity);
            }
        });
        aliCB = (CheckBox) view.findViewById(R.id.aliCB);
        weiXinCB = (CheckBox) view.findViewById(R.id.weiXinCB);
        yinHangCB = (CheckBox) view.findViewById(R.id.yinHangCB);
        mPayBtn = (TextView) view.findViewById(R.id.mPayBtn);

        // The mYinLianPayLayout row is hidden, so only the ali and weiXin choices can be reached
        // from the screen.
        mYinLianPayLayout.setVisibility(View.GONE);

        // Reads the type that goTo stored; goTo must have run in this process before the fragment
        // was created.
        orderType=(int)MGlobalCacheManager.getInstance().get(TAG, KEY_CODE);

        List<MCommonPayEntity> dataList = (List<MCommonPayEntity>) MGlobalCacheManager.getInstance().get(TAG, TAG);
        // A missing list becomes an empty one: the price stays 0 and orderIds stays empty, so the
        // pay button makes no request.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        double price = 0;
        for (MCommonPayEntity entity : dataList) {
            price = price + entity.price;
            orderIds = orderIds + entity.orderId;
            // A comma follows every entry but the last. Example: ids 12 and 34 with prices 10.5
            // and 4.25 give orderIds "12,34" and a price of 14.75.
            if (dataList.indexOf(entity) < (dataList.size() - 1)) {
                orderIds = orderIds + ",";
            }
        }
        // Adding doubles can leave noise such as 0.30000000000000004, so the total goes through
        // formatValue with 2 places before it is shown.
        price = MBigDecimalUtil.formatValue(price, 2);
        mPayBtn.setText("支付" + "￥" + price);
        initClickListener();
        return view;
    }

    /**
     * The three rows act as a radio group: each tap leaves only its own box checked, so doPay sees
     * one method.
     */
    private void initClickListener() {

        mAliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliCB.setChecked(true);
                weiXinCB.setChecked(false);
                yinHangCB.setChecked(false);
            }
        });

        mWeiXinPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliCB.setChecked(false);
                weiXinCB.setChecked(true);
                yinHangCB.setChecked(false);
            }
        });

        mYinLianPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliCB.setChecked(false);
                weiXinCB.setChecked(false);
                yinHangCB.setChecked(true);
            }
        });


        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked here before doPay and again inside the static request methods; this
                // toast uses literal text instead of R.string.networkerror.
                if (!MNetworkUtil.isNetworkAvailable()) {
                    MToastUtil.show("网络不能连接");
                    return;
                }

                // orderIds is non-empty only when at least one entity was in the cached list.
                if (!TextUtils.isEmpty(orderIds)) {
                    doPay(mActivity, orderIds, orderType, true);
                }

            }
        });

    }


    /**
     * Dispatches on the checked box, testing ali before weiXin; with neither checked no request is
     * made.
     */
    public void doPay(Activity activity, String orderIds, int orderType, boolean isShowDialog) {
        if (aliCB.isChecked()) {
            getAliPayInfo(mActivity, orderIds, orderType, true);
        } else if (weiXinCB.isChecked()) {
            //微信支付
            getWechatPayInfo(mActivity, orderIds, orderType, true);
        }
    }

    /**
     * Static, so it works without this fragment. Fetches the signed order string for the ids and
     * type, then starts the Alipay flow with it.
     */
    public static void getAliPayInfo(final Activity mActivity, String orderIds, final int orderType, boolean isShowDialog) {

        GetPayInfoRequestModel model = new GetPayInfoRequestModel();
        model.data.orderIds = orderIds;
        model.data.orderType = orderType;

        // The request model is built before this check and dropped when there is no network.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(mActivity.getString(R.string.networkerror));
            return;
        }

        // Both callbacks dismiss the dialog, whether or not it was shown.
        final MaterialDialog progressDialog = MDialogUtil.getProgressDialog(mActivity);
        if (isShowDialog) {
            progressDialog.show();
        }

        // enqueue runs the call asynchronously; the result comes back through onSuccess with the
        // parsed response, or through onFailure with a code and message.
        MApiManager.getService().getAliPayInfo(model).enqueue(new OnRetrofitCallbackListener<GetAliPayInfoResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetAliPayInfoResponseModel response) {
                progressDialog.dismiss();
                if (response != null) {
                    if (!TextUtils.isEmpty(response.message)) {
                        MToastUtil.show(response.message);
                    }
                    // Without data there is no pay info, so the SDK is not started.
                    if (response.data == null) {
                        return;
                    }
                    // The server message, if any, is shown first, and the payment flow then
                    // starts.
                    MAliPayUtil.pay(mActivity, response.data.payInfo, new MAliPayListener() {
                        @Override
                        public void onSuccess(String resultInfo, String memo) {
                            MToastUtil.show("支付成功");
                            EventBus.getDefault().post(new MPayCallBackEvent(true, orderType, MPayType.ZhiFuBao));
                            // On success the event is posted first, which makes a registered pay
                            // screen finish its activity, and a back key is also sent to
                            // mActivity.
                            MKeyEventUtil.sendKeyBackEvent(mActivity);
                        }

                        @Override
                        public void onOther(String resultInfo, String memo) {
                            MToastUtil.show(resultInfo + " , " + memo);
                            EventBus.getDefault().post(new MPayCallBackEvent(false, orderType, MPayType.ZhiFuBao));
                        }

                        @Override
                        public void onFailure(String resultInfo, String memo) {
                            MToastUtil.show("支付失败：" + resultInfo + " , " + memo);
                            EventBus.getDefault().post(new MPayCallBackEvent(false, orderType, MPayType.ZhiFuBao));
                        }
                    });
                }
            }

            @Override
            public void onFailure(int requestCode, String message) {
                progressDialog.dismiss();
                if (!TextUtils.isEmpty(message)) {
                    MToastUtil.show(message);
                }
            }
        });
    }


    /**
     * WeChat counterpart of getAliPayInfo: it copies the server-signed fields into a PayReq for
     * the SDK.
     */
    public static void getWechatPayInfo(final Activity mActivity, String orderIds, final int orderType, boolean isShowDialog) {

        GetPayInfoRequestModel model = new GetPayInfoRequestModel();
        model.data.orderIds = orderIds;
        model.data.orderType = orderType;

        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(mActivity.getString(R.string.networkerror));
            return;
        }

        final MaterialDialog progressDialog = MDialogUtil.getProgressDialog(mActivity);
        if (isShowDialog) {
            progressDialog.show();
        }

        MApiManager.getService().getWechatPayInfo(model).enqueue(new OnRetrofitCallbackListener<GetWechatPayInfoResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetWechatPayInfoResponseModel response) {
                progressDialog.dismiss();
                if (response != null) {
                    MToastUtil.show(response.message);
                    if (response.data != null) {

                        PayReq req = new PayReq();
                        req.appId = response.data.appId;
                        req.partnerId = response.data.partnerId;
                        req.prepayId = response.data.prepayid;
                        req.packageValue = response.data.packageValue;
                        req.nonceStr = response.data.nonceStr;
                        req.timeStamp = response.data.timeStamp;
                        req.sign = response.data.sign;

                        Log.e(TAG,"req.appId:"+req.appId);

                        // The request and orderType go to WXPayEntryActivity before the SDK call;
                        // unlike the Alipay path, no result listener is attached here.
                        WXPayEntryActivity.setCachePayRequest(req, orderType);
                        MWXPayUtil.pay(mActivity, req);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                progressDialog.dismiss();
                if (!TextUtils.isEmpty(message)) {
                    MToastUtil.show(message);
                }
            }
        });
    }


    /**
     * Receives MPayCallBackEvent from either payment path. Only a success finishes the host
     * activity; requestCode and payType are not checked.
     */
    @Subscribe
    public void onEvent(MPayCallBackEvent event) {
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
        // Clears both entries stored by goTo, so a later launch cannot pick up the previous
        // orders.
        MGlobalCacheManager.getInstance().clean(TAG);
    }
}
