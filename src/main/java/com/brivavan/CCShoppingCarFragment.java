/*
 * Shows the shopping cart, lets the user tick items, keeps a running total of the ticked items and
 * hands them to the payment screen. doAsyncRequest fetches the whole cart in one request, saves
 * the ids of the ticked items, refills dataList and ticks those ids again. The adapter works on
 * the same dataList, so ticking a row only changes the entities; it then calls back
 * onCheckedChanged or onCartNumChanged to redraw the select-all box and the total. removeGoodsCar
 * deletes one entry on the server and then from the list. Pay-success and order-created events
 * from EventBus reload the cart.
 */
package com.brivavan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.common.utils.SpanBuilder;
import com.pelnevo.common.utils.SpanHelper;
import com.pelnevo.modules.pay.ShoppingCarPayFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetGoodsCarListRequestModel;
import com.pelnevo.service.model.GetGoodsCarListResponseModel;
import com.pelnevo.service.model.GoodEntity;
import com.pelnevo.service.model.GoodOrderEntity;
import com.pelnevo.service.model.RemoveGoodsCarRequestModel;
import com.pelnevo.service.model.RemoveGoodsCarResponseModel;
import com.pelnevo.wxapi.MPayCallBackEvent;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MBigDecimalUtil;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车-订单提交
 */
