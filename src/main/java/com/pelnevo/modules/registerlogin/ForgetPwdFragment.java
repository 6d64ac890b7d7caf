/*
 * Runs the forgotten-password screen, where the user enters a phone number, an SMS code and the
 * new password twice. The code button calls getRegistValidateCode, which checks the phone and
 * picks an endpoint through getSMSRequest. On success it starts a countdown in
 * msmsVerificationCodeUtil that disables the button and relabels it each second on the main
 * thread. The commit button calls doRequest, which checks the network and each field, encrypts
 * both passwords and submits them behind a shared progress dialog. onDestroy stops the countdown
 * so it no longer drives the button.
 */
package com.pelnevo.modules.registerlogin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.common.MSMSVerificationCodeUtil;
import com.pelnevo.common.UserEncryptApp;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetForgetPwdCodeRequestModel;
import com.pelnevo.service.model.GetForgetPwdCodeResponseModel;
import com.pelnevo.service.model.UpdateUserPwdRequestModel;
import com.pelnevo.service.model.UpdateUserPwdResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;

import java.util.Locale;

import retrofit2.Call;

public class ForgetPwdFragment extends BaseFragment {
    private EditText pwdET1;
    private EditText pwdET2;

    private EditText mYanZhengET;
    private EditText mPhoneET;
    private TextView mBtnYanZheng;

    /**
     * Countdown helper shared by the code request and onDestroy; it is created with the fragment
     * and stopped only by forceStop.
     */
    private MSMSVerificationCodeUtil msmsVerificationCodeUtil = new MSMSVerificationCodeUtil();

    /**
     * Countdown length in seconds, used both for the first button label and as the helper's
     * duration, so the label starts at 60 before the first tick.
     */
    private final int allSeconds = 60;

    /**
     * Built on the first submit and then reused, so repeated submits share one dialog.
     */
    private MaterialDialog progressDialog = null;

    /**
     * Opens this fragment inside MCommonActivity with an empty argument bundle.
     */
    public static void goTo(Activity activity) {
        Bundle args = new Bundle();
        MCommonActivity.start(activity, ForgetPwdFragment.class, args);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.forget_pwd_fragment, container, false);
        pwdET1 = (EditText) rootView.findViewById(R.id.pwdET1);
        pwdET2 = (EditText) rootView.findViewById(R.id.pwdET2);

        mYanZhengET = (EditText) rootView.findViewById(R.id.mYanZhengET);
        mPhoneET = (EditText) rootView.findViewById(R.id.mPhoneET);

