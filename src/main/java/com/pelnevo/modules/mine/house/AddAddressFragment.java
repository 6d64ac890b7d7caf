/*
 * Lets the user pick a building and then a room in it, each through a SingleChoiceFragment list,
 * and returns the two chosen texts to a caller's callback. The callback travels through
 * MGlobalCacheManager under TAG: goTo stores it before the host activity starts, and onAttach
 * reads it back. The building choice is saved in preferences and restored on the next creation.
 * The room list is loaded with the chosen building's id, so the room picker refuses to open until
 * a building is set. Choosing a room, or pressing back, reports to the callback, removes the cache
 * entry and finishes the activity.
 */
package com.pelnevo.modules.mine.house;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppUtil;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.OnCacheHandler;
import com.pelnevo.common.OnRequestCallbackListener;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.EmptyRequestModel;
import com.pelnevo.service.model.GetVillageBuildingResponseModel;
import com.pelnevo.service.model.GetVillageRoomByBuildIdRequestModel;
import com.pelnevo.service.model.GetVillageRoomByBuildIdResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.base.MFragment;
import com.renlelix.util.MPreferencesUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.widget.indexview.base.MIndexEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:添加地址
 */
public class AddAddressFragment extends BaseFragment implements MFragment.OnBackPressedListener {
    /**
     * Used as both the group and the key of the cache entry that holds the caller's callback.
     */
    public static String TAG = AddAddressFragment.class.getSimpleName();

    private TextView select0, select1;

    /**
     * Current building selection; null until one is picked or restored from preferences, and the
     * room click is blocked while it is null.
     */
    private MIndexEntity mSelect0Entity;

    private MIndexEntity mSelect1Entity;

    /**
     * Read from the cache in onAttach; stays null when the screen was opened by the goTo overload
     * that takes no callback and no entry under TAG remains.
     */
    private MGlobalCacheManager.OnCacheCallBack<LouHaoFangHaoEntity> callBack;

    /**
     * The callback must be in the cache before the activity starts, because onAttach reads it from
     * there; a second call replaces the stored entry.
     */
    public static void goTo(Activity mActivity, MGlobalCacheManager.OnCacheCallBack<LouHaoFangHaoEntity> callBack) {
        MGlobalCacheManager.getInstance().put(AddAddressFragment.TAG, AddAddressFragment.TAG, callBack);
        MCommonActivity.start(mActivity, AddAddressFragment.class, null);
    }

