/*
 * Lists service items of type 0 from a remote API in pages of 20, with pull-down refresh, pull-up
 * load-more and a full-screen loading frame for the first load and for retries. onCreateView
 * inflates the layout, wires a tap-to-dial label, binds the adapter to the fragment's list and
 * sets isFirstInit before starting the first load. doAsyncRequest registers the pull and retry
 * listeners while that flag is set, then sends the request for page currentPage + 1. The callbacks
 * store the returned page number, clear or extend the shared list, and update the pull layout and
 * loading frame.
 */
package com.pelnevo.modules.domesticservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.CommunityServiceList;
import com.pelnevo.service.model.GetCommunityServiceRequestModel;
import com.pelnevo.service.model.GetCommunityServiceResponseModel;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MIntentUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.renlelix.widget.pull.OnPullRefreshListener;

import java.util.ArrayList;

/**
 * All loads go through doAsyncRequest, which is the only code that changes dataList and
 * currentPage.
 */
public class JiaZhengFragment extends BaseFragment {
    //数据集合
    private ArrayList<CommunityServiceList> dataList = new ArrayList<>();
    //支持上拉、下拉刷新
    private MPullToRefreshLayout pullToRefreshLayout;
    /**
     * Wraps the fragment's own dataList, so changes made in the callbacks show up after
     * notifyDataSetChanged without handing over a new list.
     */
    private JiaZhengAdapter adapter;

    // 是否为第一次加载，以此保证在第一次调用doAsyncRequest时所设置的pullToRefreshLayout的监听事件只会被注册一次。
    public boolean isFirstInit = true;
    // 当前请求的页数
    public long currentPage = 0;
    // 每次请求返回的数据条数
    public long pageSize = 20;
    // 加载提示框
    private JDFrameLoading mJDFrameLoading;
    protected TextView phone;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain the phone, ziXun, pullToRefreshLayout, mJDFrameLoading and
        // recyclerView IDs looked up below.
        View view = inflater.inflate(R.layout.jiazheng_fragment, container, false);

