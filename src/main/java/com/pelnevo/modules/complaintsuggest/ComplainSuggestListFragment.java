/*
 * Shows a paged list of the user's own or the neighbours' complaints and suggestions, picked by
 * the getType value passed through goTo. doAsyncRequest handles all four loads: the first load,
 * pull-to-refresh, load-more and the retry button. It shares currentPage and dataList with its
 * response callbacks. dataList is the same list object the adapter reads, so results added here
 * appear after notifyDataSetChanged. Tapping an item's time view opens the reply screen, whose
 * callback clears that item's red dot.
 */
package com.pelnevo.modules.complaintsuggest;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetUserSuggestionRequestModel;
import com.pelnevo.service.model.GetUserSuggestionResponseModel;
import com.pelnevo.service.model.SuggestionList;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.renlelix.widget.pull.OnPullRefreshListener;
import com.renlelix.widget.titlebar.MTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉建议列表
 */

public class ComplainSuggestListFragment extends BaseFragment {
    private JDFrameLoading mJDFrameLoading;
    private MPullToRefreshLayout pullToRefreshLayout;
    private MsgAdapter adapter;
    private int getType;
    /**
     * The adapter is given this same instance, so clearing or appending here changes what it shows
     * without handing it a new list.
     */
    private List<SuggestionList> dataList = new ArrayList<>();

