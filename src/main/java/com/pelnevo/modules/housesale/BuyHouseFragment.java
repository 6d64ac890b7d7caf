/*
 * Shows a form for a buyer's or renter's housing request and posts it to the server. goTo stores
 * the buy/rent flag in the arguments, onAttach reads it back, and onCreateView uses it to pick the
 * label and title text. The commit button calls addBuyersHouseInfo, which builds the request from
 * the fields, checks the network and the community field, and then enqueues the call. One progress
 * dialog is created lazily and reused across submissions. Success dismisses it and sends a back
 * key event, while failure dismisses it and shows the server message.
 */
package com.pelnevo.modules.housesale;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddBuyersHouseInfoRequestModel;
import com.pelnevo.service.model.AddBuyersHouseInfoResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.titlebar.MTitleBar;

public class BuyHouseFragment extends BaseFragment {

    private MTitleBar mTitleBar;
    private EditText mCommunitiesET,mAreaET,mYuSuanET;
    private EditText phoneET,nameET;
    private MaterialDialog progressDialog = null;
    /**
     * Defaults to buy mode. It stays true when the fragment has no arguments or the key is absent,
     * and its value only matters once onAttach has run.
     */
    private boolean isFromBuyHouse = true;

    public static void goTo(Activity activity,boolean isFromBuyHouse){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromBuyHouse",isFromBuyHouse);
        MCommonActivity.start(activity,BuyHouseFragment.class,bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments()!=null){
            // Read in onAttach so the flag is set before onCreateView chooses the label and title
            // text.
            isFromBuyHouse = getArguments().getBoolean("isFromBuyHouse",true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buy_house_fragment, container, false);
        TextView mBtnCommit = (TextView) view.findViewById(R.id.mBtnCommit);
        mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        mCommunitiesET = (EditText) view.findViewById(R.id.mCommunitiesET);
        mAreaET = (EditText) view.findViewById(R.id.mAreaET);
        mYuSuanET = (EditText) view.findViewById(R.id.mYuSuanET);
        phoneET = (EditText)view.findViewById(R.id.phoneET);
        nameET = (EditText)view.findViewById(R.id.nameET);

        TextView labelTV = (TextView) view.findViewById(R.id.label);
        labelTV.setText(isFromBuyHouse?"买房":"租房");
        mTitleBar.titleText.setText(isFromBuyHouse?"我要买房":"我要租房");
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBuyersHouseInfo(true);
            }
        });
        return view;
    }

    /**
     * The commit button passes true. With false, the request runs without showing or dismissing
     * the progress dialog.
     */
    private void addBuyersHouseInfo(final boolean isShowDialog){
        AddBuyersHouseInfoRequestModel addBuyersHouseInfoRequestModel = new AddBuyersHouseInfoRequestModel();
        addBuyersHouseInfoRequestModel.data.intentionCommunity = mCommunitiesET.getText().toString().trim();
        addBuyersHouseInfoRequestModel.data.intentionArea = mAreaET.getText().toString().trim();
        // An empty or non-numeric budget throws NumberFormatException, which is swallowed.
        // budgetPrice then keeps the model's own value and the request still goes out.
        try {
            addBuyersHouseInfoRequestModel.data.budgetPrice = Double.parseDouble(mYuSuanET.getText().toString().trim());
        }catch (Exception  e){
        }

        // houseType follows the mode: 0 for buy and 1 for rent, matching the flag passed to goTo.
        addBuyersHouseInfoRequestModel.data.houseType = isFromBuyHouse?0L:1L;
        addBuyersHouseInfoRequestModel.data.linkMan = nameET.getText().toString().trim();
        addBuyersHouseInfoRequestModel.data.linkPhone= phoneET.getText().toString().trim();
        // The network check runs before field validation, so an offline user sees the network
        // error even when the form is empty.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        // Only the community is required here. Area, budget, name and phone may all be sent empty.
        if (TextUtils.isEmpty(addBuyersHouseInfoRequestModel.data.intentionCommunity)){
            MToastUtil.show("请填写意向小区");
            return;
        }

        if (isShowDialog) {
            // The dialog is built once per fragment and reused, so each later submission shows the
            // same instance.
            if (progressDialog == null) {
                progressDialog = MDialogUtil.getProgressDialog(mActivity);
            }
            progressDialog.show();
        }
        MApiManager.getService().addBuyersHouseInfo(addBuyersHouseInfoRequestModel).enqueue(new OnRetrofitCallbackListener<AddBuyersHouseInfoResponseModel>(mActivity) {
            @Override
            public void onSuccess(AddBuyersHouseInfoResponseModel responseModel) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                if (responseModel != null) {
                    MToastUtil.show(responseModel.message);
                }
                // The form is left only on success. onFailure keeps it open with the user's input
                // so they can retry.
                MKeyEventUtil.sendKeyBackEvent(mActivity);
            }

            @Override
            public void onFailure(int status, String message) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                MToastUtil.show(message);
            }
        });
    }
}
