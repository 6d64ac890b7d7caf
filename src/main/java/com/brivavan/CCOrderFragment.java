/*
 * Shows a paged list of goods orders split into status tabs, and lets the user pay for several
 * checked orders at once. onCreateView wires the views and asks for the tab categories. Once they
 * arrive, one tab is added per category and the first page of orders is fetched through
 * doAsyncRequest, which also installs the pull-to-refresh and load-more handlers on its first
 * call. Every fetched page builds up in allDataList, and showOrderListByCurrentStatus copies the
 * matching subset into dataList, which the adapter renders. EventBus events after an order is
 * created or a payment succeeds reload from the first page; the fragment is registered in
 * onCreateView and unregistered in onDestroy.
 */
package com.brivavan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppUtil;
import com.google.android.material.tabs.TabLayout;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.modules.mine.order.OrderHistoryFragment;
import com.pelnevo.modules.pay.OrderPayFragment;
import com.pelnevo.modules.pay.ShoppingCarPayFragment;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.kotlin.GetOrderCategoryTypeModel;
import com.pelnevo.service.kotlin.GetOrderCategoryTypeRequest;
import com.pelnevo.service.kotlin.GetOrderCategoryTypeResponse;
import com.pelnevo.service.model.GetGoodsOrderRequestModel;
import com.pelnevo.service.model.GetGoodsOrderResponseModel;
import com.pelnevo.service.model.GoodOrderEntity;
import com.pelnevo.wxapi.MPayCallBackEvent;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.renlelix.base.MCommonActivity;
import com.renlelix.base.MFragment;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表
 */
public class CCOrderFragment extends BaseFragment implements View.OnClickListener, MFragment.OnBackPressedListener {

    //空布局
    private JDFrameLoading mJDFrameLoading;
    /**
     * Tabs are added in the same order as orderCategoryTypeList, so a tab position is also an
     * index into that list.
     */
    private TabLayout tabLayout;

    /**
     * Pull-down refresh and pull-up load-more container; its listener is set only on the first
     * doAsyncRequest call.
     */
    private SpringView springView;
    private CCOrderAdapter adapter;

    /**
     * Keeps every page fetched so far, whatever the status. It is cleared only when a refresh
     * response arrives, so load-more responses append to it.
     */
    private ArrayList<GoodOrderEntity> allDataList = new ArrayList<>(); //全部订单集合
    /**
     * The adapter holds this same instance, so it must be changed in place (clear/add) and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<GoodOrderEntity> dataList = new ArrayList<GoodOrderEntity>(); //当前tab对应的订单集合

    /**
     * Makes doAsyncRequest install its listeners once, then stays false.
     */
    public boolean isFirstInit = true;
    /**
     * Last page number the server returned; requests ask for currentPage + 1, so 0 means no page
     * loaded yet. After page 3 has loaded, a load-more asks for page 4.
     */
    public long currentPage = 0;
    public long pageSize = 20;

    private List<GetOrderCategoryTypeModel> orderCategoryTypeList = new ArrayList<GetOrderCategoryTypeModel>();

    /**
     * 当期订单状态选中tab
     * 0、全部
     * 1、待支付
     */
    private int currentOrderStatus = 0;
    /**
     * Pay bar: always visible in the status 1 tab, visible in the status 0 tab only while some
     * loaded order is checked, hidden otherwise.
     */
    private View payLayout;

