/*
 * Shows the user's default pickup community in a list and lets them change it, set it as default,
 * switch to it or start its verification. onCreateView builds the row from MUserManager's cached
 * community list, and each onResume re-fetches the user's community data and the pickup address.
 * The address is kept in a static field that the adapter reads on every row render, so fetching it
 * only needs a notifyDataSetChanged. Row buttons call back into the fragment's private request
 * methods, and their success handlers call onResume() again to refresh. EventBus registration
 * starts in onCreateView and ends in onDestroy, and it delivers user-info changes to onEvent.
 */
package com.brivavan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.AppUtil;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.database.model.CommunityModel;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.kotlin.GetOrderBalanceDeliveryFeeResponse;
import com.pelnevo.service.model.EmptyRequestModel;
import com.pelnevo.service.model.GetUserInfoResponseModel;
import com.pelnevo.service.model.SwitchUserCommunityRequestModel;
import com.pelnevo.service.model.SwitchUserCommunityResponseModel;
import com.pelnevo.service.model.UpdateUserAddressDefaultRequestModel;
import com.pelnevo.service.model.UpdateUserAddressDefaultResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.titlebar.MTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener only to handle the add/change pickup button, matched by view id in
 * onClick.
 */
public class CCCommunityMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 登录且已有小区后打开本页面
     */
    public static void goTo(final Activity activity) {
        // Opens the page only after the user manager's login and community checks pass; on failure
        // nothing happens here.
        MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity, new MGlobalCacheManager.OnCacheCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Hosts this fragment in a generic container activity with no arguments.
                MCommonActivity.start(activity, CCCommunityMineFragment.class, null);
            }

            @Override
            public void onFailure(String string) {

            }
        });
    }

    private MTitleBar mTitleBar;
    private ListView mListView;
    private TextView mBtnAddXiaoQu;
    private XiaoQuAdapter mAdapter;
    private JDFrameLoading mJDFrameLoading;
    private MaterialDialog progressDialog = null;

    /**
     * Static, so it is shared by every instance and outlives the fragment; it starts empty until
     * the first successful fetch.
     */
    private static String ziTiAddress = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view is built so onEvent can fire; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        View view = inflater.inflate(R.layout.xiaoqu_fragment, container, false);
        mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);
        mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        mListView = (ListView) view.findViewById(R.id.mListView);
        mBtnAddXiaoQu = (TextView) view.findViewById(R.id.mBtnAddXiaoQu);
        mBtnAddXiaoQu.setOnClickListener(this);
        mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Created once per view and reused by both the set-default and switch requests.
        progressDialog = MDialogUtil.getProgressDialog(mActivity);
        // Refresh first rebuilds the list from cached data; doRequest later replaces this listener
        // with one that retries the network request.
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyList();
            }
        });
        // The title bar's right button is shown only for the build flavor reported by AppUtil;
        // otherwise GONE removes it from layout.
        if (AppUtil.isJiDuoJiaYuan()){
            mTitleBar.right0BgView.setVisibility(View.VISIBLE);
        }else {
            mTitleBar.right0BgView.setVisibility(View.GONE);
        }

        // Fills the list from cached communities right away, before onResume's network refresh
        // finishes.
        notifyList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests run on every resume, including the direct onResume() calls made after
        // set-default or switch succeeds.
        doRequest();
        requestZiTiAddress();
    }

    /**
     * 获取自提点地址
     */
    private void requestZiTiAddress() {
        MApiManager.getService().getOrderBalanceDeliveryFee(new EmptyRequestModel()).enqueue(new OnRetrofitCallbackListener<GetOrderBalanceDeliveryFeeResponse>(getActivity()) {
            @Override
            public void onSuccess(final GetOrderBalanceDeliveryFeeResponse result) {
                //保存自提点地址并刷新列表
                if (result!=null) {
                    // The server message is toasted even on success.
                    MToastUtil.show(result.message);
                    // Stored statically rather than in the adapter, because each call to getView
                    // reads it when it renders a row.
                    ziTiAddress = result.getData().getDoorBusterAddress();
                    if (mAdapter != null) {
                        // The no-argument refresh re-renders existing rows, which picks up the new
                        // static address without changing the list.
                        mAdapter .notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * 网络请求数据
     */
    private void doRequest() {
        // Shows the loading state and points refresh at a retry of this same request, so a failure
        // screen's refresh button resends it.
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRequest();
            }
        });

        // Only the loading state is handled here; list contents are rebuilt through onEvent if the
        // user manager posts a modify event.
        MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(mActivity, new OnRetrofitCallbackListener<GetUserInfoResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetUserInfoResponseModel result) {
                mJDFrameLoading.hideAll();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // The final true is passed to the loading widget along with the error text for the
                // network-exception state.
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, errorMessage, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnAddXiaoQu:
                CCCommunityAddFragment.goTo(mActivity);
                break;
        }
    }

    /**
     * Any user-info change rebuilds the list from cache and re-fetches the pickup address; a null
     * event is ignored.
     */
    @Subscribe
    public void onEvent(MUserManager.OnUserInfoModifyEvent event) {
        if (event == null) {
            return;
        }
        notifyList();
        requestZiTiAddress();
    }

    /**
     * Finds the first community flagged default (value 1) and moves it to index 0. Only that one
     * model is put into a new adapter, so the list shows at most one row. Example: communities [A,
     * B(default), C] become [B, A, C] and the adapter gets [B]. When none is default, the button
     * reads "add" and the current adapter, if any, is left as it is.
     */
    private void notifyList() {
        List<CommunityModel> communityModelList = MUserManager.getInstance().getCommunityModels();
        CommunityModel model = null;
        for (CommunityModel m : communityModelList) {
            if (m.getIsDefaultCommunity() == 1) {
                model = m;
                break;
            }
        }
        if (model != null) {
            // Remove then insert at 0 reorders the list returned by the user manager in place.
            communityModelList.remove(model);
            communityModelList.add(0, model);
        }

        if (model==null){
            mBtnAddXiaoQu.setText("添加我的自提点");
        }else {
            mBtnAddXiaoQu.setText("更换自提点");
            //只显示默认自提点
            List<CommunityModel> arrayList = new ArrayList<>();
            arrayList.add(model);
            // A fresh adapter is created on each call instead of updating the old one.
            mAdapter = new XiaoQuAdapter(this, new ArrayList<>(arrayList));
            mListView.setAdapter(mAdapter);
            if (communityModelList.size() <= 0) {
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
            }
        }


    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Request data is filled before the network check, but nothing is sent while offline.
     */
    private void setDefaultCommunity(final CommunityModel model) {
        final UpdateUserAddressDefaultRequestModel requestModel = new UpdateUserAddressDefaultRequestModel();
        requestModel.data.communityId = model.getCommunityId();
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        progressDialog.show();
        MApiManager.getService().updateUserAddressDefault(requestModel).enqueue(new OnRetrofitCallbackListener<UpdateUserAddressDefaultResponseModel>(mActivity) {
            @Override
            public void onSuccess(UpdateUserAddressDefaultResponseModel result) {
                progressDialog.dismiss();
                // Calls onResume() directly to re-fetch user data and pickup address after the
                // server accepts the change.
                onResume();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                MToastUtil.show(errorMessage);
            }
        });
    }

    /**
     * The offline check blocks only when the model's temporary-current flag is 0; when that flag
     * is 1 the request is still sent while offline.
     */
    private void doSwitchUserCommunityRequest(final CommunityModel model) {
        final SwitchUserCommunityRequestModel requestModel = new SwitchUserCommunityRequestModel();
        requestModel.data.communityId = model.getCommunityId();
        if (!MNetworkUtil.isNetworkAvailable() && model.getIsTmpCurrentCommunity() == 0) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        progressDialog.show();
        MApiManager.getService().switchUserCommunity(requestModel).enqueue(new OnRetrofitCallbackListener<SwitchUserCommunityResponseModel>(mActivity) {
            @Override
            public void onSuccess(SwitchUserCommunityResponseModel result) {
                progressDialog.dismiss();
                // Refreshes this page, then posts OnCommunitySwitchEvent to notify other
                // subscribers of the switch.
                onResume();
                EventBus.getDefault().post(new OnCommunitySwitchEvent());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                MToastUtil.show(errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marker event with no fields; subscribers react to its type alone.
     */
    public static class OnCommunitySwitchEvent {

        public OnCommunitySwitchEvent() {
        }
    }

    /**
     * Static nested adapter that keeps an explicit fragment reference to reach mActivity and the
     * fragment's private request methods.
     */
    private static class XiaoQuAdapter extends BaseAdapter {
        private List<CommunityModel> _dataList = new ArrayList<>();
        private CCCommunityMineFragment xiaoQuFragment;

        public XiaoQuAdapter(CCCommunityMineFragment xiaoQuFragment, List<CommunityModel> list) {
            this.xiaoQuFragment = xiaoQuFragment;
            _dataList = list;
        }

        /**
         * Swaps in a new list before redrawing; the one-argument refresh call elsewhere uses the
         * inherited method and keeps the list.
         */
        public void notifyDataSetChanged(List<CommunityModel> list) {
            this._dataList = list;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return _dataList.size();
        }

        @Override
        public CommunityModel getItem(int position) {
            return _dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id because rows have no stable ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so click listeners set
            // conditionally below never carry over from another row.
            View view = LayoutInflater.from(xiaoQuFragment.mActivity).inflate(R.layout.xiaoqu_item, null);
            // Hides the divider on the last row; with a single item, position 0 equals
            // getCount()-1 = 0, so it is hidden.
            view.findViewById(R.id.bottomView).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            final View rootLayout = view.findViewById(R.id.rootLayout);
            final TextView ziTiTV = (TextView) view.findViewById(R.id.ziTiTV);
            final TextView textName = (TextView) view.findViewById(R.id.textName);
            final TextView btnRenZheng = (TextView) view.findViewById(R.id.btnRenZheng);
            final TextView btnSetDefault = (TextView) view.findViewById(R.id.btnSetDefault);

            //配置自提点信息
            ziTiTV.setText(CCCommunityMineFragment.ziTiAddress);

            final CommunityModel model = getItem(position);
            textName.setText(model.getCommunityName());
            //是否是当前默认小区
            if (model.getIsDefaultCommunity() == 1) {
                btnSetDefault.setOnClickListener(null);
                btnSetDefault.setClickable(false);
                btnSetDefault.setText("默认小区");
                btnSetDefault.setTextColor(Color.parseColor("#959595"));
                rootLayout.setBackgroundColor(Color.parseColor("#44029ae8"));
            } else {
                btnSetDefault.setText("设置默认");
                btnSetDefault.setClickable(true);
                btnSetDefault.setTextColor(Color.parseColor("#FE4703"));
                btnSetDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xiaoQuFragment.setDefaultCommunity(model);
                    }
                });
                rootLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }
            //是否是当前小区
            if (model.getIsTmpCurrentCommunity() == 1) {
                textName.setTextColor(Color.parseColor("#029ae8"));
            } else {
                textName.setTextColor(Color.BLACK);
                textName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xiaoQuFragment.doSwitchUserCommunityRequest(model);
                    }
                });
            }
            //小区是否通过认证
            if (model.getIsAuth() == 1) {
                btnRenZheng.setText("已认证");
                btnRenZheng.setTextColor(Color.parseColor("#959595"));
                btnRenZheng.setOnClickListener(null);
                btnRenZheng.setClickable(false);
            } else {
                btnRenZheng.setText("认证");
                btnRenZheng.setClickable(true);
                btnRenZheng.setTextColor(Color.parseColor("#FE4703"));
                btnRenZheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XiaoQuRenZhengFragment.goTo(xiaoQuFragment.mActivity, (int) model.getCommunityId());
                    }
                });
            }

            if (AppUtil.isJiDuoJiaYuan()){
                btnRenZheng.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the button's space, so row layout stays the
                // same in both flavors.
                btnRenZheng.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }
}
