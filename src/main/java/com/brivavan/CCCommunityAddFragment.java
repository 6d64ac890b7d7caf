/*
 * Lets the user pick a city and then a community to add, and passes the result back to the screen
 * that opened it through a callback stored in MGlobalCacheManager under the key "addxiaoqu". The
 * chosen city is saved in preferences and restored the next time the view is created. Picking the
 * community is handed to CCCommunityAllChoiceFragment, which calls back after its own add request.
 * On success this screen refreshes the user's community details, relays the item to the stored
 * callback, removes the entry and moves to the main activity. Back press relays onFailure(null)
 * before removing the entry, and destruction removes it unless the activity is only being
 * recreated.
 */
package com.brivavan;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppUtil;
import com.brivavan.util.CCSingleSelectForRecyclerIndexViewManager;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MCommonShowTextFragment;
import com.pelnevo.modules.mine.house.CityChoiceFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetUserInfoResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.base.MFragment;
import com.renlelix.util.MPreferencesUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.widget.indexview.base.MIndexEntity;
import com.renlelix.widget.titlebar.MTitleBar;

public class CCCommunityAddFragment extends BaseFragment implements MFragment.OnBackPressedListener{

    private LinearLayout mCityListLayout, mXiaoQuListLayout;
    private TextView mCityList, mXiaoQuChoiceBtn;


    /**
     * Selected city, or null until it is restored from preferences or picked. The community row
     * will not open while it is null, because its id is the city filter for the community list.
     */
    private MIndexEntity mIndexEntity;

    /**
     * Registers no callback, so every relay below depends on the null check after each cache
     * lookup.
     */
    public static void goTo(Activity activity) {
        MCommonActivity.start(activity,CCCommunityAddFragment.class,null);
    }

