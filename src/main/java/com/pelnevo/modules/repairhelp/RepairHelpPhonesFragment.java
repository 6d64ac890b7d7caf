/*
 * Shows a paged list of repair service contacts fetched with getRepairService, with repairType set
 * to 1. Each row shows a project name and a phone number, and tapping the number opens the phone
 * app. onCreateView binds a RecyclerView to an adapter that holds the fragment's own dataList and
 * starts the first load. doAsyncRequest registers the pull-to-refresh, load-more and retry
 * listeners on its first call. It then requests a page and, from the response, replaces or extends
 * the list, sets currentPage, and closes the pull layout's header or footer.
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
import com.renlelix.util.MIntentUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.renlelix.widget.pull.OnPullRefreshListener;

import java.util.ArrayList;

public class RepairHelpPhonesFragment extends BaseFragment {

    private MPullToRefreshLayout pullToRefreshLayout;
    private JDFrameLoading mJDFrameLoading;

    /**
     * Shared by reference with the adapter, so it is only changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<RepairList> dataList = new ArrayList<>();
    private RepairPhoneAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the layout's root element are not
        // resolved against the container.
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.repair_phone_fragment, null);

        pullToRefreshLayout = (MPullToRefreshLayout) rootView.findViewById(R.id.pullToRefreshLayout);
        mJDFrameLoading = (JDFrameLoading) rootView.findViewById(R.id.mJDFrameLoading);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter = new RepairPhoneAdapter(dataList, mActivity));
        // First load: full-frame loading view, page reset to 0, page 1 requested, list replaced.
        doAsyncRequest(true, true);
        return rootView;
    }

    private static class RepairPhoneAdapter extends RecyclerView.Adapter<PhoneHolder> {

        private ArrayList<RepairList> dataList = new ArrayList<>();
        private Context context;

        public RepairPhoneAdapter(ArrayList<RepairList> dataList, Context context) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public PhoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhoneHolder(LayoutInflater.from(context).inflate(R.layout.repair_help_phone_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PhoneHolder holder, int position) {
            // Final so the click listener below captures this row's entry.
            final RepairList repairList = dataList.get(position);
            holder.name.setText(repairList.projectName);
            holder.value.setText(repairList.projectPhone);
            holder.lineView.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
            // The listener is set again on every bind, so a recycled row dials the number of the
            // entry it now shows, not the one it showed before.
            holder.value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // openPhone returning false leads to a toast saying no app can make the call;
                    // nothing else happens.
                    if (!MIntentUtil.openPhone(context, repairList.projectPhone)) {
                        MToastUtil.show("没有可以打电话的应用哦");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * Looks up the three child views once per inflated row.
     */
    private static class PhoneHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView value;
        public View lineView;

        public PhoneHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(com.brivavan.R.id.name);
            value = (TextView) itemView.findViewById(R.id.value);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }

    /**
     * Makes sure the listeners below are registered only once per fragment instance.
     */
    public boolean isFirstInit = true;
    /**
     * Last page number reported by the server; 0 before any load, and each request asks for
     * currentPage + 1.
     */
    public long currentPage = 0;
    public long pageSize = 20;

    /**
     * isShowDialog controls the full-frame loading, empty and error views. isRefreshNotLoading
     * chooses between replacing the list with header completion and appending with footer
     * completion. The call sites pass (true, true) for the first load and retry, (false, true) for
     * refresh and (false, false) for load-more.
     */
    private void doAsyncRequest(boolean isShowDialog, boolean isRefreshNotLoading) {

        if (this.isFirstInit) {
            this.pullToRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {

                @Override
                public void onRefresh() {
                    doAsyncRequest(false, true);
                }

                @Override
                public void onLoadMore() {
                    doAsyncRequest(false, false);
                }
            });
            this.mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    doAsyncRequest(true, true);
                                                                }
                                                            }
            );
            this.isFirstInit = false;
        }


        // Returns before any page reset or request, and the header or footer matching the flags is
        // closed as failed so its indicator stops.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            if (isRefreshNotLoading) {
                pullToRefreshLayout.completeHeaderRefreshFailure();
            } else {
                pullToRefreshLayout.completeFooterLoadFailure();
            }
            return;
        }

        // Load-more (false, false) is the only call-site pair that keeps currentPage and so moves
        // forward.
        if (isRefreshNotLoading || isShowDialog) {
            this.currentPage = 0;
        }

        GetRepairServiceRequestModel model = new GetRepairServiceRequestModel();
        // Fixed at 1 for every request this list sends.
        model.data.repairType = 1;
        // With currentPage 1 after the first page, a load-more requests page 2; a refresh resets
        // and requests page 1.
        model.data.currentPage = this.currentPage + 1;
        model.data.pageSize = this.pageSize;

        if (isShowDialog) {
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }

        MApiManager.getService().getRepairService(model).enqueue(new OnRetrofitCallbackListener<GetRepairServiceResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetRepairServiceResponseModel model) {

                // Stops before touching views if the activity is no longer valid when the response
                // arrives.
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }

                if (isShowDialog) {
                    mJDFrameLoading.hideAll();
                }

                if (model != null) {

                    // Set from the response so the next load-more continues from the page the
                    // server actually returned.
                    currentPage = model.data.currentPage;
                    if (isRefreshNotLoading) {

                        // Cleared before the addAll below so a refresh replaces the rows instead
                        // of duplicating them.
                        dataList.clear();
                        pullToRefreshLayout.completeHeaderRefreshSuccess();

                    } else {

                        // Reaching or passing totalPage, e.g. page 4 of 4, puts the footer into
                        // its no-more-data state.
                        if (currentPage >= model.data.totalPage) {
                            pullToRefreshLayout.completeFooterLoadNoMoreData();
                        } else {
                            pullToRefreshLayout.completeFooterLoadSuccess();
                        }
                    }

                    dataList.addAll(model.data.repairList);

                    // Empty after the append means no rows at all. The footer goes to no more
                    // data, and the empty view appears only if the full-frame loader was shown.
                    if (dataList.isEmpty()) {
                        pullToRefreshLayout.completeFooterLoadNoMoreData();
                        if (isShowDialog) {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }

                    adapter.notifyDataSetChanged();

                } else {

                    // A null response leaves the current rows and page untouched.
                    if (isShowDialog) {
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }

                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {

                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }

                // Failure keeps dataList and currentPage as they were, so a later load-more
                // retries the same page.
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
}
