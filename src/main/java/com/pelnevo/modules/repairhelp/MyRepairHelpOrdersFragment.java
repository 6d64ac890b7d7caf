/*
 * Shows a paged list of repair records fetched with getUserRepair. Each row has a picture, a
 * status label, a type, a date and an address. onCreateView binds a RecyclerView to an adapter
 * that holds the fragment's own dataList, then starts the first load. doAsyncRequest runs that
 * load and also every later one: pull-to-refresh, load-more and the loading frame's retry button,
 * whose listeners it registers on its first call. Each response either replaces the list (refresh)
 * or appends to it (load-more), sets currentPage to the page the server reports, and closes the
 * pull layout's header or footer as success, failure or no more data.
 */
package com.pelnevo.modules.repairhelp;

import android.app.Activity;
import android.content.Context;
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
import com.pelnevo.service.model.GetUserRepairRequestModel;
import com.pelnevo.service.model.GetUserRepairResponseModel;
import com.pelnevo.service.model.UserRepairList;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.image.MFrescoUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.renlelix.widget.pull.OnPullRefreshListener;

import java.util.ArrayList;

public class MyRepairHelpOrdersFragment extends BaseFragment {


    /**
     * Opens this fragment inside MCommonActivity and passes no argument bundle.
     */
    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, MyRepairHelpOrdersFragment.class, null);
    }

    private MPullToRefreshLayout pullToRefreshLayout;
    private JDFrameLoading mJDFrameLoading;

    /**
     * The adapter keeps this same list instance, so the fragment changes it only in place (clear,
     * addAll) and then calls notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private ArrayList<UserRepairList> dataList = new ArrayList<>();
    private MyRepairHelpAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_repairhelp_orders_fragment, container, false);

        pullToRefreshLayout = (MPullToRefreshLayout) rootView.findViewById(R.id.pullToRefreshLayout);
        mJDFrameLoading = (JDFrameLoading) rootView.findViewById(R.id.mJDFrameLoading);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is given the fragment's dataList itself, not a copy, so rows always reflect
        // what doAsyncRequest last put into it.
        recyclerView.setAdapter(adapter = new MyRepairHelpAdapter(dataList, mActivity));
        // First load with both flags true: the full-frame loading view is shown, currentPage is
        // reset to 0, page 1 is requested and the result replaces the list.
        doAsyncRequest(true, true);
        return rootView;
    }

    /**
     * Reads rows straight from the list passed in and keeps no state of its own beyond that list
     * and the context used for inflating.
     */
    private static class MyRepairHelpAdapter extends RecyclerView.Adapter<MyRepairHelpHolder> {

        /**
         * The initial empty list is replaced by the constructor argument, so it is never the one
         * displayed.
         */
        private ArrayList<UserRepairList> dataList = new ArrayList<>();
        private Context context;

        public MyRepairHelpAdapter(ArrayList<UserRepairList> dataList, Context context) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public MyRepairHelpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyRepairHelpHolder(LayoutInflater.from(context).inflate(R.layout.my_repair_help_orders_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyRepairHelpHolder holder, int position) {
            // Position indexes dataList directly, so the list must not change size without a
            // following notify call.
            UserRepairList item = dataList.get(position);

            MFrescoUtil.showProgressiveImage(item.repairPicture, holder.simpleDraweeView);
            // A handleType of 0 picks the unprocessed label; any other value shows the processed
            // label.
            holder.mProcessTV.setText(item.handleType == 0 ? "未处理" : "已处理");
            holder.content.setText(item.repairType);
            holder.time.setText(item.repairDate);
            holder.mAddressTV.setText(item.userAddress);

            // Hides the divider only on the last row; with 3 items, position 2 gets GONE and
            // positions 0 and 1 keep it.
            holder.lineView.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * Looks up each row's child views once, when the row is inflated, so binding only sets values.
     */
    private static class MyRepairHelpHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView simpleDraweeView;
        public View lineView;
        public TextView mProcessTV;
        public TextView content;
        public TextView time;
        public TextView mAddressTV;

        public MyRepairHelpHolder(View itemView) {
            super(itemView);

            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(com.brivavan.R.id.simpleDraweeView);
            lineView = itemView.findViewById(R.id.lineView);
            mProcessTV = (TextView) itemView.findViewById(R.id.mProcessTV);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
            mAddressTV = (TextView) itemView.findViewById(R.id.mAddressTV);
        }
    }

    /**
     * Guards listener registration in doAsyncRequest so it happens once per fragment instance.
     */
    public boolean isFirstInit = true;
    /**
     * Page number of the last successful response, taken from the server. 0 means nothing loaded
     * yet, and each request asks for currentPage + 1.
     */
    public long currentPage = 0;
    public long pageSize = 20;

    /**
     * isShowDialog drives the full-frame loading, empty and error views. isRefreshNotLoading picks
     * between replacing the list and closing the header (true) or appending and closing the footer
     * (false). The call sites use (true, true) for the first load and retry, (false, true) for
     * pull-to-refresh and (false, false) for load-more.
     */
    private void doAsyncRequest(boolean isShowDialog, boolean isRefreshNotLoading) {

        if (this.isFirstInit) {
            // The listeners are registered here rather than in onCreateView because they call back
            // into this method with their own flag pair.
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


        // The offline check comes before the page reset, so a refresh attempted offline keeps
        // currentPage for the next load-more.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            if (isRefreshNotLoading) {
                pullToRefreshLayout.completeHeaderRefreshFailure();
            } else {
                pullToRefreshLayout.completeFooterLoadFailure();
            }
            return;
        }

        // Of the call sites, only load-more (false, false) keeps currentPage, so only it moves on
        // to the next page.
        if (isRefreshNotLoading || isShowDialog) {
            this.currentPage = 0;
        }

        GetUserRepairRequestModel model = new GetUserRepairRequestModel();

        // After page 2 has loaded, currentPage is 2 and a load-more asks for page 3; a refresh
        // first resets to 0 and asks for page 1.
        model.data.currentPage = this.currentPage + 1;
        model.data.pageSize = this.pageSize;

        if (isShowDialog) {
            this.mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }

        MApiManager.getService().getUserRepair(model).enqueue(new OnRetrofitCallbackListener<GetUserRepairResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetUserRepairResponseModel model) {
                // The response can arrive after the activity has gone, so the callback stops
                // before touching any view.
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }

                if (isShowDialog) {
                    mJDFrameLoading.hideAll();
                }

                if (model != null) {

                    // The page counter follows the page number in the response instead of being
                    // incremented locally.
                    currentPage = model.data.currentPage;

                    if (isRefreshNotLoading) {

                        // Clearing before the addAll below makes a refresh replace the list
                        // instead of extending it.
                        dataList.clear();
                        pullToRefreshLayout.completeHeaderRefreshSuccess();

                    } else {

                        // With totalPage 3, loading page 3 gives currentPage 3 >= 3, so the footer
                        // reports no more data.
                        if (currentPage >= model.data.totalPage) {
                            pullToRefreshLayout.completeFooterLoadNoMoreData();
                        } else {
                            pullToRefreshLayout.completeFooterLoadSuccess();
                        }
                    }

                    dataList.addAll(model.data.repairList);

                    // An empty list after the append means nothing has been loaded at all. The
                    // footer is then set to no more data, and the empty view appears only for
                    // loads that showed the full-frame loader.
                    if (dataList.isEmpty()) {
                        pullToRefreshLayout.completeFooterLoadNoMoreData();
                        if (isShowDialog) {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }

                    adapter.notifyDataSetChanged();

                } else {

                    // With a null response the list and currentPage stay as they were, and only a
                    // full-frame load switches to the empty view.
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

                // On failure dataList and currentPage are left unchanged, so the next load-more
                // asks again for the same page.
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
