/*
 * Registration screen that asks the server for an SMS code, runs a 60-second countdown on the code
 * button, and submits a registration request; on success it opens CCLoginActivity with the entered
 * phone and closes itself. onCreate binds the views and click listeners, and doRequest and
 * getRegistValidateCode each check the network and the input before enqueuing a Retrofit call. The
 * msmsVerificationCodeUtil countdown object is shared by the code callbacks and is stopped in
 * onDestroy. The public static getSMSRequest and getSMSRequestForLogin only build Call objects,
 * which the caller must enqueue.
 */
package com.pelnevo.modules.registerlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.AppUtil;
import com.brivavan.CCLoginActivity;
import com.pelnevo.R;
import com.pelnevo.base.BaseActivity;
import com.pelnevo.common.MCommonShowTextFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.common.MSMSVerificationCodeUtil;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetRegistValidateCodeRequestModel;
import com.pelnevo.service.model.GetRegistValidateCodeResponseModel;
import com.pelnevo.service.model.RegistUserRequestModel;
import com.pelnevo.service.model.RegistUserResponseModel;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;

import java.util.Locale;

import retrofit2.Call;

/*
  注册
             */
public class RegisterActivity extends BaseActivity {

    /**
     * Starts this activity only when MCheckerUtil accepts the context; otherwise the call does
     * nothing.
     */
    public static void goTo(Context context) {
        if (MCheckerUtil.isContextValid(context)) {
            Intent intent = new Intent(context, RegisterActivity.class);
            context.startActivity(intent);
        }
    }


    private EditText mPhoneET;
    private EditText mPWDET;
    private EditText mPWDRET;
    private EditText mYanZhengET;
    private TextView mBtnYanZheng;
    private CheckBox checkbox;//用户协议
    private TextView mBtnRegister;
    /**
     * Drives the code-button countdown; kept as a field so onDestroy can stop a countdown that is
     * still running.
     */
    private MSMSVerificationCodeUtil msmsVerificationCodeUtil = new MSMSVerificationCodeUtil();
    /**
     * Countdown length in seconds, used both for the first button label and for
     * onAfterSuccessRequest.
     */
    private final int allSeconds = 60;  //总秒数
    /**
     * Created lazily on the first register attempt and reused, so repeated taps show the same
     * dialog.
     */
    private MaterialDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        checkbox =  findViewById(R.id.checkbox);
        mPhoneET =  findViewById(R.id.mPhoneET);
        mPWDET = findViewById(R.id.mPWDET);
        mPWDRET = findViewById(R.id.mPWDRET);
        mYanZhengET =  findViewById(R.id.mYanZhengET);
        TextView mXieyi =findViewById(R.id.mXieyi);
        TextView mBtnLogin =findViewById(R.id.mBtnLogin);
        mBtnRegister =  findViewById(R.id.mBtnRegister);
        mBtnYanZheng =  findViewById(R.id.mBtnYanZheng);

