/*
 * Shows a paged list of second-hand market goods for the userType argument, with pull-to-refresh,
 * load-more and a delete button that is revealed by swiping an item. The fragment instance is
 * retained, so dataList, the paging state and the data provider outlive the view. The
 * RecyclerView, its adapter and the swipe managers are rebuilt in onCreateView and released in
 * onDestroyView. doAsyncRequest is the one loader used for the first load, pulls, the retry button
 * and the reload after a delete, and it keeps the last loaded page in currentPage.
 * removeMarketGoods deletes one item on the server and then reloads from the first page.
 */
package com.pelnevo.modules.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.common.data.AbstractDataProvider;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.EmptyResponseModel;
import com.pelnevo.service.model.GetUsedMarketGoodsRequestModel;
import com.pelnevo.service.model.GetUsedMarketGoodsResponseModel;
import com.pelnevo.service.model.RemoveMarketGoodsRequestModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.renlelix.widget.pull.OnPullRefreshListener;
import com.renlelix.widget.titlebar.MTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布、邻居发布列表页
 */
public class PublishedGoodFragment extends BaseFragment
{
    public RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;

    private JDFrameLoading mJDFrameLoading;
    /**
     * Rows currently shown, gathered page by page; cleared only when a refresh succeeds, and kept
     * by the retained instance when the view is recreated.
     */
    private List<PublishedGoodDataProvider.PublishedGoodEntity> dataList = new ArrayList<>();
    private MPullToRefreshLayout pullToRefreshLayout;
    /**
     * Built once in onCreate over dataList and handed to the item adapter through getDataProvider.
     */
    private PublishedGoodDataProvider mDataProvider;
    /**
     * The pull-refresh and retry listeners are registered on the first doAsyncRequest call after each view creation.
     */
    public boolean isFirstInit = true;
    /**
     * Number of the last page received; each request asks for the page after it, and a refresh
     * resets it to 0 so that page 1 is fetched.
     */
    public long currentPage = 0;//页码
    public long pageSize = 20;//分页
    /**
     * Read from the arguments in onCreate and 0 when there are none; it is sent with every list
     * request and also picks the title and the adapter mode.
     */
    private int userType ;//当前用户类型：0 邻居发布 1 我的发布

    /**
     * Starts the list in a common host activity with userType in the arguments.
     */
    public static void goTo(Activity activity,int userType){
        Bundle bundle = new Bundle();
        bundle.putInt("userType",userType);
        MCommonActivity.start(activity,PublishedGoodFragment.class,bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            userType = getArguments().getInt("userType");
        }
        // Keeping the instance preserves dataList and currentPage when the activity is recreated,
        // which is why onDestroyView has to drop its view references.
        setRetainInstance(true);
        mDataProvider = new PublishedGoodDataProvider(dataList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.published_good_fragment,container,false);
        MTitleBar titleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        titleBar.titleText.setText(userType==0?"邻居发布商品":"我发布的商品");
        pullToRefreshLayout = (MPullToRefreshLayout)view.findViewById(R.id.pullToRefreshLayout);
        mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        //now initialize RecyclerView and its related decorations
        // touch guard manager  (this class is required to suppress scrolling while swipe-dismiss animation is running)
        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);

        // swipe manager
        mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();
        // The third argument is true only for userType 0.
        MUnderSwipeableItemAdapter myItemAdapter = new MUnderSwipeableItemAdapter(mActivity, getDataProvider(),this.userType==0);
        //set event listener for Swipeable item
        myItemAdapter.setEventListener(new MUnderSwipeableItemAdapter.EventListener() {
            @Override
            public void onItemViewClicked(View v) {
            }

            @Override
            public void onItemPinned(int position) {
            }

            @Override
            public void onUnderSwipeableViewButtonClicked(View v) {
                //删除物品
                int position = recyclerView.getChildAdapterPosition(v);
                if(position!=-1){
                    removeMarketGoods((int) dataList.get(position).publishedGoodsModel.id);
                }
            }
        });

        adapter = myItemAdapter;
        // Wrap for swipeable items
        adapter = mRecyclerViewSwipeManager.createWrappedAdapter(adapter);
        GeneralItemAnimator animator  = new SwipeDismissItemAnimator();