    /**
     * Stores no callback, so a room pick only saves preferences and closes the screen without
     * reporting anywhere.
     */
    public static void goTo(Activity mActivity) {
        MCommonActivity.start(mActivity, AddAddressFragment.class, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast of whatever sits under TAG; gives null if nothing was stored.
        callBack = (MGlobalCacheManager.OnCacheCallBack<LouHaoFangHaoEntity>) MGlobalCacheManager.getInstance().get(TAG, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_address_fragment, container, false);
        LinearLayout selectLayout0 = (LinearLayout) view.findViewById(R.id.selectLayout0);
        LinearLayout selectLayout1 = (LinearLayout) view.findViewById(R.id.selectLayout1);

        select0 = (TextView) view.findViewById(R.id.select0);
        select1 = (TextView) view.findViewById(R.id.select1);

        // Restore the last building only if both a non-empty name and an id above 0 were saved;
        // the default id 0 means "no selection", so a saved name with id 0 is ignored.
        String s0 = MPreferencesUtil.getInstance().getString("select0Name");
        int i0 = MPreferencesUtil.getInstance().getInt("select0Id", 0);
        if (!TextUtils.isEmpty(s0) && i0 > 0) {
            mSelect0Entity = new MIndexEntity(i0, s0);
            select0.setText(mSelect0Entity.getText());
        }

        // The logo resource depends on AppUtil.isJiDuoJiaYuan().
        if (AppUtil.isJiDuoJiaYuan()) {
            ((ImageView) view.findViewById(R.id.logo_image_view)).setImageResource(R.drawable.logo_blue);//logo
        } else {
            ((ImageView) view.findViewById(R.id.logo_image_view)).setImageResource(R.drawable.logo_caicang_blue);//logo
        }

        selectLayout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SingleChoiceFragment gets two things: a result callback, and an OnCacheHandler
                // that loads the list it shows.
                SingleChoiceFragment.goTo(mActivity, "楼栋号", new MGlobalCacheManager.OnCacheCallBack<MIndexEntity>() {
                    @Override
                    public void onSuccess(MIndexEntity entity) {
                        // Assigned before the null check, so a null result clears the in-memory
                        // selection while the label and preferences keep the old building.
                        mSelect0Entity = entity;
                        if (mSelect0Entity != null) {
                            select0.setText(mSelect0Entity.getText());

                            MPreferencesUtil.getInstance().putString("select0Name", mSelect0Entity.getText());
                            MPreferencesUtil.getInstance().putInt("select0Id", mSelect0Entity.getId());
                        }
                    }

                    // A failed or cancelled building pick changes nothing and keeps this screen
                    // open.
                    @Override
                    public void onFailure(MIndexEntity entity) {

                    }
                }, new OnCacheHandler<String, List<MIndexEntity>>() {
                    @Override
                    public void handle(Context context, String tag, final OnRequestCallbackListener<List<MIndexEntity>> callbackListener) {
                        MApiManager.getService().getVillageBuilding(new EmptyRequestModel())
                                .enqueue(new OnRetrofitCallbackListener<GetVillageBuildingResponseModel>(context) {
                            @Override
                            public void onSuccess(GetVillageBuildingResponseModel response) {
                                List<MIndexEntity> number = new ArrayList<>();
                                if (response != null) {
                                    // A null response still leads to onSuccess with an empty list;
                                    // buildings with an empty number are skipped and the rest
                                    // become (id, building number) entries.
                                    for (GetVillageBuildingResponseModel.LouHaoEntity entity : response.data.buildingList) {
                                        if (!TextUtils.isEmpty(entity.buildingNo)) {
                                            number.add(new MIndexEntity(entity.id, entity.buildingNo));
                                        }
                                    }
                                }
                                callbackListener.onSuccess(number);
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                callbackListener.onFailure(code, error);
                            }
                        });
                    }
                });
            }
        });

        selectLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rooms are fetched by building id, so a building must be chosen first.
                if (mSelect0Entity == null) {
                    MToastUtil.show("请先选择楼号");
                } else {
                    SingleChoiceFragment.goTo(mActivity, "房号", new MGlobalCacheManager.OnCacheCallBack<MIndexEntity>() {
                        @Override
                        public void onSuccess(MIndexEntity entity) {
                            mSelect1Entity = entity;
                            if (mSelect1Entity != null) {
                                select1.setText(mSelect1Entity.getText());
                                MPreferencesUtil.getInstance().putString("select1Name", mSelect1Entity.getText());
                                MPreferencesUtil.getInstance().putInt("select1Id", mSelect1Entity.getId());
                            }

                            // Exceptions thrown by the caller's callback are caught so that
                            // cleanup and finish still run.
                            try {
                                if (callBack != null) {
                                    // The pair is reported only when both selections are non-null;
                                    // otherwise the caller receives null.
                                    if (mSelect1Entity != null && mSelect0Entity != null) {
                                        callBack.onSuccess(new LouHaoFangHaoEntity(mSelect0Entity.getText(), mSelect1Entity.getText()));
                                    } else {
                                        callBack.onSuccess(null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The cache entry is removed before finishing, so the callback is not
                            // kept after this screen closes.
                            MGlobalCacheManager.getInstance().clean(TAG);
                            mActivity.finish();
                        }

                        @Override
                        public void onFailure(MIndexEntity entity) {
                            // The failure path mirrors the success path: it saves any returned
                            // room and then reports through the caller's onFailure.
                            mSelect1Entity = entity;
                            if (mSelect1Entity != null) {
                                select1.setText(mSelect1Entity.getText());
                                MPreferencesUtil.getInstance().putString("select1Name", mSelect1Entity.getText());
                                MPreferencesUtil.getInstance().putInt("select1Id", mSelect1Entity.getId());
                            }
                            try {
                                if (callBack != null) {
                                    if (mSelect0Entity != null && mSelect1Entity != null) {
                                        callBack.onFailure(new LouHaoFangHaoEntity(mSelect0Entity.getText(), mSelect1Entity.getText()));
                                    } else {
                                        callBack.onFailure(null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MGlobalCacheManager.getInstance().clean(TAG);
                            mActivity.finish();
                        }
                    }, new OnCacheHandler<String, List<MIndexEntity>>() {
                        @Override
                        public void handle(Context context, String tag, final OnRequestCallbackListener<List<MIndexEntity>> callbackListener) {
                            GetVillageRoomByBuildIdRequestModel model = new GetVillageRoomByBuildIdRequestModel();
                            // The building id is read when the list loads, not when the click
                            // happens.
                            model.data.buildId = mSelect0Entity.getId();
                            MApiManager.getService().getVillageRoomByBuildId(model)
                                    .enqueue(new OnRetrofitCallbackListener<GetVillageRoomByBuildIdResponseModel>(context) {
                                @Override
                                public void onSuccess(GetVillageRoomByBuildIdResponseModel response) {
                                    List<MIndexEntity> number = new ArrayList<>();
                                    if (response != null) {
                                        for (GetVillageRoomByBuildIdResponseModel.FangHaoEntity entity : response.data.roomList) {
                                            // Rooms with an empty address are skipped; each
                                            // remaining room becomes an (id, address) entry.
                                            if (!TextUtils.isEmpty(entity.roomAddress)) {
                                                number.add(new MIndexEntity(entity.id, entity.roomAddress));
                                            }
                                        }
                                    }
                                    callbackListener.onSuccess(number);
                                }

                                @Override
                                public void onFailure(int code, String error) {
                                    callbackListener.onFailure(code, error);
                                }
                            });
                        }
                    });
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        // The entry is kept during a configuration change, so the recreated fragment's onAttach
        // can still find the callback; in all other cases it is removed.
        if (activity == null || !activity.isChangingConfigurations()) {
            MGlobalCacheManager.getInstance().clean(TAG);
        }
    }

    @Override
    public boolean onBackPressed() {
        try {
            if (callBack != null) {
                callBack.onFailure(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MGlobalCacheManager.getInstance().clean(TAG);
        mActivity.finish();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Activity activity = getActivity();
        // Same rule as onDestroy; this one runs first, so the entry is usually gone by the time
        // onDestroy runs.
        if (activity == null || !activity.isChangingConfigurations()) {
            MGlobalCacheManager.getInstance().clean(TAG);
        }
    }

    /**
     * Result handed to the caller: the display texts of the building and the room, not their ids.
     */
    public static class LouHaoFangHaoEntity {
        public String buildingNo = "";//楼号

        public String roomAddress = "";//房号

        public LouHaoFangHaoEntity(String p_buildingNo, String p_roomAddress) {
            buildingNo = p_buildingNo;
            roomAddress = p_roomAddress;
        }
    }
}