    /**
     * Stores getType in the bundle that onCreateView reads back; 0 picks the own-suggestions
     * title, and any other value picks the neighbours' title.
     */
    public static void goTo(Activity activity, int getType) {
        Bundle bundle = new Bundle();
        bundle.putInt("getType", getType);
        MCommonActivity.start(activity, ComplainSuggestListFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.complain_suggest_list_fragment, container, false);
        // With no arguments getType keeps its default of 0, so the screen acts as the
        // own-suggestions list.
        if (getArguments() != null) {
            getType = getArguments().getInt("getType");
        }
        MTitleBar mTitleBar = rootView.findViewById(R.id.mTitleBar);
        mTitleBar.titleText.setText(getType == 0 ? "我发起的投诉建议" : "邻居的投诉建议");
        pullToRefreshLayout = rootView.findViewById(R.id.pullToRefreshLayout);
        mJDFrameLoading = rootView.findViewById(R.id.mJDFrameLoading);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter = new MsgAdapter(dataList, mActivity));
        // Both flags true: the full-screen loading view is shown and paging restarts from the
        // first page.
        doAsyncRequest(true, true);
        return rootView;
    }

    public boolean isFirstInit = true;
    /**
     * Holds the page number the server last reported, not the next one to ask for: after a refresh
     * it is reset to 0 and page 1 is requested; if the server answers currentPage 1, load-more
     * then requests page 2.
     */
    public long currentPage = 0;
    public long pageSize = 20;

    private void doAsyncRequest(final boolean isShowDialog, final boolean isRefreshNotLoading) {
        // The pull and retry listeners are wired only on the first call, which comes from
        // onCreateView, so later calls don't register them again.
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

        // When offline, a toast is shown and no request is sent. The refresh layout is completed
        // as a failure.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            if (isRefreshNotLoading) {
                pullToRefreshLayout.completeHeaderRefreshFailure();
            } else {
                pullToRefreshLayout.completeFooterLoadFailure();
            }
            return;
        }

        // A refresh or a full-screen load always restarts at page 1; only load-more (false, false)
        // keeps the current page.
        if (isRefreshNotLoading || isShowDialog) {
            currentPage = 0;
        }

        GetUserSuggestionRequestModel requestModel = new GetUserSuggestionRequestModel();

        requestModel.data.getType = getType;
        requestModel.data.currentPage = currentPage + 1;
        requestModel.data.pageSize = pageSize;

        if (isShowDialog) {
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }
        MApiManager.getService().getUserSuggestion(requestModel).enqueue(new OnRetrofitCallbackListener<GetUserSuggestionResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetUserSuggestionResponseModel response) {
                // The response can arrive after the activity is gone, so views are touched only
                // while it is still valid.
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }

                // The full-screen loading view is only raised when isShowDialog is set, so only
                // that case has to hide it.
                if (isShowDialog) {
                    mJDFrameLoading.hideAll();
                }

                if (response != null) {
                    // Taking the server's page number keeps the counter in step even if the server
                    // returns a different page than the one requested.
                    currentPage = response.data.currentPage;

                    if (isRefreshNotLoading) {
                        // Clearing before the addAll below makes a refresh replace the list, while
                        // load-more appends to it.
                        dataList.clear();
                        pullToRefreshLayout.completeHeaderRefreshSuccess();
                    } else {
                        // For example, currentPage 3 with totalPage 3 marks the footer as having
                        // no more data; with totalPage 5 the footer stays open for another load.
                        if (currentPage >= response.data.totalPage) {
                            pullToRefreshLayout.completeFooterLoadNoMoreData();
                        } else {
                            pullToRefreshLayout.completeFooterLoadSuccess();
                        }
                    }
                    dataList.addAll(response.data.suggestionList);
                    // An empty result after refresh also closes the footer; the no-data view
                    // replaces the list only on loads that showed the loading view.
                    if (dataList.isEmpty()) {
                        pullToRefreshLayout.completeFooterLoadNoMoreData();
                        if (isShowDialog) {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A null response leaves dataList unchanged and shows the no-data view only if
                    // the loading view was raised.
                    if (isShowDialog) {
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }
                }
            }

            @Override
            public void onFailure(int i, String msg) {
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }

                // On a full-screen load the error view is shown, and its retry button calls
                // doAsyncRequest(true, true) again.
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
     * Reads the fragment's list by reference; its item count is that list's current size.
     */
    private static class MsgAdapter extends RecyclerView.Adapter<MsgHolder> {
        private Activity activity;
        private List<SuggestionList> dataList = new ArrayList<>();

        public MsgAdapter(List<SuggestionList> dataList, Activity activity) {
            this.dataList = dataList;
            this.activity = activity;
        }

        /**
         * Points the adapter at another list and redraws all rows.
         */
        public void notifyDataSetChanged(List<SuggestionList> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MsgHolder(LayoutInflater.from(activity).inflate(R.layout.complain_suggest_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MsgHolder holder, int position) {
            final SuggestionList suggestionItem = dataList.get(position);
            holder.mMsgDescTV.setText(suggestionItem.content);
            // A suggestionType of 0 is labelled as a complaint; every other value is labelled as a
            // suggestion.
            if (suggestionItem.suggestionType == 0) {
                holder.label.setText("投诉");
            } else {
                holder.label.setText("建议");
            }
            // INVISIBLE rather than GONE keeps the dot's space in the layout so the row doesn't
            // shift when it is cleared.
            holder.redDot.setVisibility(suggestionItem.showRedDot == 1 ? View.VISIBLE : View.INVISIBLE);
            holder.mTimeTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A suggestionType of 0 opens the reply screen in complaint mode; the long id
                    // is cast to int for its bundle.
                    ComplainSuggestReplyFragment.goTo(activity, suggestionItem.suggestionType == 0, (int) suggestionItem.id, new MGlobalCacheManager.OnCacheCallBack<String>() {
                        @Override
                        public void onSuccess(String key) {
                            // Reached when the reply screen is destroyed after its detail request
                            // succeeded; the dot is cleared on the model as well so a rebind won't
                            // show it again.
                            suggestionItem.showRedDot = 0;
                            holder.redDot.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onFailure(String key) {

                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    private static class MsgHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView simpleDraweeView;
        public TextView mInfoLabelTV;
        public TextView mMsgDescTV;
        public TextView mTimeTV;
        public TextView label;
        public View redDot;

        public MsgHolder(View itemView) {
            super(itemView);
            // This id comes from the com.brivavan resource class, not this module's R.
            simpleDraweeView = itemView.findViewById(com.brivavan.R.id.simpleDraweeView);
            mInfoLabelTV = itemView.findViewById(R.id.mInfoLabelTV);
            mTimeTV = itemView.findViewById(R.id.mTimeTV);
            mMsgDescTV = itemView.findViewById(R.id.mMsgDescTV);
            label = itemView.findViewById(R.id.label);
            redDot = itemView.findViewById(R.id.redDot);
        }
    }
}