    /**
     * Opens this fragment inside MCommonActivity with no arguments.
     */
    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, CCOrderFragment.class, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard keeps a repeat onCreateView on the same instance from registering twice, which
        // would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        View mLEDScreenBtn = view.findViewById(R.id.back);
        // No back button when hosted in CCMainActivity; elsewhere it sends a back key event to the
        // hosting activity.
        if (getActivity() instanceof CCMainActivity) {
            mLEDScreenBtn.setVisibility(View.GONE);
        } else {
            mLEDScreenBtn.setVisibility(View.VISIBLE);
            mLEDScreenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MKeyEventUtil.sendKeyBackEvent(mActivity);
                }
            });
        }

        TextView mHistoryOrdersBtn = view.findViewById(R.id.mHistoryOrdersBtn);
        TextView mPayBtn = view.findViewById(R.id.mPayBtn);
        mPayBtn.setOnClickListener(this);
        mHistoryOrdersBtn.setOnClickListener(this);
        ImageView ivCart = view.findViewById(R.id.iv_cart);
        // The cart icon shows only when AppUtil.isJiDuoJiaYuan() is true, though its click
        // listener is set either way.
        ivCart.setVisibility(AppUtil.isJiDuoJiaYuan() ? View.VISIBLE : View.GONE);
        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCShoppingCarFragment.goTo(mActivity);
            }
        });

        payLayout = view.findViewById(R.id.payLayout);

        tabLayout = view.findViewById(R.id.tab_layout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // Switching tabs only re-filters data already loaded; no request is made. A
                    // null status maps to 0, the all-orders tab.
                    int position = tab.getPosition();
                    if (orderCategoryTypeList != null) {
                        GetOrderCategoryTypeModel model = orderCategoryTypeList.get(position);
                        Integer orderStatus = model.getOrderStatus() == null ? 0 : model.getOrderStatus();
                        currentOrderStatus = orderStatus;
                        showOrderListByCurrentStatus(orderStatus, false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        springView = (SpringView) view.findViewById(R.id.spring_view);
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));

        mJDFrameLoading = view.findViewById(R.id.mJDFrameLoading);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter renders dataList. Its check callback re-evaluates the pay bar only in the
        // all-orders tab, because the status 1 tab shows the bar regardless of checks.
        recyclerView.setAdapter(adapter = new CCOrderAdapter(mActivity, dataList, false, new CCOrderAdapter.OnCheckedCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (currentOrderStatus == 0) {
                    updateAllCategoryStatusPayBtnVisible();
                }
            }
        }));

        // Orders are not requested here; the category request starts the first order fetch from
        // its success callback.
        doGetOrderCategoryTypeRequest();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts the spring view into its refresh state as soon as the view exists.
        springView.callFresh();
    }

    private void doGetOrderCategoryTypeRequest() {
        // Without a network this only shows a toast. No loading view or retry handler is set up,
        // and no tabs appear.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        // Until doAsyncRequest replaces it on its first call, the retry button re-runs this
        // category request.
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doGetOrderCategoryTypeRequest();
            }
        });
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);

        MApiManager.getService().getOrderCategoryType(new GetOrderCategoryTypeRequest()).enqueue(new OnRetrofitCallbackListener<GetOrderCategoryTypeResponse>(mActivity) {
            @Override
            public void onSuccess(GetOrderCategoryTypeResponse model) {
                // The response can arrive after the activity is gone, so views are touched only
                // while the context is still valid.
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }
                mJDFrameLoading.hideAll();
                // A missing or empty category list leaves no tabs and starts no order fetch, with
                // the loading view already hidden.
                if (model != null && model.getData() != null && model.getData().getOrderCategoryTypeList() != null && !model.getData().getOrderCategoryTypeList().isEmpty()) {
                    orderCategoryTypeList = model.getData().getOrderCategoryTypeList();
                    for (int i = 0; i < orderCategoryTypeList.size(); i++) {
                        GetOrderCategoryTypeModel orderCategoryTypeModel = orderCategoryTypeList.get(i);
                        // Only the first tab is added as selected. currentOrderStatus is set from
                        // it here so the first page gets filtered by that tab's status.
                        tabLayout.addTab(tabLayout.newTab().setText(orderCategoryTypeModel.getOrderStatusName()), i == 0);
                        if (i == 0) {
                            currentOrderStatus = orderCategoryTypeModel.getOrderStatus() == null ? 0 : orderCategoryTypeModel.getOrderStatus();
                        }
                    }
                    doAsyncRequest(true, true);//第一次进来的时候显示loading
                }
            }

            @Override
            public void onFailure(int status_code, String msg) {
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
            }

        });

    }

    /**
     * isShowDialog drives the full-screen loading, no-data and error views. isRefreshNotLoading
     * true restarts from page 1 and replaces allDataList; false appends the next page. Callers
     * pass (true, true) for the first load, retry and events, (false, true) for pull-to-refresh,
     * and (false, false) for load-more.
     */
    private void doAsyncRequest(final boolean isShowDialog, final boolean isRefreshNotLoading) {
        if (isFirstInit) {
            springView.setListener(new SpringView.OnFreshListener() {
                @Override
                public void onRefresh() {
                    doAsyncRequest(false, true);
                }

                @Override
                public void onLoadmore() {
                    doAsyncRequest(false, false);
                }
            });
            mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doAsyncRequest(true, true);
                }
            });
            isFirstInit = false;
        }

        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            springView.onFinishFreshAndLoad();
            return;
        }

        // Either flag restarts from page 1, so only the load-more call (false, false) continues
        // from the stored page.
        if (isRefreshNotLoading || isShowDialog) {
            currentPage = 0;
        }
        GetGoodsOrderRequestModel model = new GetGoodsOrderRequestModel();
        // Status 0 asks for orders of every status; the tabs filter them locally in
        // showOrderListByCurrentStatus.
        model.data.orderStatus = 0;
        // The server numbers pages from 1, so a reset currentPage of 0 requests page 1.
        model.data.currentPage = currentPage + 1;
        model.data.pageSize = pageSize;
        if (isShowDialog) {
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }
        MApiManager.getService().getGoodsOrder(model).enqueue(new OnRetrofitCallbackListener<GetGoodsOrderResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetGoodsOrderResponseModel model) {
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }
                if (isShowDialog) {
                    mJDFrameLoading.hideAll();
                }
                if (model != null) {
                    // The page number is taken from the server's reply, so the next load-more asks
                    // for the page after the one actually received.
                    currentPage = model.data.currentPage;
                    // A refresh drops the old pages before the new one is added, while load-more
                    // keeps them; each branch ends the spring animation.
                    if (isRefreshNotLoading) {
                        allDataList.clear();
                        springView.onFinishFreshAndLoad();
                    } else if (currentPage >= model.data.totalPage) {
                        springView.onFinishFreshAndLoad();
                    } else {
                        springView.onFinishFreshAndLoad();
                    }
                    allDataList.addAll(model.data.goodsOrderList);

                    // The no-data view appears only for calls with isShowDialog; an empty
                    // pull-to-refresh just shows an empty list.
                    if (allDataList.isEmpty()) {
                        springView.onFinishFreshAndLoad();
                        if (isShowDialog) {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }

                    // Re-filters for the current tab 300 ms later; the second argument is true
                    // only for load-more responses.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showOrderListByCurrentStatus(currentOrderStatus, !isRefreshNotLoading);
                        }
                    }, 300);
                } else {
                    // A null response leaves allDataList and currentPage as they were.
                    if (isShowDialog) {
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }
                }
            }

            @Override
            public void onFailure(int status_code, String msg) {
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }
                // A failure keeps the loaded orders and page number; only calls with isShowDialog
                // switch to the network-error view.
                if (isShowDialog) {
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
                }
                if (isRefreshNotLoading) {
                    springView.onFinishFreshAndLoad();
                } else {
                    springView.onFinishFreshAndLoad();
                }
            }

        });
    }

    /**
     * 根据订单状态显示对应的list数据
     */
    private void showOrderListByCurrentStatus(int currentOrderStatus, boolean showLoading) {
        // Rebuilds dataList from allDataList: status 0 copies everything, other statuses keep only
        // orders whose orderCategoryStatus matches. With stored statuses 1, 2, 1 and status 1
        // selected, two rows are shown.
        dataList.clear();
        if (currentOrderStatus != 0) {
            Iterator<GoodOrderEntity> entityIterator = allDataList.iterator();
            while (entityIterator.hasNext()) {
                GoodOrderEntity entity = entityIterator.next();
                if (entity.orderCategoryStatus == currentOrderStatus) {
                    dataList.add(entity);
                }
            }
        } else {
            dataList.addAll(allDataList);
        }

        adapter.notifyDataSetChanged();
        // The parameter hides the field, so this stores the shown status for the adapter callback
        // and later reloads.
        this.currentOrderStatus = currentOrderStatus;

        // The bar is hidden first, then shown for status 1, shown for status 0 only if an order is
        // checked, and left hidden for any other status.
        payLayout.setVisibility(View.GONE);
        if (currentOrderStatus == 0) {
            updateAllCategoryStatusPayBtnVisible();
        } else if (currentOrderStatus == 1) {
            payLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新全部状态下的支付布局显示
     */
    private void updateAllCategoryStatusPayBtnVisible() {
        // Scans allDataList, which in the all-orders tab holds the same orders as dataList; one
        // checked order is enough to show the bar.
        if (currentOrderStatus == 0) {
            payLayout.setVisibility(View.GONE);
            for (GoodOrderEntity entity : allDataList) {
                if (entity.isChecked) {
                    payLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mHistoryOrdersBtn: {
                OrderHistoryFragment.goTo(mActivity);
            }
            break;
            // Collects checked orders from every loaded page, including orders hidden by the
            // current tab's filter, and shows a toast instead of navigating when none is checked.
            case R.id.mPayBtn: {
                boolean hasCheckedItem = false;
                List<GoodOrderEntity> selectedList = new ArrayList<>();
                Iterator<GoodOrderEntity> iterator = allDataList.iterator();
                while (iterator.hasNext()) {
                    GoodOrderEntity itemChild = iterator.next();
                    if (itemChild.isChecked) {
                        hasCheckedItem = true;
                        selectedList.add(itemChild);
                    }
                }
                if (!hasCheckedItem || selectedList.size() <= 0) {
                    MToastUtil.show("请先选择需要支付的订单");
                    return;
                }
                OrderPayFragment.goTo(mActivity, selectedList);
            }
            break;
        }
    }

    @Subscribe
    public void onEvent(ShoppingCarPayFragment.CreateOrderEvent event) {
        if (event != null) {
            currentPage = 0;
            doAsyncRequest(true, true);
        }
    }

    @Subscribe
    public void onEvent(MPayCallBackEvent event) {
        // Only a successful payment with requestCode 0 triggers the reload; other payment
        // callbacks are ignored.
        if (event != null && event.isPaySuccess && event.requestCode == 0) {
            currentPage = 0;
            doAsyncRequest(true, true);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; after this the fragment gets no more
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
