/*
 * Login screen with two modes that share one second input field: SMS code login, the default, and
 * password login, switched by two tab views. Either login checks its input, shows a progress
 * dialog, saves the phone number under CACHE_ACCOUNT and sends its request. On success it stores
 * the token through MUserManager and then fetches user detail info. When that also succeeds it
 * posts a login event and either runs the OnLoginCallBack a caller cached in MGlobalCacheManager
 * or opens the main activity. A cached callback is consumed by a completed login or by visitor
 * mode; if it is still cached when the activity is destroyed, it receives onLoginFailure instead.
 * The code button requests an SMS code and, after the server accepts, runs a 60-second resend
 * countdown on the button text.
 */
package com.brivavan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.AppUtil;
import com.app.util.AppSoftKeyBoardListener;
import com.pelnevo.base.BaseActivity;
import com.pelnevo.common.MCommonShowTextFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.common.MSMSVerificationCodeUtil;
import com.pelnevo.common.UserEncryptApp;
import com.pelnevo.database.model.UserModel;
import com.pelnevo.modules.registerlogin.ForgetPwdFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.modules.registerlogin.RegisterActivity;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.kotlin.LoginBySmsRequest;
import com.pelnevo.service.kotlin.LoginBySmsRequestData;
import com.pelnevo.service.kotlin.LoginBySmsResponse;
import com.pelnevo.service.model.GetRegistValidateCodeRequestModel;
import com.pelnevo.service.model.GetRegistValidateCodeResponseModel;
import com.pelnevo.service.model.GetUserInfoResponseModel;
import com.pelnevo.service.model.UserLoginRequestModel;
import com.pelnevo.service.model.UserLoginResponseModel;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MPreferencesUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 * 从该页面可跳转到注册
 * 登录成功后，如果缓存了登录回调则执行回调，否则跳转主界面
 */