public class CCShoppingCarFragment extends BaseFragment implements
        CCShoppingCarAdapter.OnCheckedChangeListener, CCShoppingCarAdapter.OnCartNumChangedListener {

    /**
     * Loading overlay that shows the loading, no-data or network-error state, but only for
     * requests made with isShowDialog.
     */
    private JDFrameLoading mJDFrameLoading;
    private SpringView springView;

    /**
     * The adapter is built over this same list object, so it is only cleared, refilled or trimmed
     * here, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<GoodEntity> dataList = new ArrayList<>();
    private CCShoppingCarAdapter adapter;
    private CheckBox checkbox;
    private TextView tv_total_price;
    private View back;

    /**
     * Reused across commits: the commit handler clears goodsList and payAmount before refilling
     * them, and resetTotalPrice writes totalAmount.
     */
    private GoodOrderEntity order = new GoodOrderEntity();

    /**
     * 是否首次初始化
     */
    public boolean isFirstInit = true;
    /**
     * 当前页号
     */
    public long currentPage = 0;

    private MaterialDialog progressDialog = null;
    /**
     * Set in onCreate so that setUserVisibleHint ignores visibility changes that arrive before the
     * fragment has been created.
     */
    private boolean isCreate = false;


    /**
     * 进入商超商品购物车
     */
    public static void goTo(final Activity activity) {
        // Logged-in users open the cart at once; otherwise login runs first, the cart opens only
        // on success, and a failed login does nothing.
        if (MUserManager.getInstance().isLoginAndNotCareCommunity()) {
            MCommonActivity.start(activity, CCShoppingCarFragment.class, null);
        } else {
            MUserManager.getInstance().doLogin(activity, new MUserManager.OnLoginCallBack() {
                @Override
                public void onLoginSuccess() {
                    MCommonActivity.start(activity, CCShoppingCarFragment.class, null);
                }

                @Override
                public void onLoginFailure(String error) {

                }
            });
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // The check matters because onCreateView also registers, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shopping_char_fragment, container, false);
        // Registers again when the view is recreated, because onDestroyView unregisters while the
        // fragment itself can live on.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        TextView btnCommit = view.findViewById(R.id.mBtnCommit);
        back = view.findViewById(R.id.back);
        // Inside CCMainActivity the back button is hidden; in any other host it sends a back key
        // event to the activity.
        if (getActivity() instanceof CCMainActivity) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MKeyEventUtil.sendKeyBackEvent(mActivity);
                }
            });
        }
        tv_total_price = view.findViewById(R.id.tv_total_price);
        checkbox = view.findViewById(R.id.checkbox);
        // The box has already toggled when the click arrives, so its new state is copied to every
        // item; then the total is recomputed and all rows are redrawn.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (GoodEntity good : dataList) {
                    good.isChecked = checkbox.isChecked();
                }
                resetTotalPrice();
                adapter.notifyDataSetChanged();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is rebuilt from scratch on each tap. For example, ticked items priced
                // 12.5 and 3.333 sum to 15.833 before formatValue trims it to 2 places.
                int checkedNum = 0;
                boolean hasSoldOutGoods = false;
                order.payAmount = 0;
                order.goodsList.clear();
                for (GoodEntity goodsCar : dataList) {
                    if (goodsCar.isChecked) {
                        order.goodsList.add(goodsCar);
                        order.payAmount += goodsCar.totalPrice;
                        checkedNum++;
                        if (goodsCar.goodsSellOut == 1) {
                            hasSoldOutGoods = true;
                        }
                    }
                }
                order.payAmount = MBigDecimalUtil.formatValue(order.payAmount, 2);
                // Checked in this order: nothing ticked, then any ticked item with goodsSellOut ==
                // 1. Only when both checks pass is the order sent to ShoppingCarPayFragment.
                if (0 == checkedNum) {
                    MToastUtil.show("请先选择需要购买的商品");
                } else if (hasSoldOutGoods) {
                    MToastUtil.show("请取消勾选已卖光的商品！");
                } else {
                    ShoppingCarPayFragment.goTo(mActivity, order);
                }
            }
        });

        springView = view.findViewById(R.id.spring_view);
        springView.setHeader(new DefaultHeader(getContext()));
        mJDFrameLoading = view.findViewById(R.id.mJDFrameLoading);

        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The fragment is passed to the constructor and is also registered as both callbacks, so
        // row changes reach onCheckedChanged and onCartNumChanged.
        adapter = new CCShoppingCarAdapter(dataList, mActivity, false, this);
        adapter.setOnCheckedChangeListener(this);
        adapter.setOnCartNumChangedListener(this);
        mRecyclerView.setAdapter(adapter);

        resetTotalPrice();

        // Reset so that doAsyncRequest binds its listeners to this new view's springView and
        // loading overlay.
        isFirstInit = true;
        doAsyncRequest(true, true);
        return view;
    }


    /**
     * 请求方法
     *
     * @param isShowDialog 是否显示加载视图
     * @param isRefresh    是否下拉刷新
     */
    private void doAsyncRequest(final boolean isShowDialog, final boolean isRefresh) {
        // Listeners are bound on the first call for each created view; the flag is cleared so
        // later calls do not rebind them.
        if (isFirstInit) {
            // Pull-down and load-more both reload without the overlay; the overlay's retry button
            // reloads with it.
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

        //购物车一次拉取全部数据，每次请求都按刷新处理
        final boolean refreshAll = true;

        //刷新要重置分页
        currentPage = 0;

        GetGoodsCarListRequestModel requestModel = new GetGoodsCarListRequestModel();
        // currentPage was just reset to 0, so page 1 is requested, with a page size of
        // Integer.MAX_VALUE so that the whole cart comes back at once.
        requestModel.data.currentPage = currentPage + 1;
        //一次拉取全部购物车数据
        requestModel.data.pageSize = Integer.MAX_VALUE;

        //没有网络
        if (!MNetworkUtil.isNetworkAvailable()) {
            // Offline: show a toast, stop any pull animation and return, leaving the list and the
            // overlay as they were.
            MToastUtil.show(getString(R.string.networkerror));
            springView.onFinishFreshAndLoad();
            return;
        }

        if (isShowDialog)
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);

        MApiManager.getService().getGoodsCarList(requestModel).enqueue(new OnRetrofitCallbackListener<GetGoodsCarListResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetGoodsCarListResponseModel responseModel) {
                // The response can arrive after the activity is gone; all view work is skipped
                // then.
                if (!MCheckerUtil.isContextValid(mActivity))
                    return;

                if (isShowDialog)
                    mJDFrameLoading.hideAll();

                if (responseModel != null) {
                    currentPage = responseModel.data.currentPage;

                    //获取当前已勾选的商品数据
                    final ArrayList<Integer> intList = new ArrayList<>();
                    // Ticked ids are saved before the list is cleared so that ticks survive the
                    // reload. For example, with ids 5 and 9 ticked and a new list holding 9 and
                    // 12, only 9 comes back ticked.
                    if (refreshAll) {
                        for (GoodEntity goodsCarRspEntity : dataList) {
                            if (goodsCarRspEntity.isChecked)
                                intList.add(goodsCarRspEntity.id);
                        }
                        dataList.clear();
                        springView.onFinishFreshAndLoad();
                    } else {
                        if (currentPage >= responseModel.data.totalPage) {
                            springView.onFinishFreshAndLoad();
                        } else {
                            springView.onFinishFreshAndLoad();
                        }
                    }

                    dataList.addAll(responseModel.data.goodsCarList);

                    // An empty cart shows the no-data overlay only if this request used the
                    // overlay; a silent pull just leaves the list empty.
                    if (dataList.isEmpty()) {
                        springView.onFinishFreshAndLoad();
                        if (isShowDialog)
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }

                    if (refreshAll) {
                        //恢复已勾选的条目
                        for (GoodEntity goodsCarRspEntity : dataList) {
                            // Ticks are matched by id, and each item stops at its first match.
                            for (int intValue : intList) {
                                if (intValue == goodsCarRspEntity.id) {
                                    goodsCarRspEntity.isChecked = true;
                                    break;
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // Recomputes the select-all box and the total from the restored ticks.
                    onCheckedChanged();
                } else {
                    // A null response keeps the old list and shows no-data only when the overlay
                    // is in use.
                    if (isShowDialog)
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {
                if (!MCheckerUtil.isContextValid(mActivity))
                    return;

                // On failure the list keeps its old contents; the error overlay appears only for
                // overlay requests.
                if (isShowDialog)
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);

                if (refreshAll) {
                    springView.onFinishFreshAndLoad();
                } else {
                    springView.onFinishFreshAndLoad();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view, not the fragment; onCreateView subscribes again if a new view
        // is built.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Deletes one cart entry by id on the server. On success it removes the matching local item
     * and refreshes the select-all box and the total. When offline it returns before any dialog is
     * shown.
     */
    public void removeGoodsCar(final int goodsCarId, final boolean isShowDialog) {
        RemoveGoodsCarRequestModel requestModel = new RemoveGoodsCarRequestModel();
        requestModel.data.goodsCarId = goodsCarId;

        //没有网络
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        if (isShowDialog) {
            // The progress dialog is created lazily on first use and reused for later deletions.
            if (progressDialog == null)
                progressDialog = MDialogUtil.getProgressDialog(mActivity);
            progressDialog.show();
        }

        MApiManager.getService().removeGoodsCar(requestModel).enqueue(new OnRetrofitCallbackListener<RemoveGoodsCarResponseModel>(mActivity) {
            @Override
            public void onSuccess(RemoveGoodsCarResponseModel responseModel) {
                if (isShowDialog)
                    progressDialog.dismiss();

                if (responseModel != null && !TextUtils.isEmpty(responseModel.message))
                    MToastUtil.show(responseModel.message);

                // The local entry is removed even when the response is null; if no item has the
                // id, the list stays the same but the totals are still recomputed.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).id == goodsCarId) {
                        dataList.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                onCheckedChanged();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                if (isShowDialog)
                    progressDialog.dismiss();

                // On failure the item stays in the list and only the error text, if any, is shown.
                if (!TextUtils.isEmpty(error))
                    MToastUtil.show(error);
            }
        });
    }


    @Subscribe
    public void onEvent(MPayCallBackEvent event) {
        if (event != null) {
            // Only a successful payment with requestCode 0 reloads the cart; any other result is
            // ignored.
            if (event.isPaySuccess && event.requestCode == 0) {
                //支付成功之后重新刷新购物车
                doAsyncRequest(true, true);
            }
        }
    }

    @Subscribe
    public void onEvent(ShoppingCarPayFragment.CreateOrderEvent event) {
        if (event != null) {
            //订单生成成功之后重新刷新购物车
            doAsyncRequest(true, true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 选择框选中事件(直接修改dataList中的实体即可，不用向adapter设置)
     */
    @Override
    public void onCheckedChanged() {
        //获取是否全选
        boolean isAllChecked = true;
        // An empty list leaves isAllChecked true, so the select-all box shows as ticked when the
        // cart is empty.
        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).isChecked) {
                isAllChecked = false;
                break;
            }
        }
        checkbox.setChecked(isAllChecked);

        resetTotalPrice();
    }

    /**
     * 重置总价格
     */
    private void resetTotalPrice() {
        // Sums getTotalPrice() over the ticked items into order.totalAmount, which is separate
        // from the payAmount built at commit.
        double totalPrice = 0;
        for (GoodEntity dataBean : dataList)
            if (dataBean.isChecked)
                totalPrice += dataBean.getTotalPrice();

        order.totalAmount = MBigDecimalUtil.formatValue(totalPrice, 2);
        // The formatted amount is drawn in red after the label.
        SpanHelper.newInstance(tv_total_price).append("合计：").append(SpanBuilder.span("￥" + order.totalAmount).color(Color.parseColor("#ff0000"))).commit();
    }

    /**
     * 购物车条目中加数成功之后回调
     */
    @Override
    public void onCartNumChanged() {
        //重置价格
        resetTotalPrice();
    }

    /**
     * After creation, each time the fragment becomes visible it reloads the cart with the overlay.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //页面创建前都直接退出
        if (!isCreate)
            return;

        if (isVisibleToUser)
            doAsyncRequest(true, true);
    }
}