    /**
     * The callback is stored before the activity starts, so it is already in the cache when a pick
     * or back press looks it up.
     */
    public static void goTo(Activity activity, MGlobalCacheManager.OnCacheCallBack<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData> onCacheCallBack) {
        MGlobalCacheManager.getInstance().put("addxiaoqu", "addxiaoqu", onCacheCallBack);
        MCommonActivity.start(activity,CCCommunityAddFragment.class,null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts refreshing the user's community details with no callback; the view is built
        // without waiting for the answer.
        MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(getActivity());


        View contentView = inflater.inflate(R.layout.add_xiaoqu_fragment, container, false);

        MTitleBar mTitleBar = (MTitleBar) contentView.findViewById(R.id.mTitleBar);
        mTitleBar.right0BgView.setVisibility(MUserManager.getInstance().isLoginAndNotCareCommunity() ? View.VISIBLE : View.INVISIBLE);
        mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button is visible only when isLoginAndNotCareCommunity is true;
                // tapping it opens MCommonShowTextFragment with argument 4.
                MCommonShowTextFragment.goTo(mActivity,4);
            }
        });
        if (AppUtil.isJiDuoJiaYuan()) {    //是否是集多家园
            ((ImageView) contentView.findViewById(R.id.logo_image_view)).setImageResource(R.drawable.logo_blue);
        }else {
            ((ImageView) contentView.findViewById(R.id.logo_image_view)).setImageResource(R.drawable.logo_caicang_blue);
            // Outside the isJiDuoJiaYuan variant, the right button is removed entirely (GONE),
            // overriding the visibility set above.
            mTitleBar.right0BgView.setVisibility(View.GONE);
        }

        mCityListLayout = (LinearLayout) contentView.findViewById(R.id.mCityListLayout);
        mXiaoQuListLayout = (LinearLayout) contentView.findViewById(R.id.mXiaoQuListLayout);
        mCityList = (TextView)contentView.findViewById(R.id.mCityList);
        mXiaoQuChoiceBtn = (TextView) contentView.findViewById(R.id.mXiaoQuChoiceBtn);

        String cityName = MPreferencesUtil.getInstance().getString("addxiaoqu_city_name");
        int cityId = MPreferencesUtil.getInstance().getInt("addxiaoqu_city_id", 0);
        // Both values must be present: a stored name with the default id 0 fails the id > 0 test,
        // so no city is restored and the community row stays blocked.
        if (!TextUtils.isEmpty(cityName) && cityId > 0) {
            mIndexEntity = new MIndexEntity(cityId,cityName);
            mCityList.setText(mIndexEntity.getText());
        }

        mCityListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityChoiceFragment.goTo(mActivity, new MGlobalCacheManager.OnCacheCallBack<MIndexEntity>
                        () {
                    @Override
                    public void onSuccess(MIndexEntity data) {
                        // The field is assigned before the null check, so a null pick clears the
                        // city while the label and saved preferences still show the previous one.
                        mIndexEntity = data;
                        if (mIndexEntity != null) {
                            mCityList.setText(mIndexEntity.getText());
                            MPreferencesUtil.getInstance().putString("addxiaoqu_city_name", mIndexEntity.getText());
                            MPreferencesUtil.getInstance().putInt("addxiaoqu_city_id", mIndexEntity.getId());
                        }
                    }

                    // A cancelled or failed city pick keeps whatever city was selected before.
                    @Override
                    public void onFailure(MIndexEntity data) {

                    }
                });
            }
        });

        mXiaoQuListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIndexEntity == null) {
                    MToastUtil.show("请先选择城市");
                    return;
                }
                CCCommunityAllChoiceFragment.goTo(mActivity, mIndexEntity.getId(), new MGlobalCacheManager.OnCacheCallBack<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData>() {
                    @Override
                    public void onSuccess(final CCSingleSelectForRecyclerIndexViewManager.SingleIndexData singleIndexData) {
                        // The relay and navigation wait for this refresh. If it fails, only a log
                        // line is written and the screen stays open with its label unchanged.
                        MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(getActivity(), new OnRetrofitCallbackListener<GetUserInfoResponseModel>() {
                            @Override
                            public void onSuccess(GetUserInfoResponseModel rm) {
                                Log.d("addxiaoqu", "****** 添加小区更新信息成功: tmpCurrentCommunityName=" + MUserManager.getInstance().getTmpCurrentCommunityName());
                                mXiaoQuChoiceBtn.setText(singleIndexData.name);

                                // The callback is looked up before clean() removes it; reversing
                                // these two steps would make the lookup miss.
                                try {
                                    MGlobalCacheManager.OnCacheCallBack<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData> onCacheCallBack = MGlobalCacheManager.getInstance().get("addxiaoqu", "addxiaoqu");
                                    if (onCacheCallBack != null) {
                                        onCacheCallBack.onSuccess(singleIndexData);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                MGlobalCacheManager.getInstance().clean("addxiaoqu");
                                AppUtil.goToMainActivity(mActivity);
                                // finish() is skipped when the activity is gone or already
                                // finishing.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.finish();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String failureMsg) {
                                Log.e("addxiaoqu", "****** 添加小区更新信息失败: tmpCurrentCommunityName=" + MUserManager.getInstance().getTmpCurrentCommunityName() + ", failureMsg=" + failureMsg);
                            }
                        });
                    }

                    @Override
                    public void onFailure(CCSingleSelectForRecyclerIndexViewManager.SingleIndexData data) {
                        // The picker passes the item when its add request fails and null when the
                        // user backs out, so the label changes only in the first case.
                        if (data != null) {
                            mXiaoQuChoiceBtn.setText(data.name);
                        }

                        try {
                            MGlobalCacheManager.OnCacheCallBack<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData> onCacheCallBack = MGlobalCacheManager.getInstance().get("addxiaoqu", "addxiaoqu");
                            if (onCacheCallBack != null) {
                                onCacheCallBack.onFailure(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // After this removal the entry no longer exists, so a later successful
                        // pick on this screen has no callback to relay to.
                        MGlobalCacheManager.getInstance().clean("addxiaoqu");
                    }
                });

            }
        });

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        // Skipping removal during a configuration change keeps the callback for the recreated
        // fragment. A null activity counts as a final destroy.
        if (activity == null || !activity.isChangingConfigurations()) {
            MGlobalCacheManager.getInstance().clean("addxiaoqu");
        }
    }

    @Override
    public boolean onBackPressed() {
        try {
            MGlobalCacheManager.OnCacheCallBack<CCSingleSelectForRecyclerIndexViewManager.SingleIndexData> onCacheCallBack = MGlobalCacheManager.getInstance().get("addxiaoqu", "addxiaoqu");
            if (onCacheCallBack != null) {
                // null tells the caller that the user left without choosing a community.
                onCacheCallBack.onFailure(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MGlobalCacheManager.getInstance().clean("addxiaoqu");

        mActivity.finish();
        // Returning true marks the back event as handled after the activity has been finished.
        return true;
    }
}