public class CCLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Module key under which a caller stores its OnLoginCallBack in MGlobalCacheManager. The
     * callback is read with CACHE_CALLBACK as the item key, and the whole module is cleaned once
     * the callback has fired.
     */
    public final static String CACHE_LOGIN_MODULE = "CACHE_LOGIN_MODULE";
    public final static String CACHE_CALLBACK = "CACHE_CALLBACK";
    /**
     * Preferences key for the last phone number submitted. It is written before each login request
     * is sent and read back in onCreate to prefill the phone field.
     */
    public final static String CACHE_ACCOUNT = "CACHE_ACCOUNT";
    AppSoftKeyBoardListener softKeyBoardListener;
    private MaterialDialog progressDialog = null;
    private TextView mBtnLogin, mBtnRegister, mForgetPwd, mBtnVisitor;
    private TextView mBtnYanZheng;
    private ScrollView rootView;
    private TextView mobileLogin;
    private TextView pwdLogin;
    private EditText mPhoneET, mPWDET;
    /**
     * Chooses which request the login button sends and whether mPWDET holds an SMS code or a
     * password. It starts false so that the callOnClick in onCreate runs the mobileLogin branch
     * and switches into SMS mode.
     */
    private boolean isMobileLogin = false;
    private CheckBox checkbox;
    /**
     * Drives the resend countdown after a code request succeeds; onDestroy stops it.
     */
    private MSMSVerificationCodeUtil msmsVerificationCodeUtil = new MSMSVerificationCodeUtil();
    /**
     * Countdown length in seconds, also shown as the first value in the button text.
     */
    private final int allSeconds = 60;
    /**
     * Phone number to prefill: the "account" extra if it is non-empty, otherwise the cached
     * CACHE_ACCOUNT value.
     */
    private String defaultAccount;

    /**
     * 正常方式进入登录页面
     *
     * @param context 上下文语境
     */
    public static void goTo(Context context) {
        // When the context is not valid, nothing is started.
        if (MCheckerUtil.isContextValid(context)) {
            context.startActivity(new Intent(context, CCLoginActivity.class));
        }
    }

    /**
     * 进入登录页面并预填账号
     *
     * @param context 上下文语境
     * @param account 默认把已经输入的账号显示在登录页
     */
    public static void goTo(Context context, String account) {
        if (MCheckerUtil.isContextValid(context)) {
            Intent intent = new Intent(context, CCLoginActivity.class);
            // This extra key must match the one read in onCreate.
            intent.putExtra("account", account);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        if (getIntent() != null) {
            defaultAccount = getIntent().getStringExtra("account");
        }
        // An empty or missing extra falls back to the cached account, so even the one-argument
        // goTo prefills the phone last submitted on this device.
        if (TextUtils.isEmpty(defaultAccount)) {
            defaultAccount = MPreferencesUtil.getInstance().getString(CACHE_ACCOUNT);
        }

        checkbox = findViewById(R.id.checkbox);
        mPhoneET = findViewById(R.id.mPhoneET);
        mPWDET = findViewById(R.id.mPWDET);
        mBtnYanZheng = findViewById(R.id.mBtnYanZheng);
        mBtnLogin = findViewById(R.id.mBtnLogin);
        mobileLogin = findViewById(R.id.mobileLogin);
        pwdLogin = findViewById(R.id.pwdLogin);
        mBtnRegister = findViewById(R.id.mBtnRegister);
        mBtnVisitor = findViewById(R.id.mBtnVisitor);
        mForgetPwd = findViewById(R.id.mForgetPwd);

        mPhoneET.setText(defaultAccount);
        mBtnYanZheng.setOnClickListener(this);
        pwdLogin.setOnClickListener(this);
        mobileLogin.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mBtnVisitor.setOnClickListener(this);
        mForgetPwd.setOnClickListener(this);

        rootView = findViewById(R.id.root_view);

        // The visitor button is shown only when AppUtil.isJiDuoJiaYuan() is true; the two branches
        // also pick different logos but the same background.
        if (AppUtil.isJiDuoJiaYuan()) {
            ((ImageView) findViewById(R.id.logoImage)).setImageResource(R.drawable.logo_white);
            mBtnVisitor.setVisibility(View.VISIBLE);
            rootView.setBackgroundResource(R.drawable.login_bg);

        } else {
            mBtnVisitor.setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.logoImage)).setImageResource(R.drawable.logo_caicang_white);
            rootView.setBackgroundResource(R.drawable.login_bg);
        }

        TextView mXieyi = findViewById(R.id.mXieyi);
        TextView mYinSiXieyi = findViewById(R.id.mYinSiXieyi);
        mBtnRegister = findViewById(R.id.mBtnRegister);
        mBtnYanZheng = findViewById(R.id.mBtnYanZheng);
        if (mXieyi != null) {
            mXieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isJiDuoJiaYuan()) {
                        // The number passed to MCommonShowTextFragment.goTo selects which text it
                        // shows; the agreement link depends on the branch, while the privacy link
                        // always passes 7.
                        MCommonShowTextFragment.goTo(CCLoginActivity.this, 3);
                    } else {
                        MCommonShowTextFragment.goTo(CCLoginActivity.this, 6);
                    }
                }
            });
        }
        if (mYinSiXieyi != null) {
            mYinSiXieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MCommonShowTextFragment.goTo(CCLoginActivity.this, 7);
                }
            });
        }

        if (AppUtil.isJiDuoJiaYuan()) {
            mXieyi.setText("《" + getString(R.string.app_name) + "用户使用协议》");
            mYinSiXieyi.setText("《" + getString(R.string.app_name) + "用户隐私政策》");
        } else {
            mXieyi.setText("《" + getString(R.string.app_name) + "用户使用协议》");
            mYinSiXieyi.setText("《" + getString(R.string.app_name) + "用户隐私政策》");
        }

        // Simulated tap on the SMS tab. Because isMobileLogin is still false, onClick runs its
        // mobileLogin branch, so every launch starts in SMS mode with the code button shown and
        // the register and forget-password views hidden.
        mobileLogin.callOnClick();
        setSoftKeyBoardListener();
    }

    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new AppSoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new AppSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    /**
     * 手机号登录(免密登录)
     */
    private void doLoginByMobile() {
        // The request is filled before validation, and the checks read its fields. Values are
        // trimmed, so input made only of spaces counts as empty.
        LoginBySmsRequestData requestData = new LoginBySmsRequestData();
        requestData.setPhone(mPhoneET.getText().toString().trim());
        requestData.setValidateCode(mPWDET.getText().toString().trim());
        requestData.setAgreement(0);

        //检查网络链接
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        //检查电话号码
        if (TextUtils.isEmpty(requestData.getPhone())) {
            MToastUtil.show("请填写手机号");
            return;
        }

        //检查验证码
        if (TextUtils.isEmpty(requestData.getValidateCode())) {
            MToastUtil.show("请输入验证码");
            return;
        }

        //开始请求
        final LoginBySmsRequest request = new LoginBySmsRequest(requestData);

        // Created lazily once and reused for later attempts; onDestroy dismisses it if it is still
        // showing.
        if (progressDialog == null) {
            progressDialog = MDialogUtil.getProgressDialog(this);
        }
        progressDialog.show();

        // Saved before the response arrives, so a failed attempt still prefills the number on the
        // next visit.
        MPreferencesUtil.getInstance().putString(CACHE_ACCOUNT, requestData.getPhone());
        MApiManager.getService().userLoginBySms(request).enqueue(new OnRetrofitCallbackListener<LoginBySmsResponse>(this) {
            @Override
            public void onSuccess(LoginBySmsResponse obj) {
                // Skips all UI work if the activity is no longer valid when the response arrives.
                if (!MCheckerUtil.isContextValid(CCLoginActivity.this)) {
                    return;
                }
                if (obj != null) {
                    // The account and token are stored before the detail request below. The
                    // progress dialog stays up across both requests and is closed only in the
                    // nested callbacks.
                    UserModel userModel = new UserModel();
                    userModel.setAccount(requestData.getPhone());
                    userModel.setToken(obj.getData().getToken());
                    MUserManager.getInstance().updateOrInsertUserInfo(userModel, null);
                    // Login completes only if this second request succeeds. If it fails, the token
                    // is already stored but the screen stays open with an error toast.
                    MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(CCLoginActivity.this, new OnRetrofitCallbackListener<GetUserInfoResponseModel>(CCLoginActivity.this) {
                        @Override
                        public void onSuccess(GetUserInfoResponseModel obj) {
                            if (!MCheckerUtil.isContextValid(CCLoginActivity.this)) {
                                return;
                            }
                            progressDialog.dismiss();
                            //这里发送全局广播，通知所有需要显示登陆信息的地方将信息刷新
                            EventBus.getDefault().post(new MUserManager.OnUserLoginOrLogoutEvent(true));
                            //登录成功回调
                            MUserManager.OnLoginCallBack callBack = (MUserManager.OnLoginCallBack) MGlobalCacheManager.getInstance().get(CACHE_LOGIN_MODULE, CACHE_CALLBACK);
                            // A cached callback takes priority. It gets onLoginSuccess and the
                            // module is cleaned before finish, so onDestroy finds nothing and does
                            // not also report onLoginFailure. Without a callback the main activity
                            // opens and receives this activity's intent data.
                            if (callBack != null) {
                                callBack.onLoginSuccess();
                                MGlobalCacheManager.getInstance().clean(CACHE_LOGIN_MODULE);
                                finish();
                            } else {
                                //没有回调则直接跳转主界面
                                AppUtil.goToMainActivity(CCLoginActivity.this, getIntent().getData());
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(int resultCode, String response) {
                            if (!MCheckerUtil.isContextValid(CCLoginActivity.this)) {
                                return;
                            }
                            progressDialog.dismiss();
                            // Falls back to "请求失败" when the server gives no message.
                            MToastUtil.show(TextUtils.isEmpty(response) ? "请求失败" : response);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int resultCode, final String response) {
                if (!MCheckerUtil.isContextValid(CCLoginActivity.this)) {
                    return;
                }
                // The first request failed, so no token has been stored; close the dialog and show
                // the error.
                CCLoginActivity.this.progressDialog.dismiss();
                MToastUtil.show(TextUtils.isEmpty(response) ? "请求失败" : response);
            }
        });
    }

    /**
     * 账号密码登录
     */
    private void doLoginByPwd() {
        // Same flow as doLoginByMobile, with a password instead of a code and the fields held in
        // requestModel.data.
        final UserLoginRequestModel requestModel = new UserLoginRequestModel();
        requestModel.data.phone = mPhoneET.getText().toString().trim();
        requestModel.data.password = mPWDET.getText().toString().trim();

        //检查网络链接
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        //检查电话号码
        if (TextUtils.isEmpty(requestModel.data.phone)) {
            MToastUtil.show("请填写手机号");
            return;
        }

        //检查密码
        if (TextUtils.isEmpty(requestModel.data.password)) {
            MToastUtil.show("请填写密码");
            return;
        }

        //加密密码
        requestModel.data.password = UserEncryptApp.encrypt(requestModel.data.password);

        // By this point the password in requestModel has been replaced by the output of
        // UserEncryptApp.encrypt, so the plain text field value is not what gets sent.
        if (progressDialog == null) {
            progressDialog = MDialogUtil.getProgressDialog(this);
        }
        progressDialog.show();

        // Stored before the request, as in SMS login, so the phone is remembered even if the
        // attempt fails.
        MPreferencesUtil.getInstance().putString(CACHE_ACCOUNT, requestModel.data.phone);
        MApiManager.getService().userLogin(requestModel).enqueue(new OnRetrofitCallbackListener<UserLoginResponseModel>(this) {
            @Override
            public void onSuccess(UserLoginResponseModel obj) {
                if (!MCheckerUtil.isContextValid(CCLoginActivity.this)) {
                    return;
                }
                if (obj != null) {
                    UserModel userModel = new UserModel();
                    userModel.setAccount(requestModel.data.phone);
                    // The token comes from obj.data here, not from a getData() accessor as in the
                    // SMS response.
                    userModel.setToken(obj.data.token);
                    MUserManager.getInstance().updateOrInsertUserInfo(userModel, null);
                    MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(CCLoginActivity.this, new OnRetrofitCallbackListener<GetUserInfoResponseModel>(CCLoginActivity.this) {
                        @Override
                        public void onSuccess(GetUserInfoResponseModel obj) {
                            if (!MCheckerUtil.isContextValid(CCLoginActivity.this)) {
                                return;
                            }
                            progressDialog.dismiss();
                            //这里发送全局广播，通知所有需要显示登陆信息的地方将信息刷新
                            EventBus.getDefault().post(new MUserManager.OnUserLoginOrLogoutEvent(true));
                            //登录成功回调
                            MUserManager.OnLoginCallBack callBack = (MUserManager.OnLoginCallBack) MGlobalCacheManager.getInstance().get(CACHE_LOGIN_MODULE, CACHE_CALLBACK);
                            // As in SMS login, a cached callback is consumed and the module
                            // cleaned before finishing; otherwise the main activity is opened with
                            // the intent data.
                            if (callBack != null) {
                                callBack.onLoginSuccess();
                                MGlobalCacheManager.getInstance().clean(CACHE_LOGIN_MODULE);
                                finish();
                            } else {
                                //没有回调则直接跳转主界面
                                AppUtil.goToMainActivity(CCLoginActivity.this, getIntent().getData());
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(int resultCode, String response) {
                            if (!MCheckerUtil.isContextValid(CCLoginActivity.this)) {
                                return;
                            }
                            progressDialog.dismiss();
                            MToastUtil.show(TextUtils.isEmpty(response) ? "请求失败" : response);
                        }
                    });

                }
            }

            @Override
            public void onFailure(final int resultCode, final String response) {
                if (!MCheckerUtil.isContextValid(CCLoginActivity.this)) {
                    return;
                }
                CCLoginActivity.this.progressDialog.dismiss();
                MToastUtil.show(TextUtils.isEmpty(response) ? "请求失败" : response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnLogin:
                // The agreement checkbox gates only the two login modes. Visitor, register,
                // forgot-password and code request work without it.
                if (!checkbox.isChecked()) {
                    MToastUtil.show("请先同意用户协议与隐私政策");
                    return;
                }

                if (isMobileLogin) {
                    doLoginByMobile();
                } else {
                    doLoginByPwd();
                }
                break;
            case R.id.mBtnRegister:
                // Finishing here leads to onDestroy, where a still-cached callback receives
                // onLoginFailure(null).
                RegisterActivity.goTo(this);
                finish();
                break;
            case R.id.mBtnVisitor:
                // Visitor mode treats a cached callback as a success without any request or stored
                // token, after a warning toast.
                MUserManager.OnLoginCallBack callBack = (MUserManager.OnLoginCallBack) MGlobalCacheManager.getInstance().get(CACHE_LOGIN_MODULE, CACHE_CALLBACK);
                MToastUtil.show("警告:访客模式只能使用部分功能");
                if (callBack != null) {
                    callBack.onLoginSuccess();
                    MGlobalCacheManager.getInstance().clean(CACHE_LOGIN_MODULE);
                    finish();
                } else {
                    //没有回调则直接跳转主界面
                    AppUtil.goToMainActivity(CCLoginActivity.this, getIntent().getData());
                    finish();
                }
                break;
            case R.id.mBtnYanZheng:
                getRegistValidateCode();
                break;
            case R.id.mForgetPwd:
                // Unlike register, this leaves the login screen open underneath.
                ForgetPwdFragment.goTo(this);
                break;
            case R.id.mobileLogin:
                // The guard makes repeated taps on the active tab do nothing. White marks the
                // active tab and grey the other one. The field is cleared so a typed password is
                // never sent as a code.
                if (!isMobileLogin) {
                    mobileLogin.setTextColor(Color.parseColor("#ffffff"));
                    pwdLogin.setTextColor(Color.parseColor("#cdcdcd"));
                    mBtnLogin.setText("手机号登录注册");
                    mPWDET.setHint("请输入短信验证码");
                    mPWDET.setText("");
                    // The visible-password variation shows the code in plain text, while password
                    // mode below uses the masking password variation.
                    mPWDET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mBtnYanZheng.setVisibility(View.VISIBLE);
                    mBtnRegister.setVisibility(View.INVISIBLE);
                    // INVISIBLE keeps the layout space of these views, so switching tabs does not
                    // shift the screen, whereas the code button uses GONE in password mode.
                    mForgetPwd.setVisibility(View.INVISIBLE);
                    isMobileLogin = true;
                }
                break;
            case R.id.pwdLogin:
                if (isMobileLogin) {
                    mobileLogin.setTextColor(Color.parseColor("#cdcdcd"));
                    pwdLogin.setTextColor(Color.parseColor("#ffffff"));
                    mBtnLogin.setText("账号密码登录");
                    mPWDET.setHint("请输入您的密码");
                    mPWDET.setText("");
                    mPWDET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // The code button is hidden while the countdown helper may still be running;
                    // its callbacks keep updating the hidden button's text and re-enable it when
                    // time runs out.
                    mBtnYanZheng.setVisibility(View.GONE);
                    mBtnRegister.setVisibility(View.VISIBLE);
                    mForgetPwd.setVisibility(View.VISIBLE);
                    isMobileLogin = false;
                }
                break;
        }
    }

    /**
     * Requests an SMS login code for the typed phone. Only network and phone emptiness are
     * checked, and the countdown starts only after the server accepts the request.
     */
    public void getRegistValidateCode() {
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        final GetRegistValidateCodeRequestModel model = new GetRegistValidateCodeRequestModel();
        model.data.phone = mPhoneET.getText().toString().trim();

        //检查电话号码
        if (TextUtils.isEmpty(model.data.phone)) {
            MToastUtil.show("请填写手机号");
            return;
        }

        //开始请求
        RegisterActivity.getSMSRequestForLogin(model).enqueue(new OnRetrofitCallbackListener<GetRegistValidateCodeResponseModel>(this) {
            @Override
            public void onSuccess(GetRegistValidateCodeResponseModel responseModel) {
                if (!MCheckerUtil.isContextValid(CCLoginActivity.this)) {
                    return;
                }
                // Disabled for the countdown. For example, with allSeconds 60 the text shows
                // "剩余(60s)", each tick from the helper rewrites it with its secondsLeft, and
                // onTimeOver restores "获取验证码" and enables the button.
                mBtnYanZheng.setEnabled(false);
                mBtnYanZheng.setText(String.format(Locale.getDefault(), "剩余(%ds)", allSeconds));
                msmsVerificationCodeUtil.onAfterSuccessRequest(allSeconds, new MSMSVerificationCodeUtil.OnCallBack() {
                    @Override
                    public void onTimeOver() {
                        // Button changes are posted to the main looper, at the front of its queue,
                        // so they run on the UI thread whichever thread the helper calls from.
                        new Handler(getMainLooper()).postAtFrontOfQueue(new Runnable() {
                            @Override
                            public void run() {
                                mBtnYanZheng.setEnabled(true);
                                mBtnYanZheng.setText("获取验证码");
                            }
                        });
                    }

                    @Override
                    public void onEverySecond(final int secondsLeft) {
                        new Handler(getMainLooper()).postAtFrontOfQueue(new Runnable() {
                            @Override
                            public void run() {
                                mBtnYanZheng.setText(String.format(Locale.getDefault(), "剩余(%ds)", secondsLeft));
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(int resultCode, final String response) {
                // The failure toast is posted to the main thread the same way, with the same
                // "请求失败" fallback for an empty message.
                new Handler(getMainLooper()).postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        MToastUtil.show(TextUtils.isEmpty(response) ? "请求失败" : response);
                    }
                });

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown helper and closes any open progress dialog before the activity goes
        // away.
        msmsVerificationCodeUtil.forceStop();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();

        // A callback still cached here was not consumed by a completed login or by visitor mode,
        // for example after back or register. The caller then receives onLoginFailure(null) and
        // the module is cleaned.
        MUserManager.OnLoginCallBack callBack = (MUserManager.OnLoginCallBack) MGlobalCacheManager.getInstance().get(CACHE_LOGIN_MODULE, CACHE_CALLBACK);
        if (callBack != null) {
            callBack.onLoginFailure(null);
            MGlobalCacheManager.getInstance().clean(CACHE_LOGIN_MODULE);
        }
    }

}