        phone = view.findViewById(R.id.phone);
        mJDFrameLoading = view.findViewById(R.id.mJDFrameLoading);
        TextView ziXun = view.findViewById(R.id.ziXun);
        ziXun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        TextView phone = view.findViewById(R.id.phone);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the text currently shown in the phone view, trimmed; when openPhone
                // returns false, for example when no calling app exists, a toast explains why.
                if (!MIntentUtil.openPhone(mActivity, phone.getText().toString().trim())) {
                    MToastUtil.show("没有可以打电话的应用哦");
                }
            }
        });

        // 初始化上拉、下拉刷新布件
        pullToRefreshLayout = view.findViewById(R.id.pullToRefreshLayout);
        // 初始化支持多种异常情况加载提示框布件
        mJDFrameLoading = view.findViewById(R.id.mJDFrameLoading);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets this fragment's list instance, so the callbacks edit it in place rather
        // than reassigning it.
        recyclerView.setAdapter(adapter = new JiaZhengAdapter(dataList, mActivity));
        // 第一次请求数据
        isFirstInit = true;
        // Because isFirstInit is set back to true just before this call, every onCreateView
        // attaches the pull and retry listeners to the views inflated this time.
        doAsyncRequest(true, true);

        return view;
    }

    /**
     * 异步请求
     *
     * @param isShowDialog         是否显示提示加载框
     * @param isRefreshNotLoadMore 刷新还是加载更多
     */

    private void doAsyncRequest(final boolean isShowDialog, final boolean isRefreshNotLoadMore) {

        // 如果是第一次加载数据，那么就设置下拉刷新、加载更多事件的回调监听。
        if (isFirstInit) {
            // 设置监听器
            pullToRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {

                // 下拉刷新
                @Override
                public void onRefresh() {
                    // A refresh by gesture hides no frame, but it still resets the request to page
                    // 1.
                    doAsyncRequest(false, true);
                }

                // 上拉加载更多
                @Override
                public void onLoadMore() {
                    // Load-more keeps currentPage, so after page 1 this requests page 2.
                    doAsyncRequest(false, false);
                }
            });

            // 设置读取数据失败布件点击事件回调监听，重新请求数据。
            mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
                // A retry from the error view repeats the first load, with the loading frame and
                // page 1.
                @Override
                public void onClick(View v) {
                    // 重新加载数据
                    doAsyncRequest(true, true);
                }
            });

            // Reset so that the listeners, which call back into this method, do not register
            // themselves again.
            isFirstInit = false;
        }

        // Without a network a toast appears and the header or footer reports failure: no request
        // is sent and the loading view is not shown.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            if (isRefreshNotLoadMore) {
                pullToRefreshLayout.completeHeaderRefreshFailure();
            } else {
                pullToRefreshLayout.completeFooterLoadFailure();
            }
            return;
        }

        // 如果刷新，或者现实加载中dialog，表明要请求的是第一页数据。
        if (isRefreshNotLoadMore || isShowDialog) {
            // Example: with currentPage at 2, a refresh or retry requests page 1, while a
            // load-more requests page 3.
            currentPage = 0;
        }

        GetCommunityServiceRequestModel model = new GetCommunityServiceRequestModel();
        model.data.serviceType = 0;//服务类型(0家政)
        model.data.currentPage = currentPage + 1;
        model.data.pageSize = pageSize;
        if (isShowDialog) {
            // 显示加载loading框
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }
        // The response comes back asynchronously, possibly after the screen is gone, hence the
        // activity check at the start of each callback.
        MApiManager.getService().getServiceProject(model).enqueue(new OnRetrofitCallbackListener<GetCommunityServiceResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetCommunityServiceResponseModel response) {
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    // 如果当前activity已不可用
                    return;
                }

                if (isShowDialog) {
                    // 取消加载提示框
                    mJDFrameLoading.hideAll();
                }
                if (response != null) {
                    // The server's own page number is kept, so the next load-more continues from
                    // what it actually sent.
                    currentPage = response.data.currentPage;
                    // 如果是刷新数据，那么就要清空集合之前的数据。
                    if (isRefreshNotLoadMore) {
                        dataList.clear();
                        pullToRefreshLayout.completeHeaderRefreshSuccess();
                    } else {
                        // Example: totalPage 3 and currentPage 3 turns the footer off; currentPage
                        // 2 leaves load-more available.
                        if (currentPage >= response.data.totalPage) {
                            // 无更多消息
                            pullToRefreshLayout.completeFooterLoadNoMoreData();
                        } else {
                            // 当前页完成，且还有下一页数据
                            pullToRefreshLayout.completeFooterLoadSuccess();
                        }
                    }
                    // This replaces the contents after a refresh, since the list was just cleared,
                    // and appends to them after a load-more.
                    dataList.addAll(response.data.communityServiceList);
                    if (dataList.isEmpty()) {
                        // If even the merged list is empty, further paging is disabled as well;
                        // the no-data frame appears only when the loading frame was in use.
                        pullToRefreshLayout.completeFooterLoadNoMoreData();
                        if (isShowDialog) {
                            // 显示加载无数据时的提示框
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // 显示加载无数据时的提示框
                    if (isShowDialog) {
                        // For a null response, only a request that showed the loading frame
                        // changes anything on screen.
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    // 如果当前activity已不可用
                    return;
                }
                // 显示加载错误的提示框，可点击刷新
                if (isShowDialog) {
                    // Shown only for requests that used the loading frame; its retry click comes
                    // from the listener set up while isFirstInit was true.
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
                }

                // Pull gestures still get their header or footer closed on failure even when no
                // frame was shown.
                if (isRefreshNotLoadMore) {
                    pullToRefreshLayout.completeHeaderRefreshFailure();
                } else {
                    pullToRefreshLayout.completeFooterLoadFailure();
                }
            }
        });
    }

    private static class JiaZhengHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView value;
        public View lineView;

        /**
         * The name view is looked up through a different R class than value and lineView.
         */
        public JiaZhengHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(com.brivavan.R.id.name);
            value = itemView.findViewById(R.id.value);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }

    /**
     * A read-only view of the fragment's list; item count and contents always follow that list.
     */
    private static class JiaZhengAdapter extends RecyclerView.Adapter<JiaZhengHolder> {
        private ArrayList<CommunityServiceList> dataList = new ArrayList<>();
        private Context context;

        public JiaZhengAdapter(ArrayList<CommunityServiceList> dataList, Context context) {
            this.dataList = dataList;
            this.context = context;
        }

        @NonNull
        @Override
        public JiaZhengHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new JiaZhengHolder(LayoutInflater.from(context).inflate(R.layout.repair_help_phone_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull JiaZhengHolder jiaZhengHolder,final int i) {
            jiaZhengHolder.name.setText(dataList.get(i).projectName);
            jiaZhengHolder.value.setText(dataList.get(i).projectPriceSubject);
            // The last row hides its divider; with 2 items only row 0 shows one.
            jiaZhengHolder.lineView.setVisibility(i == dataList.size() - 1 ? View.GONE : View.VISIBLE);

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
