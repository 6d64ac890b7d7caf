/*
 * Shows all villages of one city in an alphabetically indexed list with sticky headers and a
 * letter bar, filters them with a search box, and on a tap adds the chosen village to the user's
 * account, asking the user to log in first if needed. The caller's callback is stored in
 * MGlobalCacheManager under "xiaoqu". It receives onSuccess with the item after a successful add,
 * onFailure with the item after a failed add, and onFailure(null) on back press. Each of these
 * paths removes the entry and finishes the activity. getVillageByRegion loads the list once. A
 * text watcher then rebuilds the shared dataList from the response and pushes it to
 * CCSingleSelectForRecyclerIndexViewManager, which supplies the adapter, headers and letter index.
 */
package com.brivavan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.AppNoAdjustActivity;
import com.brivavan.util.CCSingleSelectForRecyclerIndexViewManager;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.common.recyclerview.DividerDecoration;
import com.pelnevo.common.recyclerview.MRecyclerItemClickListener;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddUserVillageRequestModel;
import com.pelnevo.service.model.AddUserVillageResponseModel;
import com.pelnevo.service.model.GetVillageByRegionRequestModel;
import com.pelnevo.service.model.GetVillageByRegionResponseModel;
import com.pelnevo.service.model.VillageList;
import com.renlelix.base.MFragment;
import com.renlelix.util.MDisplayUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.indexview.base.MIndexView;
import com.renlelix.widget.indexview.base.MIndexViewStickyHeadersAdapter;
import com.renlelix.widget.indexview.base.OnTouchLetterChangeListener;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

public class CCCommunityAllChoiceFragment extends BaseFragment implements MFragment.OnBackPressedListener{
    private MIndexView mIndexView;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private StickyRecyclerHeadersDecoration headersDecor;
    private CCSingleSelectForRecyclerIndexViewManager singleSelectForRecyclerIndexViewManager;
    /**
     * Passed to the list manager when it is built, then cleared and refilled in place on every
     * change to the search text.
     */
    private ArrayList<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData> dataList = new ArrayList<>();

    private JDFrameLoading mJDFrameLoading;

    private EditText searchTextET;

    /**
     * Taken from the "cityId" argument, and 0 when no arguments were given; it filters the village
     * request and is sent with the add request.
     */
    private int cityId;

    /**
     * Created on the first add and reused for later ones.
     */
    private MaterialDialog progressDialog = null;

    /**
     * The callback is stored under "xiaoqu" before the activity starts, and the city id travels in
     * the argument bundle read in onCreateView.
     */
    public static void goTo(Activity activity, int cityId, MGlobalCacheManager.OnCacheCallBack<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData> onCacheCallBack) {
        MGlobalCacheManager.getInstance().put("xiaoqu", "xiaoqu", onCacheCallBack);
        Bundle bundle = new Bundle();
        bundle.putInt("cityId",cityId);
        AppNoAdjustActivity.start(activity,CCCommunityAllChoiceFragment.class,bundle);
    }

