/*
 * Shows a paged list of house-resource messages from the server in a RecyclerView with
 * pull-to-refresh and load-more. doAsyncRequest is the single loader. On its first call it
 * attaches the refresh listeners; it then picks the page from currentPage and replaces or appends
 * to dataList, which the adapter reads directly. It reports each outcome to the pull layout and to
 * the JDFrameLoading overlay. _isShowDialog makes the overlay show loading and status, and
 * _isRefreshNotLoading chooses header refresh over footer load-more.
 */
package com.pelnevo.modules.mine;

import android.app.Activity;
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
import com.pelnevo.service.model.GetHouseResourcesMessageResponseModel;
import com.pelnevo.service.model.MultiPageRequestModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.renlelix.widget.pull.OnPullRefreshListener;

import java.util.ArrayList;
import java.util.List;

// -----我的求租求购-----
public class MyXuanShangFragment extends BaseFragment {
    private MPullToRefreshLayout pullToRefreshLayout;
    private JDFrameLoading mJDFrameLoading;
    private List<GetHouseResourcesMessageResponseModel.XuanShangEntity> dataList = new ArrayList<GetHouseResourcesMessageResponseModel.XuanShangEntity>();
    private MyXuanShangAdapter adapter = null;

    public MyXuanShangFragment() {
    }
    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, MyXuanShangFragment.class, null);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView= inflater.inflate(R.layout.my_xuanshang_fragment, container, false);
        pullToRefreshLayout=(MPullToRefreshLayout)contentView.findViewById(R.id.pullToRefreshLayout);
        mJDFrameLoading=(JDFrameLoading)contentView.findViewById(R.id.mJDFrameLoading);
        RecyclerView recyclerView=(RecyclerView)contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter keeps this very list, so dataList must only be changed in place.
        adapter=new MyXuanShangAdapter(dataList,mActivity);
        recyclerView.setAdapter(adapter);
        // The first load shows the overlay and asks for page 1; the same call attaches the
        // listeners.
        doAsyncRequest(true, true);
        return contentView;
    }

    /**
     * Last page number the server returned; 0 means nothing has been loaded yet.
     */
    public long currentPage = 0;
    public long pageSize = 20;
    /**
     * Lets the first doAsyncRequest attach the listeners once; views exist by then because that
     * call comes from onCreateView.
     */
    public boolean isFirstInit = true;
    private void doAsyncRequest(final boolean _isShowDialog, final boolean _isRefreshNotLoading) {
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
        // Offline, no request is sent, so the pull state is completed here.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            if (_isRefreshNotLoading) {
                pullToRefreshLayout.completeHeaderRefreshFailure();
            } else {
                pullToRefreshLayout.completeFooterLoadFailure();
            }
            return;
        }

        //FooterRefresh,HeaderRefresh
        if (_isRefreshNotLoading || _isShowDialog) {
            // A refresh or an overlay load restarts paging, so page 1 is requested; load-more asks
            // for the page after the last loaded one, for example page 3 after page 2.
            currentPage = 0;
        }
        MultiPageRequestModel requestModel = new MultiPageRequestModel();
        requestModel.data.currentPage = currentPage + 1;
        requestModel.data.pageSize = pageSize;
        if (_isShowDialog) {
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }
        MApiManager.getService().getHouseResourcesMessage(requestModel).enqueue(new OnRetrofitCallbackListener<GetHouseResourcesMessageResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetHouseResourcesMessageResponseModel model) {
                // Skips all UI work once the activity is no longer valid.
                if (!MCheckerUtil.isContextValid(mActivity)) return;
                if (_isShowDialog) {
                    mJDFrameLoading.hideAll();
                }
                if (model != null) {
                    // Takes the server's page number so the next load-more continues from it.
                    currentPage = model.data.currentPage;
                    if (_isRefreshNotLoading) {
                        // A refresh replaces the rows; load-more keeps them and appends below.
                        dataList.clear();
                        pullToRefreshLayout.completeHeaderRefreshSuccess();
                    } else {
                        // For example, after loading page 5 with totalPage 5, 5 >= 5 sets the
                        // footer to no-more-data; after page 4 it stays loadable.
                        if (currentPage >= model.data.totalPage) {
                            pullToRefreshLayout.completeFooterLoadNoMoreData();
                        } else {
                            pullToRefreshLayout.completeFooterLoadSuccess();
                        }
                    }
                    dataList.addAll(model.data.houseResourcesMessageList);
                    if (dataList.isEmpty()) {
                        // An empty result also ends load-more, and shows the no-data overlay only
                        // for overlay loads.
                        pullToRefreshLayout.completeFooterLoadNoMoreData();
                        if (_isShowDialog) {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A null body counts as a failure for the pull layout, and the list keeps its
                    // old rows.
                    if (_isShowDialog) {
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }
                    if (_isRefreshNotLoading) {
                        pullToRefreshLayout.completeHeaderRefreshFailure();
                    } else {
                        pullToRefreshLayout.completeFooterLoadFailure();
                    }
                }
            }

            @Override
            public void onFailure(int reason, String message) {
                if (!MCheckerUtil.isContextValid(mActivity)) return;
                if (_isShowDialog) {
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
                }
                // After a failed load-more currentPage is unchanged, so the next attempt asks for
                // the same page; a failed refresh has already reset it to 0.
                if (_isRefreshNotLoading) {
                    pullToRefreshLayout.completeHeaderRefreshFailure();
                } else {
                    pullToRefreshLayout.completeFooterLoadFailure();
                }
            }
        });
    }
    /**
     * Binds entries to rows from the fragment's own list, so the fragment's notifyDataSetChanged
     * is what refreshes it.
     */
    private static class MyXuanShangAdapter extends RecyclerView.Adapter<MyXuanShangHolder> {
        private List<GetHouseResourcesMessageResponseModel.XuanShangEntity> dataList = new ArrayList<GetHouseResourcesMessageResponseModel.XuanShangEntity>();
        private Context context;
        public MyXuanShangAdapter(List<GetHouseResourcesMessageResponseModel.XuanShangEntity> dataList, Context context) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public MyXuanShangHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_xuanshang_item, parent, false);
            return new MyXuanShangHolder(view);
        }

        @Override
        public void onBindViewHolder(MyXuanShangHolder holder, int position) {
            final GetHouseResourcesMessageResponseModel.XuanShangEntity entity = dataList.get(position);
            holder.address.setText(entity.houseAddress);
            holder.phone.setText(entity.housePhone);
            holder.userName.setText(entity.houseName);
            holder.communityName.setText(entity.userCommunityName);
            holder.time.setText(entity.createdName);
            // The area value is shown with the square-metre unit appended.
            holder.area.setText(entity.intentionArea+"平米");

        }
        @Override
        public int getItemCount(){
            return dataList.size();
        }
    }

    /**
     * Looks up each row's text views once, when the holder is created.
     */
    private static class MyXuanShangHolder extends RecyclerView.ViewHolder {
        public TextView phone;
        public TextView userName;
        public TextView time;
        public TextView communityName;
        public TextView area;
        public TextView address;

        public MyXuanShangHolder(View itemView) {
            super(itemView);
            phone=(TextView)itemView.findViewById(R.id.phone);
            userName=(TextView)itemView.findViewById(R.id.userName);
            time=(TextView)itemView.findViewById(R.id.time);
            communityName=(TextView)itemView.findViewById(R.id.communityName);
            area=(TextView)itemView.findViewById(R.id.area);
            address=(TextView)itemView.findViewById(R.id.address);
        }
    }
}
