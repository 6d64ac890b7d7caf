/*
 * Collects a house sale or rental listing from a form and posts it to the backend. goTo packs the
 * mode flag into the fragment arguments, and onAttach reads it back before onCreateView uses it to
 * choose the label and title text. The community field is filled from MUserManager when the view
 * is created and again whenever it is tapped. addSellsHouseInfo builds the request from the
 * trimmed field text, checks the network and the address, and shows a shared progress dialog. On
 * success it toasts any server message and sends a back key to leave the screen; on failure it
 * toasts the message and keeps the form.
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
import com.pelnevo.database.model.CommunityModel;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddSellsHouseInfoRequestModel;
import com.pelnevo.service.model.AddSellsHouseInfoResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.titlebar.MTitleBar;

public class SaleHouseFragment extends BaseFragment {
    private MTitleBar mTitleBar;

    private EditText addressET;
    private EditText houseInfoTV;
    private EditText mYuSuanET;
    private EditText phoneET;
    private TextView renZhengAddressTV;
    private EditText nameET;

    /**
     * Defaults to sale mode. onAttach overwrites it from the arguments, and it drives the label
     * and title text and the houseType sent to the server (0 for sale, 1 otherwise).
     */
    private boolean isFromSaleHouse = true;

    /**
     * The bundle key must match the one read in onAttach, or the mode silently falls back to sale.
     */
    public static void goTo(Activity activity, boolean isFromSaleHouse){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromSaleHouse",isFromSaleHouse);
        MCommonActivity.start(activity, SaleHouseFragment.class, bundle);
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment started without arguments keeps the default of true.
        if (getArguments()!=null){
            isFromSaleHouse=getArguments().getBoolean("isFromSaleHouse",true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sale_house_fragment, container, false);

        TextView mBtnCommit = (TextView) view.findViewById(R.id.mBtnCommit);
        mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        renZhengAddressTV = (TextView) view.findViewById(R.id.renZhengAddressTV);
        addressET = (EditText) view.findViewById(R.id.addressET);
        houseInfoTV = (EditText) view.findViewById(R.id.houseInfoTV);
        phoneET = (EditText) view.findViewById(R.id.phoneET);
        nameET = (EditText) view.findViewById(R.id.nameET);
        mYuSuanET = (EditText) view.findViewById(R.id.mYuSuanET);
        TextView label = (TextView) view.findViewById(R.id.label);

        label.setText(isFromSaleHouse?"卖房":"出租");
        mTitleBar.titleText.setText(isFromSaleHouse?"我要卖房":"我要出租");

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSellsHouseInfo(true);
            }
        });

        renZhengAddressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCurrentCommunity();
            }
        });
        // Fills the community name once at creation. The tap listener re-reads it, so a community
        // set later appears without rebuilding the view.
        showCurrentCommunity();
        return view;
    }
    private void showCurrentCommunity(){
        // The text is set only when the login check passes and a temporary community exists;
        // otherwise the field keeps whatever text it already shows.
        if (MUserManager.getInstance().isLoginAndNotCareCommunity()){
            CommunityModel tmpCurrentCommunityModel = MUserManager.getInstance().getTmpCurrentCommunityModel();
            if (tmpCurrentCommunityModel!=null){
                renZhengAddressTV.setText(tmpCurrentCommunityModel.getCommunityName());
            }
        }
    }


    /**
     * isShowDialog decides whether the progress dialog is shown here and dismissed in both
     * callbacks; the only caller passes true.
     */
    private void addSellsHouseInfo(final boolean isShowDialog){
        AddSellsHouseInfoRequestModel requestModel = new AddSellsHouseInfoRequestModel();
        // The address sent is whatever the community field shows, which may still be the layout's
        // own text if no community was ever filled in.
        requestModel.data.myaddress=renZhengAddressTV.getText().toString().trim();
        requestModel.data.houseAddress=addressET.getText().toString().trim();
        requestModel.data.houseContent=houseInfoTV.getText().toString().trim();
        try {
            // For example "12.5" gives 12.5, while "" or "abc" throws NumberFormatException, which
            // the catch swallows.
            requestModel.data.budgetPrice=Double.parseDouble(mYuSuanET.getText().toString().trim());
        } catch (Exception e) {
            // budget stays unset when the input is not a number
        }
        requestModel.data.houseType=isFromSaleHouse?0L:1L;
        requestModel.data.linkMan=nameET.getText().toString().trim();
        requestModel.data.linkPhone=phoneET.getText().toString().trim();

        // The request is built first and validated afterwards. The network is checked before the
        // address, so an offline user sees the network error even when the address is empty.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        if (TextUtils.isEmpty(requestModel.data.houseAddress)) {
            MToastUtil.show("请填写地址");
            return;
        }
        if (isShowDialog) {
            // The dialog is created lazily on the first submit and reused for later ones.
            if (progressDialog == null)
                progressDialog = MDialogUtil.getProgressDialog(mActivity);
            progressDialog.show();
        }
        MApiManager
                .getService()
                .addSellsHouseInfo(requestModel)
                .enqueue(new OnRetrofitCallbackListener<AddSellsHouseInfoResponseModel>(mActivity) {
                    @Override
                    public void onSuccess(AddSellsHouseInfoResponseModel responseModel) {
                        if (isShowDialog) {
                            progressDialog.dismiss();
                        }
                        if (responseModel != null && !TextUtils.isEmpty(responseModel.message)) {
                            MToastUtil.show(responseModel.message);
                        }
                        // Sends a back key event to close the screen after any success, whether or
                        // not a message was shown.
                        MKeyEventUtil.sendKeyBackEvent(mActivity);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isShowDialog) {
                            progressDialog.dismiss();
                        }
                        // The form is left filled in, so the user can correct it and submit again.
                        if (!TextUtils.isEmpty(msg)) {
                            MToastUtil.show(msg);
                        }
                    }
                });

    }

    /**
     * Shared by addSellsHouseInfo and its callbacks. It stays null until the first submit that
     * shows a dialog.
     */
    private MaterialDialog progressDialog = null;

}