    /**
     * 设置右边菜单中，指定字母在列表中显示的位置；当点击右边菜单中的某一字母后调用；
     *
     * @param indexText
     */
    public void scrollToPositionWithOffset(String indexText) {
        // The adapter exists only after data has been loaded, so letter taps before then do
        // nothing. The row for the letter is only scrolled into view, with no offset.
        if (singleSelectForRecyclerIndexViewManager.adapter != null) {
            int position = singleSelectForRecyclerIndexViewManager.adapter.getPositionByItem(indexText);
            //定位到头部
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * 将列表滚动到选中项的位置；
     */
    public void scrollToCheckedPositionWithOffset() {
        if (singleSelectForRecyclerIndexViewManager.adapter != null) {
            // Stays -1 when no row matches the user's current community.
            int checkedPosition = -1;

            // This local list is the manager's current list, which may be filtered, and it shadows
            // the field of the same name.
            ArrayList<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData> dataList = singleSelectForRecyclerIndexViewManager.getDataList();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    CCSingleSelectForRecyclerIndexViewManager.SingleIndexData singleIndexData = dataList.get(i);
                    if (singleIndexData.isChecked) {
                        checkedPosition = i;
                        break;
                    }
                }
            }

            if (mLayoutManager != null) {
                // The checked row lands 37 dp (converted to pixels) below the top of the list
                // instead of flush against it.
                mLayoutManager.scrollToPositionWithOffset(checkedPosition, (int) MDisplayUtil.getPxFromDp(37));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.xiaoqu_choice_fragment, container, false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mIndexView = (MIndexView) contentView.findViewById(R.id.mIndexView);

        //**************************字母列表设置******************************//
        mIndexView.setTextColor(Color.parseColor("#156AFF"));
        mIndexView.setTextSize((int) MDisplayUtil.getPxFromSp(12));
        // With no pop view, touching a letter only scrolls the list.
        mIndexView.setPopTextView(null);
        mIndexView.setOnTouchLetterChangeListener(new OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(String letter) {
                scrollToPositionWithOffset(letter);
            }
        });


        //**************************重新定义界面的LayoutManager、adapter等******************************//
        // LayoutManager
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);

        //添加分割线
        final DividerDecoration itemDecoration = new DividerDecoration(mActivity);
        itemDecoration.paddingLeft = (int) MDisplayUtil.getPxFromDp(15);
        itemDecoration.paddingRight = (int) MDisplayUtil.getPxFromDp(20);
        recyclerView.addItemDecoration(itemDecoration);

        //设置item的点击事件
        recyclerView.addOnItemTouchListener(new MRecyclerItemClickListener(mActivity, new MRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the manager's current list, so after filtering a tap maps
                // to the filtered entry, not the full list.
                final CCSingleSelectForRecyclerIndexViewManager.SingleIndexData singleIndexData = singleSelectForRecyclerIndexViewManager.getDataList().get(position);
                if (MUserManager.getInstance().isLoginAndNotCareCommunity()) {
                    addUserVillage(singleIndexData);
                }else {
                    //去登录
                    MUserManager.getInstance().doLogin(mActivity, new MUserManager.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            // The add runs only after login succeeds; a failed login leaves the
                            // screen as it was.
                            addUserVillage(singleIndexData);
                        }

                        @Override
                        public void onLoginFailure(String failureMsg) {

                        }
                    });
                }

            }
        }));

        //列表数据与索引管理
        singleSelectForRecyclerIndexViewManager = new CCSingleSelectForRecyclerIndexViewManager(mActivity, recyclerView, dataList);



        mJDFrameLoading = (JDFrameLoading) contentView.findViewById(R.id.mJDFrameLoading);
        searchTextET = (EditText) contentView.findViewById(R.id.searchTextET);

        Bundle bundle = getArguments();
        if (bundle != null) {
            cityId = bundle.getInt("cityId", 0);
        }

        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh retries the same request for the same city.
                getVillageByRegion();
            }
        });

        getVillageByRegion();
        return contentView;
    }

    private void getVillageByRegion() {
        //根据地区获取小区信息
        GetVillageByRegionRequestModel requestModel = new GetVillageByRegionRequestModel();
        requestModel.data.cityId = cityId;
        // The offline check comes before the loading view is shown, so when offline only a toast
        // appears and the layout keeps its previous state.
        if (! MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        MApiManager.getService().getVillageByCity(requestModel).enqueue(new OnRetrofitCallbackListener<GetVillageByRegionResponseModel>(mActivity) {
            @Override
            public void onSuccess(final GetVillageByRegionResponseModel responseModel) {
                if (responseModel != null && responseModel.data != null) {
                    // The server message is shown as a toast even when the request succeeds.
                    MToastUtil.show(responseModel.message);
                    if (responseModel.data.villageList.size() > 0) {

                        mJDFrameLoading.hideAll();

                        // The watcher keeps this response's full village list, so each search
                        // rebuilds from the complete list, never from the last filtered result.
                        searchTextET.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String searchStr = s.toString().trim();
                                // Non-empty trimmed text keeps villages whose name contains it,
                                // case-sensitively: "Park" matches "North Park" but not "north
                                // park". Villages with an empty name are dropped.
                                if (!TextUtils.isEmpty(searchStr)) {
                                    dataList.clear();

                                    int tmpCommunityId = MUserManager.getInstance().getTmpCurrentCommunityId();

                                    for (VillageList villageList : responseModel.data.villageList) {
                                        if (!TextUtils.isEmpty(villageList.villageName) && villageList.villageName.contains(searchStr)) {
                                            // The comparison uses the full id, before it is
                                            // narrowed to int for SingleIndexData.
                                            boolean isChecked = tmpCommunityId == villageList.id;

                                            dataList.add(new CCSingleSelectForRecyclerIndexViewManager.SingleIndexData((int) villageList.id, villageList.villageName, villageList, isChecked));
                                        }
                                    }

                                    singleSelectForRecyclerIndexViewManager.notifyDataSetChanged(dataList);
                                }else {

                                    // Empty search text lists every village, including those with
                                    // an empty name.
                                    dataList.clear();

                                    int tmpCommunityId = MUserManager.getInstance().getTmpCurrentCommunityId();

                                    for (VillageList villageList : responseModel.data.villageList) {
                                        boolean isChecked = tmpCommunityId == villageList.id;
                                        dataList.add(new CCSingleSelectForRecyclerIndexViewManager.SingleIndexData((int) villageList.id, villageList.villageName, villageList, isChecked));
                                    }

                                    singleSelectForRecyclerIndexViewManager.notifyDataSetChanged(dataList);
                                }

                                // The adapter is reset before the letter bar is rebuilt from its
                                // character list and before scrolling, so both use the fresh rows.
                                singleSelectForRecyclerIndexViewManager.adapter.resetDataChanged(dataList);
                                //重新更新右侧(A-Z)滑动条
                                MIndexViewStickyHeadersAdapter.updateIndexView(mIndexView, singleSelectForRecyclerIndexViewManager.adapter.getCharacterList());
                                //定位选中项
                                scrollToCheckedPositionWithOffset();
                            }
                        });
                        // Clearing the text triggers afterTextChanged with an empty string, which
                        // fills the list with every village for the first display.
                        searchTextET.setText("");

                    }else {
                        // An empty village list and a missing response body both end in the
                        // no-data view.
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }
                }else {
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // A failed request shows the network-error view with the server message, and its
                // refresh click retries the request.
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, errorMsg, true);
            }
        });
    }

    /**
     * Posts the city and village ids. When offline it returns after a toast without calling the
     * callback or closing the screen.
     */
    private void addUserVillage(final CCSingleSelectForRecyclerIndexViewManager.SingleIndexData singleIndexData) {
        AddUserVillageRequestModel requestModel = new AddUserVillageRequestModel();
        requestModel.data.communityCityId = cityId;
        requestModel.data.communityVillageId = singleIndexData.getId();

        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        if (progressDialog == null) {
            progressDialog = MDialogUtil.getProgressDialog(mActivity);
        }
        progressDialog.show();
        MApiManager.getService().addUserVillage(requestModel).enqueue(new OnRetrofitCallbackListener<AddUserVillageResponseModel>(mActivity) {
            @Override
            public void onSuccess(AddUserVillageResponseModel responseModel) {
                // The dialog is dismissed first on both outcomes, before the callback runs and the
                // activity closes.
                progressDialog.dismiss();
                if (responseModel != null) {
                    MToastUtil.show(responseModel.message);
                }

                try {
                    MGlobalCacheManager.OnCacheCallBack<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData> onCacheCallBack = MGlobalCacheManager.getInstance().get("xiaoqu", "xiaoqu");
                    if (onCacheCallBack != null) {
                        // The caller receives the tapped item and decides what to do next.
                        onCacheCallBack.onSuccess(singleIndexData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The entry is removed only after the relay, so the lookup above still finds it.
                MGlobalCacheManager.getInstance().clean("xiaoqu");
                mActivity.finish();
            }

            @Override
            public void onFailure(int statusCode, String failureMsg) {
                progressDialog.dismiss();
                MToastUtil.show(failureMsg);

                try {
                    MGlobalCacheManager.OnCacheCallBack<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData> onCacheCallBack = MGlobalCacheManager.getInstance().get("xiaoqu", "xiaoqu");
                    if (onCacheCallBack != null) {
                        // A failed add still sends the tapped item, unlike back press, so the
                        // caller can show the name it tried to add.
                        onCacheCallBack.onFailure(singleIndexData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MGlobalCacheManager.getInstance().clean("xiaoqu");
                mActivity.finish();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        try {
            MGlobalCacheManager.OnCacheCallBack<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData> onCacheCallBack = MGlobalCacheManager.getInstance().get("xiaoqu", "xiaoqu");
            if (onCacheCallBack != null) {
                // null separates leaving the screen from a failed add, which passes the item.
                onCacheCallBack.onFailure(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MGlobalCacheManager.getInstance().clean("xiaoqu");

        mActivity.finish();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        // Skipping removal during a configuration change keeps the callback for the recreated
        // fragment. A null activity counts as a final destroy.
        if (activity == null || !activity.isChangingConfigurations()) {
            MGlobalCacheManager.getInstance().clean("xiaoqu");
        }
    }
}
