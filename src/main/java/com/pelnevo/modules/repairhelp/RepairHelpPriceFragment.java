/*
 * Shows a paged list of repair items and their prices in a pull-to-refresh RecyclerView, loaded
 * from the repair service API. onCreateView builds the list over the fragment's dataList, which
 * the adapter holds by reference, and then fires the first request. doAsyncRequest attaches the
 * pull and retry listeners on its first call and requests page currentPage + 1. A refresh resets
 * currentPage to 0 and replaces the list when the reply arrives, while load-more appends rows and
 * takes the new currentPage from the server's reply. One flag decides whether the full-screen
 * loading layer shows progress, empty and error states, and the other picks header or footer
 * completion on the pull layout.
 */
package com.pelnevo.modules.repairhelp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetRepairServiceRequestModel;
import com.pelnevo.service.model.GetRepairServiceResponseModel;
import com.pelnevo.service.model.RepairList;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.renlelix.widget.pull.OnPullRefreshListener;

import java.util.ArrayList;

public class RepairHelpPriceFragment extends BaseFragment {
    private MPullToRefreshLayout pullToRefreshLayout;
    private JDFrameLoading mJDFrameLoading;

    private RepairPriceAdapter adapter;
    /**
     * Shared with the adapter by reference, so clearing or appending here and then calling
     * notifyDataSetChanged is what updates the screen; assigning a new list would detach the
     * adapter from later loads.
     */
    private ArrayList<RepairList> dataList = new ArrayList<>();
    /**
     * Guards the one-time listener wiring in doAsyncRequest; after the first call it is false, so
     * later calls keep the same listeners.
     */
    public boolean isFirstInit = true;
    /**
     * Last page number the server reported; 0 means nothing is loaded yet, and each request asks
     * for currentPage + 1.
     */
    public long currentPage = 0;
    public long pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.repair_phone_fragment, null);
        pullToRefreshLayout = contentView.findViewById(R.id.pullToRefreshLayout);
        mJDFrameLoading = contentView.findViewById(R.id.mJDFrameLoading);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RepairPriceAdapter(dataList, mActivity);
        recyclerView.setAdapter(adapter);

        // The first load shows the full-screen loading view and counts as a refresh, so page 1
        // fills the list.
        doAsyncRequest(true, true);

        return contentView;
    }

    /**
     * isShowDialog drives the JDFrameLoading states (loading, no data, network error);
     * isRefreshNotLoading chooses a first-page refresh with header completion over a next-page
     * load with footer completion. Initial load and retry pass (true, true), pull-down passes
     * (false, true) and load-more passes (false, false).
     */
    private void doAsyncRequest(final boolean isShowDialog, final boolean isRefreshNotLoading) {
        // Listeners are attached here rather than in onCreateView, and only once; each one calls
        // back into this method with its own flags.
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

        // Offline, no request is sent, but the pull layout is still told that the header or footer
        // action failed so its indicator stops.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            if (isRefreshNotLoading) {
                pullToRefreshLayout.completeHeaderRefreshFailure();
            } else {
                pullToRefreshLayout.completeFooterLoadFailure();
            }
            return;
        }

        // Any refresh or full-screen load starts again at the first page; for example, after pages
        // 1 to 3 have loaded, a pull-down sets currentPage to 0 and requests page 1, while
        // load-more requests page 4.
        if (isRefreshNotLoading || isShowDialog) {
            currentPage = 0;
        }

        GetRepairServiceRequestModel requestModel = new GetRepairServiceRequestModel();
        requestModel.data.repairType = 0;
        requestModel.data.currentPage = currentPage + 1;
        requestModel.data.pageSize = pageSize;
        if (isShowDialog) {
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }
        MApiManager.getService().getRepairService(requestModel).enqueue(
                new OnRetrofitCallbackListener<GetRepairServiceResponseModel>(mActivity) {
                    @Override
                    public void onSuccess(GetRepairServiceResponseModel responseModel) {
                        // The reply can arrive after the activity is gone, and touching views at
                        // that point is skipped.
                        if (!MCheckerUtil.isContextValid(mActivity)) {
                            return;
                        }
                        if (isShowDialog) {
                            mJDFrameLoading.hideAll();
                        }
                        if (responseModel != null) {
                            // Taken from the reply instead of being incremented locally, so the
                            // next load-more asks for the page after the one the server says it
                            // returned.
                            currentPage = responseModel.data.currentPage;
                            if (isRefreshNotLoading) {
                                // The list is cleared only when the reply arrives, so the old rows
                                // stay visible while a refresh is running.
                                dataList.clear();
                                pullToRefreshLayout.completeHeaderRefreshSuccess();
                            } else {
                                // Example: with totalPage 3, a reply with currentPage 3 marks the
                                // footer as having no more data, while currentPage 2 leaves
                                // load-more open.
                                if (currentPage >= responseModel.data.totalPage) {
                                    pullToRefreshLayout.completeFooterLoadNoMoreData();
                                } else {
                                    pullToRefreshLayout.completeFooterLoadSuccess();
                                }
                            }
                            dataList.addAll(responseModel.data.repairList);

                            // An empty list after the merge also locks the footer, and on a
                            // full-screen load it shows the no-data state instead of a blank list.
                            if (dataList.isEmpty()) {
                                pullToRefreshLayout.completeFooterLoadNoMoreData();
                                if (isShowDialog) {
                                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                                }
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            // A null reply changes neither the list nor the pull layout; only a
                            // full-screen load shows the no-data state.
                            if (isShowDialog) {
                                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        if (!MCheckerUtil.isContextValid(mActivity)) {
                            return;
                        }
                        // On failure the current rows stay; the error layer appears only for a
                        // full-screen load, and the pull indicator that started the request is
                        // marked failed.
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
     * Binds each RepairList to one row showing projectName and projectPriceSubject. It reads the
     * list it was given, so changes the fragment makes appear after notifyDataSetChanged.
     */
    private static class RepairPriceAdapter extends RecyclerView.Adapter<PriceHolder> {
        private ArrayList<RepairList> dataList = new ArrayList<>();
        private Context context;

        public RepairPriceAdapter(ArrayList<RepairList> dataList, Context context) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public PriceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.repair_help_price_item, parent, false);
            return new PriceHolder(contentView);
        }

        @Override
        public void onBindViewHolder(PriceHolder holder, int position) {
            RepairList item = dataList.get(position);
            holder.name.setText(item.projectName);
            holder.value.setText(item.projectPriceSubject);
            // Only the last row hides its divider; with 5 items, rows 0 to 3 show it and row 4
            // does not.
            holder.lineView.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
            holder.value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * Holds the name, price and divider views of one row, looked up once when the row is inflated
     * and reused on every rebind.
     */
    private static class PriceHolder extends RecyclerView.ViewHolder {
        public View lineView;
        public TextView name;
        public TextView value;

        public PriceHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(com.brivavan.R.id.name);
            value = itemView.findViewById(R.id.value);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }

}
