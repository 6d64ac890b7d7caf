/*
 * Shows the user's to-buy list as a paged, pull-to-refresh RecyclerView whose rows can be dragged
 * and swiped, and lets the user add or remove entries through network calls. onViewCreated builds
 * the data provider over dataList, wraps the adapter for drag and swipe, attaches the touch
 * managers and starts the first fetch. doAsyncRequest loads pages from getUserToBuyGoods into
 * dataList and records the last loaded page in currentPage. addUserToBuyGoods and
 * removeUserToBuyGoods both end a successful call by reloading the list from page one.
 * onDestroyView releases what onViewCreated set up.
 */
package com.pelnevo.modules.mine.tobuy;

import android.app.Activity;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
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
import com.pelnevo.service.model.AddUserToBuyGoodsRequestModel;
import com.pelnevo.service.model.EmptyResponseModel;
import com.pelnevo.service.model.GetUserToBuyGoodsResponseModel;
import com.pelnevo.service.model.MultiPageRequestModel;
import com.pelnevo.service.model.RemoveUserToBuyGoodsRequestModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.renlelix.widget.pull.OnPullRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyToBuyListFragment extends BaseFragment {
    private EditText nameET;
    private MPullToRefreshLayout pullToRefreshLayout;
    private JDFrameLoading mJDFrameLoading;
    private RecyclerView recyclerView;
    /**
     * The unwrapped item adapter; notify calls go here, while the RecyclerView itself holds
     * mWrappedAdapter.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
    private MyToBuyDataProvider toBuyDataProvider;
    /**
     * Backing rows, handed to the data provider in onViewCreated; fetch callbacks clear or append
     * to it before notifying the adapter, and swipe removal reads server ids from it by position.
     */
    private List<MyToBuyDataProvider.ToBuyData> dataList = new ArrayList<>();
    /**
     * Makes doAsyncRequest register the pull-to-refresh and retry listeners only on its first
     * call.
     */
    public boolean isFirstInit = true;
    /**
     * Last page number the server reported as loaded; 0 means none, and each request asks for
     * currentPage + 1.
     */
    public long currentPage = 0;
    public long pageSize = 20;
    /**
     * Created on the first add or remove that shows a dialog, then reused by both.
     */
    private MaterialDialog progressDialog = null;

    public static void goTo(Activity activity) {
        // Passes this fragment class to MCommonActivity.start, with null as the last argument.
        MCommonActivity.start(activity, MyToBuyListFragment.class, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tobuy_list_fragment, container, false);
        nameET = rootView.findViewById(R.id.nameET);
        mJDFrameLoading = rootView.findViewById(R.id.mJDFrameLoading);
        pullToRefreshLayout = rootView.findViewById(R.id.pullToRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        rootView.findViewById(R.id.mBtnCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means a name of only spaces counts as empty and is rejected with
                // a toast before any request is made.
                String name = nameET.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MToastUtil.show("请填写需要购买的商品名称");
                    return;
                }
                addUserToBuyGoods(name, true);
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The provider is built over dataList before the adapter, because the adapter receives it
        // through getDataProvider().
        toBuyDataProvider = new MyToBuyDataProvider(dataList);
        // touch guard manager  (this class is required to suppress scrolling while swipe-dismiss animation is running)
        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);
        // drag & drop manager
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));
        // swipe manager
        mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();
        //adapter
        final MyDraggableSwipeableAdapter myItemAdapter = new MyDraggableSwipeableAdapter(mActivity, getDataProvider());
        myItemAdapter.setEventListener(new MyDraggableSwipeableAdapter.EventListener() {
            @Override
            public void onItemRemoved(int position) {
                // Maps the swiped row's position to its server id through dataList, so adapter
                // positions must match dataList indexes.
                removeUserToBuyGoods(dataList.get(position).toBuyEntity.id, true);
            }

            @Override
            public void onItemViewClicked(View v, boolean pinned) {
            }

            @Override
            public void onItemPinned(int position) {
            }
        });

        adapter = myItemAdapter;
        // The drag wrapper goes innermost and the swipe wrapper around it; mWrappedAdapter ends up
        // as the outer swipe wrapper.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(myItemAdapter);      // wrap for dragging
        mWrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(mWrappedAdapter);      // wrap for swiping

        final GeneralItemAnimator animator = new SwipeDismissItemAnimator();
        // Disable the change animation in order to make turning back animation of swiped item works properly.
        animator.setSupportsChangeAnimations(false);

        // Setup D&D feature and RecyclerView
        recyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        recyclerView.setItemAnimator(animator);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);

        // NOTE:
        // The initialization order is very important! This order determines the priority of touch event handling.
        //
        // priority: TouchActionGuard > Swipe > DragAndDrop
        mRecyclerViewTouchActionGuardManager.attachRecyclerView(recyclerView);
        mRecyclerViewSwipeManager.attachRecyclerView(recyclerView);
        mRecyclerViewDragDropManager.attachRecyclerView(recyclerView);

        // First load shows the full-screen loading view and fetches page 1.
        doAsyncRequest(true, true);
    }

    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    @Override
    public void onPause() {
        // Ends any drag still in progress so a row is not left mid-drag while the fragment is
        // paused.
        mRecyclerViewDragDropManager.cancelDrag();
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        // Each manager is released and nulled under a null check, so a second pass through this
        // method does nothing for parts already freed.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mRecyclerViewSwipeManager != null) {
            mRecyclerViewSwipeManager.release();
            mRecyclerViewSwipeManager = null;
        }

        if (mRecyclerViewTouchActionGuardManager != null) {
            mRecyclerViewTouchActionGuardManager.release();
            mRecyclerViewTouchActionGuardManager = null;
        }

        // The animator and adapter are detached from the RecyclerView before the wrapper chain is
        // released below.
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }

        adapter = null;

        super.onDestroyView();
    }

    public AbstractDataProvider getDataProvider() {
        return toBuyDataProvider;
    }

    public void notifyItemChanged(int position) {
        // Targets the inner adapter; the wrappers forward the change to the RecyclerView.
        adapter.notifyItemChanged(position);
    }

    public void notifyItemInserted(int position) {
        adapter.notifyItemInserted(position);
        // Scrolls so the newly inserted row is visible.
        recyclerView.scrollToPosition(position);
    }

    /**
     * Calls come in three forms: (true, true) for the first load, the retry button and reloads
     * after add or remove, which show the full-screen loading view and fetch page 1; (false, true)
     * for pull-to-refresh, page 1 with the header animation; (false, false) for load-more, the
     * next page with the footer animation.
     */
    private void doAsyncRequest(final boolean isShowDialog, final boolean isRefreshNotLoading) {
        // The listeners call back into this method, so they are attached on the first call only.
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

        // This returns before any loading view is shown, so an offline call only shows the toast
        // and ends the header or footer animation.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            if (isRefreshNotLoading) {
                pullToRefreshLayout.completeHeaderRefreshFailure();
            } else {
                pullToRefreshLayout.completeFooterLoadFailure();
            }
            return;
        }

        // Both refresh forms restart from nothing; only load-more keeps currentPage, so with
        // currentPage 2 it asks for page 3.
        if (isRefreshNotLoading || isShowDialog) {
            currentPage = 0;
        }

        final MultiPageRequestModel model = new MultiPageRequestModel();
        // The server's pages start at 1: currentPage 0 gives page 1.
        model.data.currentPage = currentPage + 1;
        model.data.pageSize = pageSize;

        if (isShowDialog) {
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }
        MApiManager.getService().getUserToBuyGoods(model).enqueue(new OnRetrofitCallbackListener<GetUserToBuyGoodsResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetUserToBuyGoodsResponseModel response) {
                // The callback may arrive after the activity has gone, so nothing touches views in
                // that case.
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }

                if (isShowDialog) {
                    mJDFrameLoading.hideAll();
                }

                if (response != null) {
                    // The server's page number replaces the local one, so the next load-more
                    // follows what the server actually returned.
                    currentPage = response.data.currentPage;
                    if (isRefreshNotLoading) {
                        // The refresh clears rows only here, on success, so the old rows stay on
                        // screen while the request runs and after a failure.
                        dataList.clear();
                        pullToRefreshLayout.completeHeaderRefreshSuccess();
                    } else {
                        // Example: after loading page 3 of totalPage 3, 3 >= 3 marks the footer as
                        // having no more data; after page 2 it ends normally.
                        if (currentPage >= response.data.totalPage) {
                            pullToRefreshLayout.completeFooterLoadNoMoreData();
                        } else {
                            pullToRefreshLayout.completeFooterLoadSuccess();
                        }
                    }
                    // Refreshed or not, the new page is appended; after the clear above, a refresh
                    // leaves just page 1.
                    for (GetUserToBuyGoodsResponseModel.ToBuyEntity toBuyEntity : response.data.userToBuyGoodsList) {
                        dataList.add(new MyToBuyDataProvider.ToBuyData(toBuyEntity.buyGoodsName, toBuyEntity));
                    }

                    // An empty list also stops load-more; the no-data overlay is shown only for
                    // full-screen loads, so a pull refresh just leaves the list empty.
                    if (dataList.isEmpty()) {
                        pullToRefreshLayout.completeFooterLoadNoMoreData();
                        if (isShowDialog) {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // A null response gets no header or footer completion, only the no-data
                    // overlay on full-screen loads.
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

                // Full-screen loads swap to the network-error view, whose refresh click retries
                // via the listener set above.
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

    public void removeUserToBuyGoods(int buyGoodsId, boolean isShowDialog) {
        // The request is built before the network check; when offline, only a toast is shown and
        // no dialog appears.
        RemoveUserToBuyGoodsRequestModel model = new RemoveUserToBuyGoodsRequestModel();
        model.data.buyGoodsId = buyGoodsId;

        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        if (isShowDialog) {
            if (progressDialog == null) {
                progressDialog = MDialogUtil.getProgressDialog(mActivity);
            }
            progressDialog.show();
        }

        MApiManager.getService().removeUserToBuyGoods(model).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(mActivity) {
            @Override
            public void onSuccess(EmptyResponseModel response) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }

                MToastUtil.show(response.message);
                // Rather than removing the row locally, the whole list is reloaded from page 1
                // with the loading view.
                doAsyncRequest(true, true);
            }

            @Override
            public void onFailure(int code, String message) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                // On failure only the server message is shown; dataList is not reloaded.
                MToastUtil.show(message);
            }
        });
    }

    public void addUserToBuyGoods(String buyGoodsName, boolean isShowDialog) {
        AddUserToBuyGoodsRequestModel model = new AddUserToBuyGoodsRequestModel();
        // The name is already trimmed and non-empty when this is called from the commit button.
        model.data.buyGoodsName = buyGoodsName;

        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        if (isShowDialog) {
            if (progressDialog == null) {
                progressDialog = MDialogUtil.getProgressDialog(mActivity);
            }
            progressDialog.show();
        }

        MApiManager.getService().addUserToBuyGoods(model).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(mActivity) {
            @Override
            public void onSuccess(EmptyResponseModel response) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }

                MToastUtil.show(response.message);
                // The input is cleared only after success, so on failure the typed name stays for
                // another try.
                nameET.setText("");
                // Reloads from page 1 so the new entry appears as the server orders it.
                doAsyncRequest(true, true);
            }

            @Override
            public void onFailure(int code, String message) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                MToastUtil.show(message);
            }
        });
    }
}
