/*
 * Shows the entry screen for fee payment. One row opens WuYeFeeFragment and the other opens
 * CarFeeFragment. goTo starts this activity only after MUserManager's login and community check
 * succeeds and the calling activity is still valid. If the check fails, nothing happens. onCreate
 * also requests the payment description for the user's temporary current community and, when the
 * text is non-empty, shows it in mLabelTV. Otherwise the label keeps the visibility set in the
 * layout.
 */
package com.pelnevo.modules.propertypay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevo.R;
import com.pelnevo.base.BaseActivity;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetCommunityPaymentDescRequestModel;
import com.pelnevo.service.model.GetCommunityPaymentDescResponseModel;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.manager.MGlobalCacheManager;

public class PropertyPayActivity extends BaseActivity {
    private LinearLayout mLayoutWuye;
    private LinearLayout mLayoutCar;
    private TextView mLabelTV;

    public static void goTo(final Activity activity) {
        // The activity is started inside onSuccess, after the check completes, so the screen may
        // not be open yet when goTo returns.
        MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity, new MGlobalCacheManager.OnCacheCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The check can finish after the caller has closed, so the activity is
                        // checked before startActivity is called.
                        if (!MCheckerUtil.isContextValid(activity)) {
                            Log.e("devuser", "GroupBuyActivity.goto:activity==null");
                            return;
                        }
                        // An Intent with no extras is used, so onCreate reads the community from
                        // MUserManager and not from the launch.
                        activity.startActivity(new Intent(activity, PropertyPayActivity.class));
                    }

                    @Override
                    public void onFailure(String errorResponse) {
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.propertypay_activity);
        mLabelTV = (TextView) findViewById(R.id.mLabelTV);
        mLayoutWuye = (LinearLayout) findViewById(R.id.mLayoutWuye);
        mLayoutCar = (LinearLayout) findViewById(R.id.mLayoutCar);
        // Each row opens its fee screen as a new MCommonActivity hosting that fragment, with this
        // activity as the caller.
        mLayoutWuye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WuYeFeeFragment.goTo(PropertyPayActivity.this);
            }
        });
        mLayoutCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarFeeFragment.goTo(PropertyPayActivity.this);
            }
        });

        GetCommunityPaymentDescRequestModel requestModel = new GetCommunityPaymentDescRequestModel();
        // The description is fetched for MUserManager's temporary current community id.
        requestModel.data.communityId =MUserManager.getInstance().getTmpCurrentCommunityId();

        MApiManager.getService()
                .getCommunityPaymentDesc(requestModel)
                .enqueue(new OnRetrofitCallbackListener<GetCommunityPaymentDescResponseModel>(PropertyPayActivity.this) {
                    @Override
                    public void onSuccess(GetCommunityPaymentDescResponseModel model) {
                        String villagePaymentDesc = model.data.villagePaymentDesc;
                        // A null or empty description leaves the label as the layout sets it.
                        if (!TextUtils.isEmpty(villagePaymentDesc)) {
                            mLabelTV.setVisibility(View.VISIBLE);
                            mLabelTV.setText(villagePaymentDesc);
                        }
                    }

                    // A failed request shows nothing and leaves the label in its layout state.
                    @Override
                    public void onFailure(int i, String errorResponse) {

                    }
                });
    }
}
