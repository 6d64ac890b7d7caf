/*
 * Shows the user's family invitation text in an editable field, fetched when the view is created,
 * and offers to send it by SMS. goTo opens the fragment inside the common host activity. doRequest
 * moves the JDFrameLoading overlay through the loading, hidden, no-data and network-error states.
 * On success it writes invitationCodeMessage into editText, which the SMS button reads later.
 */
package com.pelnevo.modules.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.EmptyRequestModel;
import com.pelnevo.service.model.InvitationFamilyResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MInputUtil;
import com.renlelix.util.MIntentUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;

public class InviteFamilyFragment extends BaseFragment {
    private EditText editText;
    private JDFrameLoading mJDFrameLoading;

    /**
     * Launches with no arguments, since all of the content comes from doRequest.
     */
    public static void goTo(Activity fromActivity) {
        MCommonActivity.start(fromActivity, InviteFamilyFragment.class, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.invite_faimaly_fragment, container, false);
        editText = contentView.findViewById(R.id.editText);
        TextView msg = contentView.findViewById(R.id.msg);
        TextView copy = contentView.findViewById(R.id.copy);
        mJDFrameLoading = contentView.findViewById(R.id.mJDFrameLoading);

        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SMS intent carries the trimmed field text, so edits the user makes before
                // tapping are sent; if no app can handle the intent, startActivity throws and a
                // toast is shown instead.
                try {
                    mActivity.startActivity(MIntentUtil.getSmsIntent(editText.getText().toString().trim(), ""));
                } catch (Exception e) {
                    MToastUtil.show("没有可以发送短信的应用哦");
                }
                // Runs whether or not the SMS app started.
                MInputUtil.hide(mActivity);
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MInputUtil.hide(mActivity);
            }
        });

        doRequest();

        return contentView;
    }

    /**
     * When offline, the error state is shown and no request is made.
     */
    public void doRequest() {
        if (!MNetworkUtil.isNetworkAvailable()) {
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
            return;
        }
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        MApiManager.getService().invitationFamily(new EmptyRequestModel()).enqueue(new OnRetrofitCallbackListener<InvitationFamilyResponseModel>(mActivity) {
            @Override
            public void onSuccess(InvitationFamilyResponseModel responseModel) {
                // The loading layer is hidden before the reply is checked, then shown again as
                // no-data when there is nothing to put in the field.
                mJDFrameLoading.hideAll();
                if (responseModel != null) {
                    // The server's message is shown as a toast for every non-null reply, including
                    // one with an empty invitation text.
                    MToastUtil.show(responseModel.message);

                    if (!TextUtils.isEmpty(responseModel.data.invitationCodeMessage)) {
                        editText.setText(responseModel.data.invitationCodeMessage);
                    } else {
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }

                } else {
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Failure shows the error state with the server's message and also shows that
                // message as a toast.
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, error_msg, true);
                MToastUtil.show(error_msg);
            }
        });


    }
}
