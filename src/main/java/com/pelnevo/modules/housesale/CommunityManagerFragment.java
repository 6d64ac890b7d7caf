/*
 * Collects a name and phone number for a house agent and submits them to the server. goTo opens it
 * with an empty bundle, and onCreateView wires the views and the commit button. addHouseAgent
 * checks the network, then the name, then the phone, before enqueuing the request. One lazily
 * created progress dialog covers the call. Success dismisses it and sends a back key event, while
 * failure dismisses it and keeps the form open. Empty server messages are not toasted on either
 * path.
 */
package com.pelnevo.modules.housesale;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import com.pelnevo.service.model.AddHouseAgentRequestModel;
import com.pelnevo.service.model.AddHouseAgentResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.titlebar.MTitleBar;

public class CommunityManagerFragment extends BaseFragment {

    private MTitleBar mTitleBar;
    /**
     * nameET and phoneET are declared as TextView but hold EditText instances. Only getText is
     * called on them.
     */
    private TextView nameET,phoneET,mInfoLabelTV;
    private MaterialDialog progressDialog = null;

    public static void goTo(Activity activity){
        MCommonActivity.start(activity,CommunityManagerFragment.class,new Bundle());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.community_namager_fragment, container, false);
        TextView mBtnCommit = (TextView) view.findViewById(R.id.mBtnCommit);
        mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        mInfoLabelTV = (TextView) view.findViewById(R.id.mInfoLabelTV);
        nameET = (EditText)view.findViewById(R.id.nameET);
        phoneET = (EditText)view.findViewById(R.id.phoneET);
        // labelTV is the same view as mInfoLabelTV. The scrolling movement method lets its text
        // scroll within the view's bounds.
        TextView labelTV = (TextView) view.findViewById(R.id.mInfoLabelTV);
        labelTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addHouseAgent(true);
            }
        });
        return view;
    }

    /**
     * Called with true by the commit button, so the progress dialog is shown for the request.
     */
    private void addHouseAgent(final boolean isShowDialog){
        AddHouseAgentRequestModel addHouseAgentRequestModel = new AddHouseAgentRequestModel();
        addHouseAgentRequestModel.data.agentName = nameET.getText().toString().trim();
        addHouseAgentRequestModel.data.agentPhone = phoneET.getText().toString().trim();

        // The checks stop at the first failure, each with its own toast, in this order: network,
        // then name, then phone.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        if(TextUtils.isEmpty(addHouseAgentRequestModel.data.agentName)){
            MToastUtil.show("请填写姓名");
            return;
        }

        if(TextUtils.isEmpty(addHouseAgentRequestModel.data.agentPhone)){
            MToastUtil.show("请填写电话");
            return;
        }


        if (isShowDialog) {
            if (progressDialog == null) {
                progressDialog = MDialogUtil.getProgressDialog(mActivity);
            }
            progressDialog.show();
        }

        MApiManager.getService().addHouseAgent(addHouseAgentRequestModel).enqueue(new OnRetrofitCallbackListener<AddHouseAgentResponseModel>(mActivity) {

            @Override
            public void onSuccess(AddHouseAgentResponseModel responseModel) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                // A null response or an empty message skips the toast, but the back key event is
                // still sent.
                if(responseModel!=null ){
                    if(!TextUtils.isEmpty(responseModel.message)){
                        MToastUtil.show(responseModel.message);
                    }
                }
                MKeyEventUtil.sendKeyBackEvent(mActivity);
            }

            @Override
            public void onFailure(int status, String message) {
                if (isShowDialog) {
                    progressDialog.dismiss();
                }
                // An empty failure message shows no toast, leaving the user on the form with only
                // the dialog dismissed.
                if(!TextUtils.isEmpty(message)){
                    MToastUtil.show(message);
                }
            }
        });
    }
}