        // Each listener is attached only when the view was found, since findViewById returns null
        // when the layout has no such id.
        if(mXieyi!=null) {
            mXieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MCommonShowTextFragment.goTo(RegisterActivity.this, AppUtil.isJiDuoJiaYuan() ? 3 : 6);

                }
            });
        }

        if(mBtnLogin!=null) {
            mBtnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() removes this screen, so Back from the login screen does not return
                    // here.
                    CCLoginActivity.goTo(RegisterActivity.this);
                    finish();
                }
            });
        }

        if(mBtnRegister!=null) {
            mBtnRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRequest();
                }
            });
        }


        if (mBtnYanZheng != null) {
            mBtnYanZheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRegistValidateCode();
                }
            });
        }
        //根据版本来配置
        if(AppUtil.isJiDuoJiaYuan()){
            ((ImageView)findViewById(R.id.logo_image_view)).setImageResource(R.drawable.logo_white);
            ((TextView) findViewById(R.id.mXieyi)).setText("《"+getString(R.string.app_name)+"用户使用协议》");
        }else{
            ((ImageView)findViewById(R.id.logo_image_view)).setImageResource(R.drawable.logo_caicang_white);
            ((TextView) findViewById(R.id.mXieyi)).setText("《"+getString(R.string.app_name)+"用户使用协议》");
        }
    }


    /*
      注册请求
     */
    private void doRequest() {
        // Builds the request from the fields first and validates afterwards, in this order:
        // network, phone, code, password, agreement; the first failing check shows a toast and
        // nothing is sent.
        final RegistUserRequestModel requestModel = new RegistUserRequestModel();
        requestModel.data.phone = mPhoneET.getText().toString().trim();
        requestModel.data.pwd1 = mPWDET.getText().toString().trim();
        //两个密码都传成一样的
        requestModel.data.pwd2 = requestModel.data.pwd1;
        requestModel.data.isAgreement = !checkbox.isChecked() ? 1 : 0;
        // Every value is trimmed, so a field holding only spaces counts as empty in the checks
        // below.
        requestModel.data.validateCode = mYanZhengET.getText().toString().trim();


        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        if (TextUtils.isEmpty(requestModel.data.phone)) {
            MToastUtil.show("请填写手机号");
            return;
        }
        if (TextUtils.isEmpty(requestModel.data.validateCode)) {
            MToastUtil.show("请填写验证码");
            return;
        }

        if (TextUtils.isEmpty(requestModel.data.pwd1)) {
            MToastUtil.show("请填写密码");
            return;
        }

        if (!checkbox.isChecked()) {
            MToastUtil.show("请先同意用户协议");
            return;
        }
        // The dialog stays up until one of the two callbacks dismisses it.
        if (progressDialog == null)
            progressDialog = MDialogUtil.getProgressDialog(this);
        progressDialog.show();
        MApiManager.getService().registUser(requestModel).enqueue(new OnRetrofitCallbackListener<RegistUserResponseModel>(RegisterActivity.this) {

            @Override
            public void onSuccess(RegistUserResponseModel responseModel) {
                // requestModel is final, so this callback can still read the entered phone after
                // doRequest has returned and pass it on to the login screen.
                progressDialog.dismiss();
                MToastUtil.show(responseModel.message);
                //跳转到登录页
                CCLoginActivity.goTo(RegisterActivity.this, requestModel.data.phone);
                finish();
            }

            @Override
            public void onFailure(int i, String s) {
                progressDialog.dismiss();
                // Falls back to a generic failure text when the server message is null or empty.
                MToastUtil.show(TextUtils.isEmpty(s) ? "请求失败" : s);

            }
        });


    }

    /**
     * 获取注册验证码接口
     */
    public static Call<GetRegistValidateCodeResponseModel> getSMSRequest(GetRegistValidateCodeRequestModel requestModel) {
        // Chooses the endpoint by AppUtil.isJiDuoJiaYuan(): getRegistValidateCode when true,
        // getCaiCangRegistValidateCode otherwise; the returned Call has not been executed yet.
        Call<GetRegistValidateCodeResponseModel> call = null;
        if (AppUtil.isJiDuoJiaYuan()) {
            call = MApiManager.getService().getRegistValidateCode(requestModel);
        } else {
            call = MApiManager.getService().getCaiCangRegistValidateCode(requestModel);
        }
        return call;
    }
    /**
     * 获取注册验证码接口-用于登录发验证码
     */
    public static Call<GetRegistValidateCodeResponseModel> getSMSRequestForLogin(GetRegistValidateCodeRequestModel requestModel){
        // Always uses the login variant of the endpoint, without the isJiDuoJiaYuan check.
        Call<GetRegistValidateCodeResponseModel> call = MApiManager.getService().getRegistValidateCodeForLogin(requestModel);
        return call;
    }
        /*
        获取注册验证码
         */
    public void getRegistValidateCode(){
        // Checks the network before reading the phone; only the trimmed phone is sent, and the
        // button is disabled only after a successful response, so a failed request leaves it
        // clickable.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        final GetRegistValidateCodeRequestModel requestModel = new GetRegistValidateCodeRequestModel();
        requestModel.data.phone = mPhoneET.getText().toString().trim();
        if (TextUtils.isEmpty(requestModel.data.phone)) {
            MToastUtil.show("请填写手机号");
            return;
        }

      getSMSRequest(requestModel).enqueue(new OnRetrofitCallbackListener<GetRegistValidateCodeResponseModel>(this) {

            @Override
            public void onSuccess(GetRegistValidateCodeResponseModel m) {
                // The activity may be gone when the response arrives; in that case no countdown is
                // started.
                if (!MCheckerUtil.isContextValid(RegisterActivity.this)) {
                    return;
                }
                // Disabling the button blocks further requests until onTimeOver re-enables it; the
                // label first shows the full count, for example 剩余(60s), and each onEverySecond
                // tick then replaces the number.
                mBtnYanZheng.setEnabled(false);
                mBtnYanZheng.setText(String.format(Locale.getDefault(), "剩余(%ds)", allSeconds));
                msmsVerificationCodeUtil.onAfterSuccessRequest(allSeconds, new MSMSVerificationCodeUtil.OnCallBack() {
                    @Override
                    public void onTimeOver() {
                        // Posting to the main looper runs the view update on the UI thread, ahead
                        // of other pending messages, whichever thread calls onTimeOver.
                        Handler msgHandler = new Handler(getMainLooper());
                        msgHandler.postAtFrontOfQueue(new Runnable() {
                            @Override
                            public void run() {
                                mBtnYanZheng.setEnabled(true);
                                mBtnYanZheng.setText("获取验证码");
                            }
                        });
                    }

                    @Override
                    public void onEverySecond(final int secondsLeft) {
                        // secondsLeft is final so the posted Runnable can capture it; each tick
                        // rewrites the label with the remaining seconds.
                        Handler msgHandler = new Handler(getMainLooper());
                        msgHandler.postAtFrontOfQueue(new Runnable() {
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
                // Uses the same fallback text as registration failures, but posts it to the main
                // thread first.
                Handler msgHandler = new Handler(getMainLooper());
                msgHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        MToastUtil.show(TextUtils.isEmpty(failureMsg) ? "请求失败" : failureMsg);
                    }
                });
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so no further ticks try to update mBtnYanZheng.
        msmsVerificationCodeUtil.forceStop();
        super.onDestroy();
    }

}
