/*
 * Collects house details (area, address, phone, name) and submits them to the server, expecting an
 * EmptyResponseModel. The commit button calls addSellsHouseInfo. That method parses the area
 * first, fills the request, checks the required text fields and then the network, and finally
 * enqueues the call. The progress dialog is created once and reused. Success dismisses it and
 * sends a back key event, while failure dismisses it and toasts the server message.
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
import com.pelnevo.service.model.AddHouseResourcesMessageRequestModel;
import com.pelnevo.service.model.EmptyResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;

public class HouseCommitFragment extends BaseFragment {

    private EditText mAreaET;
    private EditText phoneET,addressET,nameET;
    private MaterialDialog progressDialog = null;

    public static void goTo(Activity activity){
        // Passes a null bundle, since this fragment reads no arguments.
        MCommonActivity.start(activity, HouseCommitFragment.class, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.house_commit_fragment, container, false);
        phoneET = (EditText)v.findViewById(R.id.phoneET);
        addressET = (EditText)v.findViewById(R.id.addressET);
        nameET = (EditText)v.findViewById(R.id.nameET);
        mAreaET = (EditText)v.findViewById(R.id.mAreaET);
        TextView commitTV = (TextView) v.findViewById(R.id.mBtnCommit);
        commitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSellsHouseInfo(true);
            }
        });

        return v;
    }

    /**
     * Validation stops at the first problem, in this order: area empty or non-numeric, address,
     * phone, name, then network. No dialog appears and no request is sent until all of them pass.
     */
    private void addSellsHouseInfo(final boolean isShowDialog){
        String areaStr  = mAreaET.getText().toString().trim();
        // An empty area and an unparsable one both lead to the same prompt.
        if (TextUtils.isEmpty(areaStr)){
            MToastUtil.show("请填写面积");
            return;
        }
        // Non-numeric text such as "12a" is rejected. Parsing fails, the stack trace is
        // printed and the user is prompted again.
        double area = 0;
        try{
            area = Double.parseDouble(areaStr);
        }catch (Exception e){
            e.printStackTrace();
            MToastUtil.show("请填写面积");
            return;
        }

        AddHouseResourcesMessageRequestModel addHouseResourcesMessageRequestModel = new AddHouseResourcesMessageRequestModel();
        addHouseResourcesMessageRequestModel.data.housePhone = phoneET.getText().toString().trim();
        addHouseResourcesMessageRequestModel.data.houseAddress = addressET.getText().toString().trim();
        addHouseResourcesMessageRequestModel.data.houseName = nameET.getText().toString().trim();
        // Unlike the buyer form, the area is sent as a number. For example, the text "85.5"
        // becomes 85.5.
        addHouseResourcesMessageRequestModel.data.intentionArea = area;

        if (TextUtils.isEmpty(addHouseResourcesMessageRequestModel.data.houseAddress)){
            MToastUtil.show("请填写地址");
            return;
        }
        if (TextUtils.isEmpty(addHouseResourcesMessageRequestModel.data.housePhone)){
            MToastUtil.show("请填写电话");
            return;
        }

        if (TextUtils.isEmpty(addHouseResourcesMessageRequestModel.data.houseName)){
            MToastUtil.show("请填写姓名");
            return;
        }

        // The network is checked last, so missing-field prompts appear before any network error.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        if (isShowDialog) {
            // The dialog is lazily created on the first submission and reused on later ones.
            if (progressDialog == null) {
                progressDialog = MDialogUtil.getProgressDialog(mActivity);
            }
            progressDialog.show();
        }



        MApiManager.getService().addHouseResourcesMessage(addHouseResourcesMessageRequestModel).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(mActivity) {
            @Override
            public void onSuccess(EmptyResponseModel responseModel) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                // A null response skips the toast, but the back key event is still sent.
                if (responseModel != null) {
                    MToastUtil.show(responseModel.message);
                }
                MKeyEventUtil.sendKeyBackEvent(mActivity);
            }

            @Override
            public void onFailure(int status, String message) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                // Failure keeps the form open with its input, so the user can submit again.
                MToastUtil.show(message);
            }
        });
    }
}