        TextView btn = (TextView) rootView.findViewById(R.id.mBtnCommit);
        this.mBtnYanZheng = (TextView) rootView.findViewById(R.id.mBtnYanZheng);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequest();
            }
        });
        mBtnYanZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegistValidateCode();
            }
        });
        return rootView;
    }

    /**
     * Collects the trimmed field values into the request first, then checks the network and the
     * fields. The field checks run in the order phone, code, first password, second password, and
     * the first empty one shows a toast and stops, so at most one message appears per tap.
     */
    private void doRequest() {
        final UpdateUserPwdRequestModel requestModel = new UpdateUserPwdRequestModel();
        requestModel.data.phone = mPhoneET.getText().toString().trim();
        requestModel.data.pwd1 = pwdET1.getText().toString().trim();
        requestModel.data.pwd2 = pwdET2.getText().toString().trim();
        requestModel.data.validateCode = mYanZhengET.getText().toString().trim();

        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        if (TextUtils.isEmpty(requestModel.data.phone)) {
            MToastUtil.show("请填写手机号");
            return;
        }

        if(TextUtils.isEmpty(requestModel.data.validateCode)){
            MToastUtil.show("请填写验证码");
            return;
        }

        if(TextUtils.isEmpty(requestModel.data.pwd1)){
            MToastUtil.show("请填写新密码");
            return;
        }

        if(TextUtils.isEmpty(requestModel.data.pwd2)){
            MToastUtil.show("请确认密码");
            return;
        }

        // Encryption comes after the empty checks so those checks see the typed text; each
        // password is encrypted on its own.
        requestModel.data.pwd1 = UserEncryptApp.encrypt(requestModel.data.pwd1);
        requestModel.data.pwd2 = UserEncryptApp.encrypt(requestModel.data.pwd2);

        if(progressDialog==null){
            progressDialog = MDialogUtil.getProgressDialog(mActivity);
        }

        progressDialog.show();
        // Both callbacks dismiss the dialog. On success the server message is shown and a back key
        // event closes the screen; on failure only the failure text is shown and the form stays
        // filled.
        MApiManager.getService().updateUserPwd(requestModel).enqueue(new OnRetrofitCallbackListener<UpdateUserPwdResponseModel>(mActivity) {
            @Override
            public void onSuccess(UpdateUserPwdResponseModel result) {
                progressDialog.dismiss();
                MToastUtil.show(result.message);
                MKeyEventUtil.sendKeyBackEvent(mActivity);
            }

            @Override
            public void onFailure(int errorCode, String failureMsg) {
                progressDialog.dismiss();
                MToastUtil.show(failureMsg);

            }
        });
    }

    /**
     * Both endpoints take the same request model; AppUtil.isJiDuoJiaYuan() decides which one is
     * called, and the Call is returned unsent for the caller to enqueue.
     */
    public Call<GetForgetPwdCodeResponseModel> getSMSRequest(GetForgetPwdCodeRequestModel requestModel){
        if(AppUtil.isJiDuoJiaYuan()){
            return MApiManager.getService().getForgetPwdCode(requestModel);
        }
        return MApiManager.getService().getCaiCangForgetPwdCode(requestModel);
    }

    /**
     * Checks the network before reading the phone field, then enqueues the request built by
     * getSMSRequest; the countdown starts only after a successful response.
     */
    public void getRegistValidateCode() {
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        final GetForgetPwdCodeRequestModel requestModel = new GetForgetPwdCodeRequestModel();
        requestModel.data.phone = mPhoneET.getText().toString().trim();

        if (TextUtils.isEmpty(requestModel.data.phone)) {
            MToastUtil.show("请填写手机号");
            return;
        }

        Call<GetForgetPwdCodeResponseModel> call = this.getSMSRequest(requestModel);
        call.enqueue(new OnRetrofitCallbackListener<GetForgetPwdCodeResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetForgetPwdCodeResponseModel result) {
                // If the activity is no longer valid when the response arrives, no countdown
                // starts and the button is left untouched.
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }

                // Disabling the button blocks a second code request until onTimeOver enables it
                // again.
                mBtnYanZheng.setEnabled(false);
                mBtnYanZheng.setText(String.format(Locale.getDefault(), "剩余(%ds)", allSeconds));
                msmsVerificationCodeUtil.onAfterSuccessRequest(allSeconds, new MSMSVerificationCodeUtil.OnCallBack() {
                    @Override
                    public void onTimeOver() {
                        // Posting to the main looper keeps these button updates on the UI thread,
                        // whatever thread the helper calls back from.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postAtFrontOfQueue(new Runnable() {
                            @Override
                            public void run() {
                                mBtnYanZheng.setEnabled(true);
                                mBtnYanZheng.setText("获取验证码");
                            }
                        });
                    }

                    @Override
                    public void onEverySecond(final int secondsLeft) {
                        // Each tick replaces the label with the remaining seconds, for example 59
                        // after the first second of a 60-second run.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postAtFrontOfQueue(new Runnable() {
                            @Override
                            public void run() {

                                mBtnYanZheng.setText(String.format(Locale.getDefault(), "剩余(%ds)", secondsLeft));
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, final String failureMsg) {
                // An empty failure message falls back to a fixed default text, so the user always
                // sees a toast.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        MToastUtil.show(TextUtils.isEmpty(failureMsg) ? "请求失败" : failureMsg);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        //销毁线程
        msmsVerificationCodeUtil.forceStop();
        // The countdown is stopped before the base teardown so its callbacks stop posting updates
        // to this fragment's button.
        super.onDestroy();
    }
}
