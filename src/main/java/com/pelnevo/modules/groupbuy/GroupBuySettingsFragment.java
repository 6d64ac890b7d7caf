/*
 * Shows and saves a single on/off group-buy setting. onCreateView wires a radio group that writes
 * the chosen status into the shared requestModel, a save button, and a retry action, then starts a
 * fetch at once. doGetRequest copies the server's current status into requestModel and checks the
 * matching radio button. doUpdateRequest sends requestModel and then fetches again, whether the
 * save succeeded or failed, so the screen ends up showing the server's value.
 */
package com.pelnevo.modules.groupbuy;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetGoodsGrouponSettingRequestModel;
import com.pelnevo.service.model.GetGoodsGrouponSettingResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;

/**
 * 拼团信息设置
 */
public class GroupBuySettingsFragment extends BaseFragment {

    private JDFrameLoading mJDFrameLoading;
    private TextView descriptionTV;
    /**
     * Shared by three paths: the radio listener writes it, doGetRequest syncs it from the server,
     * and doUpdateRequest sends it. Its data field is dereferenced directly, so it must be
     * non-null.
     */
    private GetGoodsGrouponSettingRequestModel requestModel = new GetGoodsGrouponSettingRequestModel();
    private RadioButton mYes;
    private RadioButton mNo;

    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, GroupBuySettingsFragment.class, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.group_buy_settings_fragment, container, false);
        TextView mBtnSave = mView.findViewById(R.id.mBtnSave);
        descriptionTV = mView.findViewById(R.id.descriptionTV);
        mJDFrameLoading = mView.findViewById(R.id.mJDFrameLoading);
        RadioGroup mRadioGroup = mView.findViewById(R.id.mRadioGroup);
        mYes = mView.findViewById(R.id.mYes);
        mNo = mView.findViewById(R.id.mNo);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Yes maps to status 0 (on) and No to status 1 (off). Any other id leaves the
                // status unchanged.
                if (R.id.mYes == checkedId) {
                    //开启
                    requestModel.data.goodsGrouponStatus = 0;
                } else if (R.id.mNo == checkedId) {
                    //关闭
                    requestModel.data.goodsGrouponStatus = 1;
                }
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doUpdateRequest();
            }
        });
        // The listener is already attached, so this sets the status to 0 until the fetch below
        // replaces it.
        mYes.setChecked(true);
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGetRequest();
            }
        });
        // Fills the screen from the server. The retry listener above repeats this call after a
        // failure.
        doGetRequest();
        return mView;
    }

    public void doGetRequest() {
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        // Sends a new, empty request model rather than requestModel, because the read needs none
        // of the edited state.
        MApiManager.getService().getGoodsGrouponSetting(new GetGoodsGrouponSettingRequestModel()).enqueue(new OnRetrofitCallbackListener<GetGoodsGrouponSettingResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetGoodsGrouponSettingResponseModel model) {
                mJDFrameLoading.hideAll();
                // If the body or its data is null, the loading view is hidden but the radios keep
                // their current state.
                if (model != null && model.data != null) {
                    requestModel.data.goodsGrouponStatus = model.data.goodsGrouponStatus;//同步一下之前的状态
                    descriptionTV.setText(Html.fromHtml(model.data.description));
                    // Status 0 checks Yes. Any other value, for example 1, checks No.
                    boolean isOpen = model.data.goodsGrouponStatus == 0;
                    if (isOpen) {
                        mYes.setChecked(true);
                    } else {
                        mNo.setChecked(true);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the error view with the message. The refresh listener set in onCreateView
                // retries from there.
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, msg, true);
            }
        });
    }

    public void doUpdateRequest() {
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        MApiManager.getService().updateGoodsGrouponSetting(requestModel).enqueue(new OnRetrofitCallbackListener<GetGoodsGrouponSettingResponseModel>(mActivity) {

            @Override
            public void onSuccess(GetGoodsGrouponSettingResponseModel body) {
                mJDFrameLoading.hideAll();
                // Shows an empty toast when there is no body.
                MToastUtil.show(null == body ? "" : body.message);
                // Refetches after a save so the radios show what the server actually stored.
                doGetRequest();
            }

            @Override
            public void onFailure(int code, String msg) {
                mJDFrameLoading.hideAll();
                MToastUtil.show(msg);
                // Refetches after a failure as well, which puts back the server's value and
                // discards the unsaved choice.
                doGetRequest();
            }
        });
    }
}
