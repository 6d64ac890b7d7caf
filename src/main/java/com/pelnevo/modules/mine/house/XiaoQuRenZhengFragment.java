/*
 * Shows a screen with four option buttons and two code fields. Each option button opens
 * XiaoQuRenZhengCommitFragment with the community id taken from the arguments. Each code field's
 * submit button trims the text, rejects empty input with a toast, and then calls one of the two
 * static request methods. onAttach reads userCommunityId before onCreateView wires the listeners
 * that use it. When AppUtil.isJiDuoJiaYuan() is false, the title bar's right button and the
 * renzheng_layout and yanzheng_layout sections are hidden, and the title text is set in code.
 */
package com.pelnevo.modules.mine.house;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.AppUtil;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MCommonShowTextFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddInvitationCodeFamilyRequestModel;
import com.pelnevo.service.model.EmptyResponseModel;
import com.pelnevo.service.model.ValidateUserInvitationCodeRequestModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.titlebar.MTitleBar;

public class XiaoQuRenZhengFragment extends BaseFragment {

    /**
     * These fields are assigned in onCreateView, and the submit listeners read them, so they are
     * set by the time a click can reach those listeners.
     */
    protected EditText mRenZhengMa;
    protected EditText mYaoQingMa;

    /**
     * Stores the id under the same key that onAttach reads back, then starts MCommonActivity
     * hosting this fragment. The key string must match in both places.
     */
    public static void goTo(Activity activity, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("userCommunityId", id);
        MCommonActivity.start(activity, XiaoQuRenZhengFragment.class, bundle);
    }

    /**
     * Stays 0 when the arguments are missing or lack the key, and is passed unchanged to every
     * XiaoQuRenZhengCommitFragment.goTo call below.
     */
    private int userCommunityId; //用户和小区信息id
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reading the id here, before onCreateView, means the listeners created later already see
        // it. A null bundle leaves the field at its default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userCommunityId = bundle.getInt("userCommunityId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.xiaoqu_renzheng_fragment, container, false);
        MTitleBar mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        // The right button opens MCommonShowTextFragment with the fixed argument 5. Whether the
        // button is visible is decided further down.
        mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MCommonShowTextFragment.goTo(mActivity, 5);
            }
        });
        TextView mBtnZhengJian = (TextView) view.findViewById(R.id.mBtnZhengJian);
        TextView mBtnSendCard = (TextView) view.findViewById(R.id.mBtnSendCard);
        TextView mBtnLinJuHelp = (TextView) view.findViewById(R.id.mBtnLinJuHelp);
        TextView mBtnWorkerOK = (TextView) view.findViewById(R.id.mBtnWorkerOK);

        TextView mBtnRenZhengSubmit = (TextView) view.findViewById(R.id.mBtnRenZhengSubmit);
        TextView mBtnYaoQingSubmit = (TextView) view.findViewById(R.id.mBtnYaoQingSubmit);
        mRenZhengMa = (EditText) view.findViewById(R.id.mRenZhengMa);
        mYaoQingMa = (EditText) view.findViewById(R.id.mYaoQingMa);

        // Only the true branch keeps the right button visible. Otherwise the button and both
        // sections are hidden, and the title is overwritten in code.
        if (AppUtil.isJiDuoJiaYuan()) {
            mTitleBar.right0BgView.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.right0BgView.setVisibility(View.GONE);
            view.findViewById(R.id.renzheng_layout).setVisibility(View.GONE);
            view.findViewById(R.id.yanzheng_layout).setVisibility(View.GONE);

            mTitleBar.titleText.setText("添加地址");
        }

        // Each option button opens the same commit screen with the community id, a different fixed
        // type value (1, 2, 3 or 5) and a null last argument.
        mBtnZhengJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaoQuRenZhengCommitFragment.goTo(mActivity, userCommunityId, 1, null);
            }
        });
        mBtnSendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaoQuRenZhengCommitFragment.goTo(mActivity, userCommunityId, 2, null);
            }
        });

        mBtnLinJuHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaoQuRenZhengCommitFragment.goTo(mActivity, userCommunityId, 3, null);
            }
        });

        mBtnWorkerOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaoQuRenZhengCommitFragment.goTo(mActivity, userCommunityId, 5, null);
            }
        });

        mBtnRenZhengSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes input of only spaces count as empty: "  " becomes "" and
                // shows the toast instead of sending a request.
                String code = mRenZhengMa.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    MToastUtil.show("请输入认证码");
                    return;
                }

                validateUserInvitationCode(mActivity, code);
            }
        });

        // Uses the same empty-input guard as the other submit button, but the code goes to
        // addInvitationCodeFamily instead.
        mBtnYaoQingSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mYaoQingMa.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    MToastUtil.show("请输入邀请码");
                    return;
                }

                addInvitationCodeFamily(mActivity, code);
            }
        });
        return view;
    }

    /**
     * 添加邀请码家族
     */
    public static void addInvitationCodeFamily(final Activity mActivity, String invitationCode) {
        // Connectivity is checked before the dialog is created, so an offline attempt only shows a
        // toast and leaves no dialog open.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(mActivity.getString(R.string.networkerror));
            return;
        }

        // The dialog is final so the callback can reach it. Both onSuccess and onFailure dismiss
        // it before showing their toast.
        final MaterialDialog pd = MDialogUtil.getProgressDialog(mActivity);
        pd.show();

        AddInvitationCodeFamilyRequestModel model = new AddInvitationCodeFamilyRequestModel();
        model.data.invitationCode = invitationCode;
        MApiManager.getService().addInvitationCodeFamily(model).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(mActivity) {
            @Override
            public void onSuccess(EmptyResponseModel model) {
                pd.dismiss();
                // A null response body shows an empty toast instead of throwing. Otherwise the
                // server's message is shown as it is.
                MToastUtil.show(model != null ? model.message : "");
            }

            @Override
            public void onFailure(int code, String msg) {
                pd.dismiss();
                MToastUtil.show(msg);
            }
        });
    }

    /**
     * 校验用户邀请码
     */
    public static void validateUserInvitationCode(final Activity mActivity, String invitationCode) {
        // Follows addInvitationCodeFamily step for step; only the request model and the service
        // call differ, so changes to this shared sequence belong in both methods.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(mActivity.getString(R.string.networkerror));
            return;
        }

        final MaterialDialog pd = MDialogUtil.getProgressDialog(mActivity);
        pd.show();

        ValidateUserInvitationCodeRequestModel model = new ValidateUserInvitationCodeRequestModel();
        model.data.invitationCode = invitationCode;
        MApiManager.getService().validateUserInvitationCode(model).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(mActivity) {
            @Override
            public void onSuccess(EmptyResponseModel model) {
                pd.dismiss();
                MToastUtil.show(model != null ? model.message : "");
            }

            @Override
            public void onFailure(int code, String msg) {
                pd.dismiss();
                MToastUtil.show(msg);
            }
        });
    }
}
