/*
 * Collects the delivery details and payment choice for a cart order, creates the order on the
 * server and then starts an Alipay or WeChat payment for it. goTo makes sure the user is logged in
 * and passes the order in a bundle. onCreateView prefills the contact fields, selects pickup and
 * wires the listeners, and onViewCreated fetches the delivery-fee rules. The delivery radio group
 * computes the fee, and updateData applies it to the total and rebuilds the goods list. orderModel
 * and goodsModel are shared, filled by text watchers and listeners, and read by saveOrder when the
 * pay button is tapped; a payment-success event then closes the screen.
 */
package com.pelnevo.modules.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ListCallback;
import com.app.AppUtil;
import com.brivavan.CCShoppingCarAdapter;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.database.model.UserModel;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.kotlin.GetOrderBalanceDeliveryFeeResponse;
import com.pelnevo.service.kotlin.GetOrderBalanceDeliveryFeeResponseData;
import com.pelnevo.service.model.EmptyRequestModel;
import com.pelnevo.service.model.GetUserCommuntityAddressResponseModel;
import com.pelnevo.service.model.GetUserCommuntityAddressResponseModel.AddressInfo;
import com.pelnevo.service.model.GoodEntity;
import com.pelnevo.service.model.GoodOrderEntity;
import com.pelnevo.service.model.GoodsModel;
import com.pelnevo.service.model.OrderModel;
import com.pelnevo.service.model.SaveOrderRequestModel;
import com.pelnevo.service.model.SaveOrderResponseModel;
import com.pelnevo.wxapi.MPayCallBackEvent;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MBigDecimalUtil;
import com.renlelix.util.MPreferencesUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.MArrayAdapter;
import com.renlelix.widget.loading.MFrameLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShoppingCarPayFragment extends BaseFragment {
    public static String TAG = "ShoppingCarPayFragment";

    private RecyclerView mRecyclerView;

    private LinearLayout mAliPayLayout;
    private LinearLayout mWeiXinPayLayout, mYinLianPayLayout;
    private CheckBox aliCB;
    private CheckBox weiXinCB, yinHangCB;

    private GoodOrderEntity mOrder;
    private CCShoppingCarAdapter mGoodAdapter;
    private TextView mPayBtn, allMoneyTV;
    private TextView yun_fee;

    private TextView nameTV;
    private EditText addressTV;
    private TextView phoneTV;
    private TextView addressListTV;

    /**
     * Delivery fee for the current delivery choice, rounded to two decimals; it is zero for pickup
     * or while the fee rules have not loaded.
     */
    private double yunFee = 0;
    /**
     * Order amount before delivery fee, taken from the order's totalAmount; the fee threshold is
     * compared against this and the shown total is built from it.
     */
    private double oldTotalMoney = 0;
    /**
     * True for door delivery; saveOrder requires an address only when this is set.
     */
    private boolean isShangMen = true;

    private MaterialDialog materialDialog = null;
    /**
     * Address list kept after the first successful fetch, so later taps on the address link reuse
     * it without another request.
     */
    private List<AddressInfo> mAddressInfos = null;

    private MaterialDialog progressDialog = null;

    /**
     * Request payload shared by this screen: the text watchers write the contact fields,
     * changeDeliveryType writes the delivery type and updateData writes the fee.
     */
    private OrderModel orderModel = new OrderModel();

    /**
     * Goods lines sent with the order, rebuilt from the cart entries on every updateData call.
     */
    private List<GoodsModel> goodsModel = new ArrayList<GoodsModel>();

    /**
     * Id of the order created by saveOrder; once it is set, further pay taps reuse this order
     * rather than creating another.
     */
    private String orderIds = null;
    private RadioGroup shouhuo_group;
    private RadioButton radio_shangmen;
    private RadioButton radio_ziti;
    private JDFrameLoading frame_loading;
    private LinearLayout ll_address;
    /**
     * Fee rules from doRequest, holding the free-delivery threshold, the fee and the pickup
     * address; null until that request succeeds.
     */
    private GetOrderBalanceDeliveryFeeResponseData data = null;

    private LinearLayout yun_fee_container;

    /**
     * Opens this screen with the order under the "order" key, which onCreateView reads. If no user
     * is logged in, it first runs the login flow and opens the screen only when login succeeds. A
     * failed login shows the error text, if there is any.
     */
    public static void goTo(final Activity activity, final GoodOrderEntity order) {
        if (!(MUserManager.getInstance().isLoginAndNotCareCommunity() && MUserManager.getInstance().getUser() != null)) {
            MUserManager.getInstance().doLogin(activity, new MUserManager.OnLoginCallBack() {
                @Override
                public void onLoginSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", order);
                    MCommonActivity.start(activity, ShoppingCarPayFragment.class, bundle);
                }

                @Override
                public void onLoginFailure(String errorMessage) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        MToastUtil.show(errorMessage);
                    }
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("order", order);
            MCommonActivity.start(activity, ShoppingCarPayFragment.class, bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers for payment-result events here; onDestroy unregisters, so the two calls stay
        // paired.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.mlibrary_pay_layout, null);
        EventBus.getDefault().register(this);
        // Gives orderModel a delivery type before any radio choice is made; the pickup selection
        // below sets it to 2.
        changeDeliveryType(isShangMen);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        frame_loading = (JDFrameLoading) view.findViewById(com.brivavan.R.id.frame_loading);
        shouhuo_group = (RadioGroup) view.findViewById(R.id.shouhuo_group);

        mAliPayLayout = (LinearLayout) view.findViewById(R.id.mAliPayLayout);
        mWeiXinPayLayout = (LinearLayout) view.findViewById(R.id.mWeiXinPayLayout);

        mYinLianPayLayout = (LinearLayout) view.findViewById(R.id.mYinLianPayLayout);
        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
        yun_fee_container = (LinearLayout) view.findViewById(R.id.yun_fee_container);

        aliCB = (CheckBox) view.findViewById(R.id.aliCB);
        weiXinCB = (CheckBox) view.findViewById(R.id.weiXinCB);
        yinHangCB = (CheckBox) view.findViewById(R.id.yinHangCB);
        radio_shangmen = (RadioButton) view.findViewById(R.id.radio_shangmen);
        radio_ziti = (RadioButton) view.findViewById(R.id.radio_ziti);


        allMoneyTV = (TextView) view.findViewById(R.id.allMoneyTV);
        addressListTV = (TextView) view.findViewById(R.id.addressListTV);
        mPayBtn = (TextView) view.findViewById(R.id.mPayBtn);
        yun_fee = (TextView) view.findViewById(R.id.yun_fee);

        nameTV = (EditText) view.findViewById(R.id.nameTV);
        phoneTV = (EditText) view.findViewById(R.id.phoneTV);
        addressTV = (EditText) view.findViewById(R.id.addressTV);

        mYinLianPayLayout.setVisibility(View.GONE);// 隐藏银联支付方式

        // Reads the last saved contact details, stored per user id by saveOrder. This needs a
        // logged-in user, which goTo checks before opening the screen.
        String name = MPreferencesUtil.getInstance().getString("shouhuo_name_" + MUserManager.getInstance().getUser().getUserServerId());
        String phone = MPreferencesUtil.getInstance().getString("shouhuo_phone_" + MUserManager.getInstance().getUser().getUserServerId());
        String address = MPreferencesUtil.getInstance().getString("shouhuo_address_" + MUserManager.getInstance().getUser().getUserServerId());

        UserModel userModel = MUserManager.getInstance().getUser();
        // Saved contact details take precedence; otherwise the user's name and account fill the
        // name and phone. The values are also copied into orderModel, because the text watchers
        // are attached only later, in initClickListener, so these setText calls do not reach
        // orderModel.
        if (!TextUtils.isEmpty(name)) {
            nameTV.setText(name);
            phoneTV.setText(phone);
            addressTV.setText(address);

            orderModel.consignee = name;
            orderModel.consignPhone = phone;
            orderModel.consignAddress = address;
        } else if (userModel != null) {
            nameTV.setText(userModel.getNameCH());
            phoneTV.setText(userModel.getAccount());

            orderModel.consignee = userModel.getNameCH();
            orderModel.consignPhone = userModel.getAccount();
        }

        // Whatever address was set above is then replaced by the address held by MUserManager, in
        // both the field and orderModel.
        addressTV.setText(MUserManager.getInstance().getShouHuoAddress());
        orderModel.consignAddress = MUserManager.getInstance().getShouHuoAddress();

        if (getArguments() != null) {
            mOrder = (GoodOrderEntity) getArguments().getSerializable("order");
            if (mOrder != null) {
                oldTotalMoney = mOrder.totalAmount;
            }
        }

        // Recomputes the fee whenever the delivery choice changes. Pickup hides the address and
        // fee rows and sets the fee to 0. Door delivery is free when oldTotalMoney is at or above
        // the threshold, and otherwise costs the fee from the rules: with a threshold of 50, a
        // total of 35.5 is charged the fee, while a total of 60 is charged 0. After clearCheck the
        // id is -1, so neither branch runs, but updateData still runs with the current fee.
        shouhuo_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_ziti) {// 自提
                    isShangMen = false;
                    ll_address.setVisibility(View.GONE);
                    yun_fee_container.setVisibility(View.GONE);
                    yunFee = 0;
                    yun_fee.setText(String.valueOf(MBigDecimalUtil.formatValue(yunFee, 2)));
                    changeDeliveryType(false);
                } else if (i == R.id.radio_shangmen) {// 送货上门
                    isShangMen = true;
                    ll_address.setVisibility(View.VISIBLE);
                    yun_fee_container.setVisibility(View.VISIBLE);
                    if (data != null) {
                        double lowLimitMoney = data.getLowLimitMoney();
                        if (oldTotalMoney >= lowLimitMoney) {
                            yunFee = 0;
                        } else {
                            yunFee = data.getBenefitMoney();
                        }
                    } else {
                        yunFee = 0;
                    }
                    yunFee = MBigDecimalUtil.formatValue(yunFee, 2);
                    yun_fee.setText(String.valueOf(yunFee));
                    changeDeliveryType(true);
                }
                updateData(yunFee);
            }
        });
        // clearCheck before check makes the listener fire even if pickup is already selected, so
        // the initial total and goods list are built through the same path as a user's choice.
        shouhuo_group.clearCheck();
        shouhuo_group.check(R.id.radio_ziti);
        // The listener has already set this to false; repeating it keeps pickup as the starting
        // state.
        isShangMen = false;
        initClickListener();

        if (AppUtil.isJiDuoJiaYuan()) {
            mWeiXinPayLayout.setVisibility(View.VISIBLE);
        } else {
            mWeiXinPayLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Maps the flag to the order's delivery type: door delivery (true) stores 1 and pickup (false)
     * stores 2.
     */
    private void changeDeliveryType(boolean isDoorDelivery) {
        orderModel.deliveryType = isDoorDelivery ? 1 : 2;
    }

    /**
     * Stores the fee in orderModel and shows the rounded total on the pay button and the total
     * label; for example, 35.5 plus a fee of 5 shows "支付￥40.5". Each call also creates a new
     * adapter for the cart entries and rebuilds goodsModel from them. Nothing changes on screen
     * while mOrder is null.
     */
    public void updateData(double yunFee) {
        orderModel.deliveryFee = yunFee;
        double totalMoney = oldTotalMoney + yunFee;
        totalMoney = MBigDecimalUtil.formatValue(totalMoney, 2);
        if (mOrder != null) {
            mPayBtn.setText("支付￥" + totalMoney);
            allMoneyTV.setText(String.valueOf(totalMoney));
            if (mOrder.goodsList != null) {
                mGoodAdapter = new CCShoppingCarAdapter(mOrder.goodsList, mActivity, true, null);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecyclerView.setAdapter(mGoodAdapter);
                // Cleared first, because this method runs on every delivery change and would
                // otherwise add each goods line again.
                goodsModel.clear();
                for (GoodEntity goodEntity : mOrder.goodsList) {
                    GoodsModel model = new GoodsModel();
                    model.goodsCarId = goodEntity.id;
                    model.goodsId = goodEntity.goodsId;
                    model.goodsName = goodEntity.goodsName;
                    model.goodsNumber = goodEntity.goodsNumber;
                    model.goodsPrice = goodEntity.goodsPrice;
                    model.grouponId = goodEntity.grouponId;
                    goodsModel.add(model);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The retry action on the error view repeats the fee request.
        frame_loading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequest();
            }
        });
        doRequest();
    }

    /**
     * Caches the list it is given and shows it in a dialog when it is not empty. Picking an entry
     * fills the name, phone and address fields, and their text watchers then copy the values into
     * orderModel. For an empty or null list, it sends the user through the MUserManager community
     * flow, with callbacks that do nothing.
     */
    private void showAddressListDialog(final List<AddressInfo> addressInfos) {
        mAddressInfos = addressInfos;
        if (addressInfos != null && addressInfos.size() > 0) {
            materialDialog = new Builder(mActivity).title("地址列表").adapter(new MArrayAdapter<AddressInfo>(mActivity, android.R.layout.simple_dropdown_item_1line, addressInfos), new ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    AddressInfo addressInfo = addressInfos.get(which);
                    nameTV.setText(addressInfo.userName);
                    phoneTV.setText(addressInfo.userPhone);
                    addressTV.setText(addressInfo.userAddress);
                    materialDialog.dismiss();
                }
            }).build();
            materialDialog.show();
        } else {
            // 当地址列表没有数据的时候
            MUserManager.goToAndMustLoginAndMustHasCommunityAndCurrentCommunityMustBeVerified(mActivity, new MGlobalCacheManager.OnCacheCallBack<String>() {
                @Override
                public void onSuccess(String entity) {
                }

                @Override
                public void onFailure(String entity) {
                }
            });
        }
    }

    private void initClickListener() {
        addressListTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached list when there is one; otherwise it fetches the list with a
                // visible progress dialog. A failed fetch does nothing more here, because
                // getAddressList already shows the error.
                if (mAddressInfos != null && mAddressInfos.size() > 0) {
                    showAddressListDialog(mAddressInfos);
                } else {
                    getAddressList(mActivity, true, new MGlobalCacheManager.OnCacheCallBack<List<AddressInfo>>() {
                        @Override
                        public void onSuccess(List<AddressInfo> entity) {
                            showAddressListDialog(entity);
                        }

                        @Override
                        public void onFailure(List<AddressInfo> entity) {
                        }
                    });
                }
            }
        });
        // The three payment rows act as a single choice: tapping one checks its box and unchecks
        // the other two.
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
        // Each watcher copies the trimmed field text into orderModel, so saveOrder always
        // validates the current input.
        nameTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                orderModel.consignee = s.toString().trim();
            }
        });
        phoneTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                orderModel.consignPhone = s.toString().trim();
            }
        });
        addressTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                orderModel.consignAddress = s.toString().trim();
            }
        });
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked here, and saveOrder checks it again before it sends a
                // request.
                if (MNetworkUtil.isNetworkAvailable()) {
                    saveOrder(true);
                } else {
                    MToastUtil.show("网络不能连接");
                }
            }
        });
    }

    /**
     * Requests Alipay or WeChat payment info for the given order ids, depending on which box is
     * checked. If neither box is checked, no payment starts.
     */
    public void doPay(Activity activity, String orderIds, int balance, boolean isShowDialog) {
        if (aliCB.isChecked()) {
            OrderPayFragment.getAliPayInfo(mActivity, orderIds, balance, true);
        } else if (weiXinCB.isChecked()) {
            OrderPayFragment.getWechatPayInfo(mActivity, orderIds, balance, true);
        }
    }

    /**
     * Creates the order on the first tap, then starts payment. If an order id is already stored,
     * it skips validation and creation and pays that order again, so repeated taps do not create
     * duplicate orders. The name and phone are required; the address is required only for door
     * delivery.
     */
    public void saveOrder(final boolean isShowDialog) {
        if (!TextUtils.isEmpty(orderIds)) {
            doPay(mActivity, orderIds, 0, true);
            return;
        }
        if (orderModel.consignee == null || TextUtils.isEmpty(orderModel.consignee.trim())) {
            MToastUtil.show("请填写收货人姓名");
            return;
        }
        if (orderModel.consignPhone == null || TextUtils.isEmpty(orderModel.consignPhone.trim())) {
            MToastUtil.show("请填写收货人电话");
            return;
        }
        if (isShangMen && (orderModel.consignAddress == null || TextUtils.isEmpty(orderModel.consignAddress.trim()))) {
            MToastUtil.show("请输入本小区的收货地址");
            return;
        }
        // Saves the contact details per user id before the request is sent, so the next visit
        // prefills them even if this order fails.
        MPreferencesUtil.getInstance().putString("shouhuo_name_" + MUserManager.getInstance().getUser().getUserServerId(), orderModel.consignee);
        MPreferencesUtil.getInstance().putString("shouhuo_phone_" + MUserManager.getInstance().getUser().getUserServerId(), orderModel.consignPhone);
        MPreferencesUtil.getInstance().putString("shouhuo_address_" + MUserManager.getInstance().getUser().getUserServerId(), orderModel.consignAddress);

        SaveOrderRequestModel model = new SaveOrderRequestModel();
        model.data.goodsModel = goodsModel;
        model.data.orderModel = orderModel;

        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        // The progress dialog is created once and reused on later attempts.
        if (isShowDialog) {
            if (progressDialog == null) {
                progressDialog = MDialogUtil.getProgressDialog(mActivity);
            }
            progressDialog.show();
        }
        MApiManager.getService().saveOrder(model).enqueue(new OnRetrofitCallbackListener<SaveOrderResponseModel>(mActivity) {
            @Override
            public void onSuccess(SaveOrderResponseModel body) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                if (body != null) {
                    MToastUtil.show(body.message);
                    // Storing the id makes later taps take the early-return path at the top of
                    // this method.
                    orderIds = String.valueOf(body.data.orderId);

                    // Tells other subscribers that an order now exists.
                    EventBus.getDefault().post(new CreateOrderEvent());

                    doPay(mActivity, orderIds, 0, true);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                MToastUtil.show(error);
            }
        });
    }

    /**
     * Loads the delivery-fee rules and labels the two delivery options with the threshold and the
     * pickup address. A failed request, or an empty body, shows the network error view with its
     * retry action.
     */
    public void doRequest() {
        MApiManager.getService().getOrderBalanceDeliveryFee(new EmptyRequestModel()).enqueue(new OnRetrofitCallbackListener<GetOrderBalanceDeliveryFeeResponse>(ShoppingCarPayFragment.this.getActivity()) {
            @Override
            public void onSuccess(GetOrderBalanceDeliveryFeeResponse body) {
                frame_loading.hideAll();
                if (body != null) {
                    MToastUtil.show(body.message);
                    data = body.getData();

                    yun_fee.setText(String.valueOf(data.getBenefitMoney()));
                    radio_shangmen.setText("送货上门\n(订单满" + String.valueOf(data.getLowLimitMoney()) + "元免送货费)");
                    radio_ziti.setText(String.format("自提(%s)", data.getDoorBusterAddress()));

                    // Selects the current choice again, clearing it first so the listener fires,
                    // so that the fee and total are recomputed with the rules just loaded.
                    int checkedRadioButtonId = shouhuo_group.getCheckedRadioButtonId();
                    shouhuo_group.clearCheck();
                    shouhuo_group.check(checkedRadioButtonId);
                } else {
                    frame_loading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                frame_loading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
            }
        });
    }

    /**
     * 获取地址列表
     */
    public static void getAddressList(final Activity activity, final boolean isVisibility, final MGlobalCacheManager.OnCacheCallBack<List<AddressInfo>> callBack){
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(activity.getString(R.string.networkerror));
            return;
        }
        final MaterialDialog progressDialog = MDialogUtil.getProgressDialog(activity);
        if (isVisibility) {
            progressDialog.show();
        }
        MApiManager.getService().getUserCommuntityAddress(new EmptyRequestModel()).enqueue(new OnRetrofitCallbackListener<GetUserCommuntityAddressResponseModel>(activity) {
            @Override
            public void onSuccess(GetUserCommuntityAddressResponseModel body) {
                progressDialog.dismiss();
                if (body != null && body.data != null && body.data.addressList != null) {
                    if (callBack != null) {
                        callBack.onSuccess(body.data.addressList);
                        return;
                    }
                }
                if (callBack != null) {
                    callBack.onFailure(null);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                progressDialog.dismiss();
                MToastUtil.show(error);
                if (callBack != null) {
                    callBack.onFailure(null);
                }
            }
        });

    }

    /**
     * Closes the screen once a payment succeeds; a failed payment leaves it open so the user can
     * pay the stored order again.
     */
    @Subscribe
    public void onEvent(MPayCallBackEvent event) {
        if (event != null) {
            if (event.isPaySuccess) {// 支付成功
                mActivity.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Carries no data; it is posted after saveOrder creates an order, as a signal only.
     */
    public static class CreateOrderEvent {

    }

}
