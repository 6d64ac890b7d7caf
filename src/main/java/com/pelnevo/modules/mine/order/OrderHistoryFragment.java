/*
 * Shows a paged list of goods orders fetched with getGoodsOrder, in a pull-to-refresh list backed
 * by CCOrderAdapter. Every load goes through doAsyncRequest. Its first call also registers the
 * pull and retry listeners. A refresh restarts at the first page and replaces the list, while a
 * load-more appends the next page. The page number in each reply is stored in currentPage, and the
 * next request asks for the page after it.
 */
package com.pelnevo.modules.mine.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.CCOrderAdapter;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetGoodsOrderRequestModel;
import com.pelnevo.service.model.GetGoodsOrderResponseModel;
import com.pelnevo.service.model.GoodOrderEntity;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.renlelix.widget.pull.OnPullRefreshListener;
import com.renlelix.widget.titlebar.MTitleBar;

import java.util.ArrayList;

/**
 * 历史订单: 全部订单分页列表, 只可查看(不可勾选支付), 点击进入订单详情
 */
public class OrderHistoryFragment extends BaseFragment {

    /**
     * Opens this fragment inside MCommonActivity, with no arguments.
     */
    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, OrderHistoryFragment.class, null);
    }

    private MPullToRefreshLayout pullToRefreshLayout;
    private JDFrameLoading mJDFrameLoading;

    /**
     * The adapter holds this same list instance.
     */
    private ArrayList<GoodOrderEntity> dataList = new ArrayList<>();
    private CCOrderAdapter adapter;

    /**
     * Guards the one-time listener registration at the top of doAsyncRequest and is set to false
     * there.
     */
    public boolean isFirstInit = true;
    /**
     * The last page the server reported, where zero means nothing is loaded yet; each request asks
     * for currentPage + 1.
     */
    public long currentPage = 0;
    public long pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.published_good_fragment, container, false);
        MTitleBar titleBar = (MTitleBar) rootView.findViewById(R.id.mTitleBar);
        titleBar.titleText.setText("历史订单");
        pullToRefreshLayout = (MPullToRefreshLayout) rootView.findViewById(R.id.pullToRefreshLayout);
        mJDFrameLoading = (JDFrameLoading) rootView.findViewById(R.id.mJDFrameLoading);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The checked-change callback is empty, so ticking an order has no effect on this screen.
        recyclerView.setAdapter(adapter = new CCOrderAdapter(mActivity, dataList, true, new CCOrderAdapter.OnCheckedCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
            }
        }));
        // First load: shows the full-screen loading view and fetches page 1.
        doAsyncRequest(true, true);
        return rootView;
    }

    /**
     * isShowDialog drives the full-screen loading, empty and error views. isRefreshNotLoading
     * chooses between a header refresh, which replaces the list, and a footer load-more, which
     * appends to it. The callers use (true, true) for the first load and retry, (false, true) for
     * pull-down and (false, false) for pull-up.
     */
    private void doAsyncRequest(final boolean isShowDialog, final boolean isRefreshNotLoading) {
        if (isFirstInit) {
            pullToRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    doAsyncRequest(false, true);
                }

                @Override
                public void onLoadMore() {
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

        // Without a network no request is sent; only the pull indicator that started it is marked
        // failed, and the list and currentPage stay as they were.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            if (isRefreshNotLoading) {
                pullToRefreshLayout.completeHeaderRefreshFailure();
            } else {
                pullToRefreshLayout.completeFooterLoadFailure();
            }
            return;
        }

        // A refresh, or any call showing the loading view, starts again from the first page; only
        // a load-more keeps currentPage.
        if (isRefreshNotLoading || isShowDialog) {
            currentPage = 0;
        }

        GetGoodsOrderRequestModel model = new GetGoodsOrderRequestModel();
        // 0: 查询全部
        model.data.orderStatus = 0;
        // Pages are numbered from 1: with currentPage 0 the request asks for page 1. Once the
        // server reports page 1, the next load-more asks for page 2.
        model.data.currentPage = currentPage + 1;
        model.data.pageSize = pageSize;

        if (isShowDialog) {
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }

        MApiManager.getService().getGoodsOrder(model).enqueue(new OnRetrofitCallbackListener<GetGoodsOrderResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetGoodsOrderResponseModel model) {
                // The reply may arrive after the host activity is gone; then nothing is touched.
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }

                if (isShowDialog) {
                    mJDFrameLoading.hideAll();
                }

                if (model != null) {
                    // The page number comes from the reply rather than the request, so the next
                    // load-more continues from what the server returned.
                    currentPage = model.data.currentPage;

                    if (isRefreshNotLoading) {
                        // The list is cleared only once the new page has arrived, so a failed
                        // refresh keeps the old rows on screen.
                        dataList.clear();
                        pullToRefreshLayout.completeHeaderRefreshSuccess();
                    } else {
                        // Example: with totalPage 3, loading page 3 sets currentPage to 3, so the
                        // footer is marked as having no more data.
                        if (currentPage >= model.data.totalPage) {
                            pullToRefreshLayout.completeFooterLoadNoMoreData();
                        } else {
                            pullToRefreshLayout.completeFooterLoadSuccess();
                        }
                    }

                    dataList.addAll(model.data.goodsOrderList);

                    // An empty list after merging also closes the footer; the empty view appears
                    // only when the full-screen loading view was in use.
                    if (dataList.isEmpty()) {
                        pullToRefreshLayout.completeFooterLoadNoMoreData();
                        if (isShowDialog) {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }

                    // Needed because the adapter holds dataList itself and is not told of the
                    // changes above.
                    adapter.notifyDataSetChanged();
                } else {
                    if (isShowDialog) {
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }

                if (isShowDialog) {
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
                }
                // After a failure the list and currentPage are left unchanged, so a retried
                // load-more asks for the same next page.
                if (isRefreshNotLoading) {
                    pullToRefreshLayout.completeHeaderRefreshFailure();
                } else {
                    pullToRefreshLayout.completeFooterLoadFailure();
                }
            }
        });
    }
}