        // Disable change animations for the swipe dismiss animator.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));//设置管理器
        mRecyclerViewTouchActionGuardManager.attachRecyclerView(recyclerView);
        mRecyclerViewSwipeManager.attachRecyclerView(recyclerView);
        //请求
        isFirstInit = true;
        doAsyncRequest(true, true);
        return view;
    }

    /**
     * 获取二手市场商品列表
     *
     * @param isShowDialog        是否显示Dialog
     * @param isRefreshNotLoading 是否是刷新动作
     */
    private void doAsyncRequest(final boolean isShowDialog, final boolean isRefreshNotLoading) {
        // Each listener registered here calls back into this method with the flags of its own
        // action: a pull refreshes quietly, load-more appends, and the retry click reloads with
        // the loading view.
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
                public void onClick(View v) {
                    doAsyncRequest(true, true);
                }
            });
            isFirstInit = false;
        }

        // Without a network, the pull indicator that matches the action is closed as failed, so
        // the header or footer does not keep spinning.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            if (isRefreshNotLoading) {
                pullToRefreshLayout.completeHeaderRefreshFailure();
            } else {
                pullToRefreshLayout.completeFooterLoadFailure();
            }
            return;
        }

        // Any refresh or dialog load starts again from the first page, and only a plain load-more
        // keeps currentPage. Example: after two pages currentPage is 2, so a load-more requests
        // page 3 while a pull-to-refresh requests page 1.
        if (isRefreshNotLoading || isShowDialog) {
            currentPage = 0;
        }

        GetUsedMarketGoodsRequestModel requestParamsEntity = new GetUsedMarketGoodsRequestModel();
        requestParamsEntity.data.userType = this.userType;
        requestParamsEntity.data.currentPage = currentPage + 1;//当前页
        requestParamsEntity.data.pageSize = pageSize;//分页大小

        if (isShowDialog) {
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }

        MApiManager.getService().getUsedMarketGoods(requestParamsEntity).enqueue(new OnRetrofitCallbackListener<GetUsedMarketGoodsResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetUsedMarketGoodsResponseModel result) {
                // The response may arrive after the activity has gone, in which case nothing is
                // touched.
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }
                if (isShowDialog) {
                    mJDFrameLoading.hideAll();
                }

                if (result != null) {
                    // The server's page number replaces the local one, so the next load-more asks
                    // for the page after the one actually returned.
                    currentPage = result.data.currentPage;

                    if (isRefreshNotLoading) {
                        // The list is cleared only once a refresh has succeeded, so a refresh that
                        // fails leaves the old rows on screen.
                        dataList.clear();
                        pullToRefreshLayout.completeHeaderRefreshSuccess();
                    } else {
                        // Example: with currentPage 3 and totalPage 3 the footer switches to no
                        // more data, while page 2 of 3 leaves load-more available.
                        if (currentPage >= result.data.totalPage) {
                            pullToRefreshLayout.completeFooterLoadNoMoreData();
                        } else {
                            pullToRefreshLayout.completeFooterLoadSuccess();
                        }
                    }
                    //处理结果
                    dataList.addAll(PublishedGoodDataProvider.PublishedGoodEntity.parse(result.data.usedGoodsList));
                    // A list that is still empty after adding means there is nothing to show:
                    // load-more is closed off, and on a dialog load the no-data view covers the
                    // list.
                    if (dataList.isEmpty()) {
                        pullToRefreshLayout.completeFooterLoadNoMoreData();
                        if (isShowDialog) {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (isShowDialog) {
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }
                }
            }

            @Override
            public void onFailure(int resultCode, String message) {
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }
                // On a dialog load the network error view is shown; its refresh click, registered
                // above, retries as a dialog load from page 1.
                if (isShowDialog) {
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
                }
                if (isRefreshNotLoading) {
                    pullToRefreshLayout.completeHeaderRefreshFailure();
                } else {
                    pullToRefreshLayout.completeFooterLoadFailure();
                }
            }


        });
    }
    /**
     * Managers and adapter are released and their fields set to null before super, because the
     * retained fragment outlives this view and would otherwise keep the old RecyclerView and its
     * listeners.
     */
    @Override
    public void onDestroyView() {
        if (mRecyclerViewSwipeManager != null) {
            mRecyclerViewSwipeManager.release();
            mRecyclerViewSwipeManager = null;
        }

        if (mRecyclerViewTouchActionGuardManager != null) {
            mRecyclerViewTouchActionGuardManager.release();
            mRecyclerViewTouchActionGuardManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            // Releases the wrapper created for swiping along with the adapter it wraps.
            WrapperAdapterUtils.releaseAll(adapter);
            adapter = null;
        }
        super.onDestroyView();
    }

    /**
     * Returns the provider created in onCreate, which runs before onCreateView asks for it.
     */
    public AbstractDataProvider getDataProvider() {
        return mDataProvider;
    }

    //删除发布的商品
    public void removeMarketGoods(int fleaMarketGoodsId) {
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        RemoveMarketGoodsRequestModel requestParamsEntity = new RemoveMarketGoodsRequestModel();
        requestParamsEntity.data.marketGoodsId = fleaMarketGoodsId;

        final MaterialDialog progressDialog = MDialogUtil.getProgressDialog(mActivity);
        progressDialog.show();
        MApiManager.getService().removeMarketGoods(requestParamsEntity).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(mActivity) {
            @Override
            public void onSuccess(final EmptyResponseModel result) {
                progressDialog.dismiss();
                if (result != null) {
                    MToastUtil.show(result.message);
                }
                doAsyncRequest(true, true);//刷新数据
            }

            @Override
            public void onFailure(int resultCode, final String message) {
                progressDialog.dismiss();
                MToastUtil.show(message);
            }
        });
    }
}
