/*
 * Builds the personal settings screen from setting_fragment, sends every row tap to one onClick
 * switch, and shows or hides rows depending on AppUtil.isJiDuoJiaYuan(). The two notification
 * switches start from the values stored by MSettingsManager. Each tap sends the opposite of the
 * stored value to the server, and the new flag is written to shared preferences only on success.
 * The fragment registers with EventBus in onAttach and unregisters in onDestroy. While registered,
 * login and logout events relabel the logout button and version-check events show or hide the red
 * dot, and scrolling fades the title bar colour.
 */
package com.brivavan;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.AppUtil;
import com.codesdancing.flutter.addtoapp.bridge.FlutterAddtoappBridgePlugin;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.common.MScrollView;
import com.pelnevo.modules.mine.MineFragment;
import com.pelnevo.modules.mine.MyPersonalInfoFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.modules.setting.InviteFamilyFragment;
import com.pelnevo.modules.setting.MSettingsManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.SetReceivePropertyMessageRequestModel;
import com.pelnevo.service.model.SetReceivePropertyMessageResponseModel;
import com.pelnevo.service.model.SetReceiveSystemMessageRequestModel;
import com.pelnevo.service.model.SetReceiveSystemMessageResponseModel;
import com.kyleduo.switchbutton.SwitchButton;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MIntentUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.titlebar.MTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CCMineFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onAttach(Activity activity) {
        // EventBus throws if the same subscriber registers twice, so this call must stay paired
        // with the unregister in onDestroy and must not be repeated elsewhere.
        EventBus.getDefault().register(this);
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // After this, login and version events no longer reach the handlers that write to
        // mBtnLogout and mVersionRedDotView.
        EventBus.getDefault().unregister(this);;
        super.onDestroy();
    }


    private LinearLayout mMobileLayout;
    private LinearLayout mPersonInfoLayout;
    private LinearLayout mSystemInfoLayout;
    private LinearLayout mWuYeInfoLayout;
    private LinearLayout mInviteFamilyLayout;
    private LinearLayout mContactUsLayout;
    private LinearLayout mAboutLayout;
    private LinearLayout mUpdateLayout;
    private TextView mBtnLogout;
    private TextView mPhoneNum;
    private SwitchButton mSystemInfoSwitchButton;
    private SwitchButton mWuYeInfoSwitchButton;

    private View mVersionRedDotView;
    private MScrollView mScrollView;
    private MTitleBar mTitleBar;

    /**
     * Hosts this fragment in MCommonActivity with no argument bundle, so nothing here reads
     * fragment arguments.
     */
    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, CCMineFragment.class, null);
    }

    private LinearLayout mSheQuListayout;
    private LinearLayout mCloseAccountLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and its container attaches
        // it.
        View rootView = inflater.inflate(R.layout.setting_fragment, container, false);
        mVersionRedDotView = rootView.findViewById(R.id.mVersionRedDotView);
        mSheQuListayout = rootView.findViewById(R.id.mSheQuListayout);
        mPersonInfoLayout = (LinearLayout) rootView.findViewById(R.id.mPersonInfoLayout);
        mSystemInfoLayout = (LinearLayout) rootView.findViewById(R.id.mSystemInfoLayout);
        mWuYeInfoLayout = (LinearLayout) rootView.findViewById(R.id.mWuYeInfoLayout);
        mInviteFamilyLayout = (LinearLayout) rootView.findViewById(R.id.mInviteFamilyLayout);
        mContactUsLayout = (LinearLayout) rootView.findViewById(R.id.mContactUsLayout);
        mMobileLayout = (LinearLayout) rootView.findViewById(R.id.mMobileLayout);
        mCloseAccountLayout = (LinearLayout) rootView.findViewById(R.id.mCloseAccountLayout);
        mAboutLayout = (LinearLayout) rootView.findViewById(R.id.mAboutLayout);
        mUpdateLayout = (LinearLayout) rootView.findViewById(R.id.mUpdateLayout);
        mBtnLogout = (TextView) rootView.findViewById(R.id.mBtnLogout);
        mPhoneNum = (TextView) rootView.findViewById(R.id.mPhoneNum);
        mScrollView = rootView.findViewById(R.id.mScrollView);
        mTitleBar = rootView.findViewById(R.id.mTitleBar);
        mSystemInfoSwitchButton = rootView.findViewById(R.id.mSystemInfoSwitchButton);
        mWuYeInfoSwitchButton = rootView.findViewById(R.id.mWuYeInfoSwitchButton);
        mSheQuListayout.setOnClickListener(this);
        mCloseAccountLayout.setOnClickListener(this);
        mPersonInfoLayout.setOnClickListener(this);
        mSystemInfoLayout.setOnClickListener(this);
        mWuYeInfoLayout.setOnClickListener(this);
        mInviteFamilyLayout.setOnClickListener(this);
        mContactUsLayout.setOnClickListener(this);
        mMobileLayout.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        mUpdateLayout.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        // The switches show the locally stored flags, not a value fetched from the server, so they
        // only change through the click handlers below.
        mSystemInfoSwitchButton.setChecked(MSettingsManager.getInstance().isOpenSystemInfo());
        mWuYeInfoSwitchButton.setChecked(MSettingsManager.getInstance().isOpenWuYeInfo());

        // Only this branch shows the invite, both notification rows and the title bar's right
        // view. The other branch also hides the update row and overrides the title text.
        if (AppUtil.isJiDuoJiaYuan()) {
            mInviteFamilyLayout.setVisibility(View.VISIBLE);
            mSystemInfoLayout.setVisibility(View.VISIBLE);
            mWuYeInfoLayout.setVisibility(View.VISIBLE);
            mTitleBar.right0BgView.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.titleText.setText("我的");
            mInviteFamilyLayout.setVisibility(View.GONE);
            mUpdateLayout.setVisibility(View.GONE);
            mSystemInfoLayout.setVisibility(View.GONE);
            mWuYeInfoLayout.setVisibility(View.GONE);
            mTitleBar.right0BgView.setVisibility(View.GONE);
        }

        // Whatever state the switch shows right after a tap, both callbacks reset it from the
        // stored setting, so it ends up showing the saved value rather than the tap.
        mSystemInfoSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MNetworkUtil.isNetworkAvailable()) {
                    MToastUtil.show("网络不能连接");
                    return;
                }
                // savedOpen is the requested new state, the stored flag inverted. If the stored
                // flag is false, savedOpen is true.
                final boolean savedOpen = !MSettingsManager.getInstance().isOpenSystemInfo();
                MaterialDialog dialog = MDialogUtil.getProgressDialog(mActivity);
                SetReceiveSystemMessageRequestModel model =
                        new SetReceiveSystemMessageRequestModel();
                // The server field uses the opposite sense: turning receiving on (savedOpen true)
                // sends 0, and turning it off sends 1.
                model.data.receiveSystemMessage = savedOpen ? 0 : 1;
                dialog.show();
                MApiManager.getService().setReceiveSystemMessage(model).enqueue(new
                        OnRetrofitCallbackListener<SetReceiveSystemMessageResponseModel>
                                (mActivity) {
                    @Override
                    public void onSuccess(SetReceiveSystemMessageResponseModel body) {
                        dialog.dismiss();
                        SharedPreferences.Editor editor = MSettingsManager.getSharedPreferences
                                ().edit();
                        // commit, unlike apply, writes synchronously, so the isOpenSystemInfo read
                        // two lines below sees the new value.
                        editor.putBoolean("system_info", savedOpen);
                        editor.commit();
                        MToastUtil.show("设置成功");
                        mSystemInfoSwitchButton.setChecked(MSettingsManager.getInstance()
                                .isOpenSystemInfo());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dialog.dismiss();
                        MToastUtil.show(msg);
                        // The stored flag was not touched, so this puts the switch back to its
                        // state before the tap.
                        mSystemInfoSwitchButton.setChecked(MSettingsManager.getInstance()
                                .isOpenSystemInfo());
                    }
                });
            }
        });

        mWuYeInfoSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MNetworkUtil.isNetworkAvailable()) {
                    MToastUtil.show("网络不能连接");
                    return;
                }
                // Same flow as the system switch, using the property-message setting, request and
                // "wuye_info" key.
                final boolean savedOpen = !MSettingsManager.getInstance().isOpenWuYeInfo();
                MaterialDialog dialog = MDialogUtil.getProgressDialog(mActivity);
                SetReceivePropertyMessageRequestModel model =
                        new SetReceivePropertyMessageRequestModel();
                // Same inverted encoding: 0 when enabling, 1 when disabling. The field name keeps
                // its capital letter as declared in the model.
                model.data.ReceivePropertyMessage = savedOpen ? 0 : 1;
                dialog.show();
                MApiManager.getService().setReceivePropertyMessage(model).enqueue(new
                        OnRetrofitCallbackListener<SetReceivePropertyMessageResponseModel>
                                (mActivity) {
                    @Override
                    public void onSuccess(SetReceivePropertyMessageResponseModel body) {
                        dialog.dismiss();
                        SharedPreferences.Editor editor = MSettingsManager.getSharedPreferences
                                ().edit();
                        editor.putBoolean("wuye_info", savedOpen);
                        editor.commit();
                        MToastUtil.show("设置成功");
                        mWuYeInfoSwitchButton.setChecked(MSettingsManager.getInstance()
                                .isOpenWuYeInfo());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dialog.dismiss();
                        MToastUtil.show(msg);
                        mWuYeInfoSwitchButton.setChecked(MSettingsManager.getInstance()
                                .isOpenWuYeInfo());
                    }
                });
            }
        });


        // Sets the label from the current login state. Later changes arrive through onEvent rather
        // than by re-reading MUserManager.
        mBtnLogout.setText(MUserManager.getInstance().isLoginAndNotCareCommunity() ? "退出登录" :
                "登录");

        mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This view is only visible in the isJiDuoJiaYuan branch, so the handler can only
                // fire there.
                MineFragment.processRenZheng(mActivity);
            }
        });

        // Fades the title bar colour linearly from white at scroll 0 to 0x49C0E7 at HEIGHT_BASE.
        // For example, at t = HEIGHT_BASE/2 the channels are 91+73=164, 31.5+192=223 (truncated)
        // and 12+231=243.
        mScrollView.setOnScrollListener(new MScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                float f = t;
                if (f <= MineFragment.HEIGHT_BASE) {
                    mTitleBar.rootLayout.setBackgroundColor(Color.argb(0xFF, (int)
                                    (182.0F / MineFragment.HEIGHT_BASE *
                                            (MineFragment.HEIGHT_BASE - f) + 0x49),
                            (int) (63.0F / MineFragment.HEIGHT_BASE *
                                    (MineFragment.HEIGHT_BASE - f) + 0xC0),
                            (int) (24.0F / MineFragment.HEIGHT_BASE *
                                    (MineFragment.HEIGHT_BASE - f) + 0xE7)));
                } else {
                    // Past HEIGHT_BASE the colour stays at the end value used by the formula
                    // above.
                    mTitleBar.rootLayout.setBackgroundColor(Color.argb(0xFF, 0x49, 0xC0, 0xE7));
                }
            }

            // Kept empty because the listener interface requires both methods and only the scroll
            // offset is used.
            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrolling() {

            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Community and personal-info rows need a logged-in user; otherwise they start login and
        // open the target only in onLoginSuccess.
        switch (v.getId()) {
            case R.id.mSheQuListayout:
                if (MUserManager.getInstance().isLoginAndNotCareCommunity()) {
                    CCCommunityMineFragment.goTo(mActivity);
                } else {
                    MUserManager.getInstance().doLogin(mActivity, new MUserManager
                            .OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            MToastUtil.show("登录成功");
                            CCCommunityMineFragment.goTo(mActivity);
                        }

                        @Override
                        public void onLoginFailure(String msg) {
                            MToastUtil.show("登录失败:" + msg);
                        }
                    });
                }
                break;
            case R.id.mCloseAccountLayout:
                // Opens the "closeAccount" route in a Flutter container with "/" as the path.
                // Nothing here checks login first.
                FlutterAddtoappBridgePlugin.openContainer(getContext(), "closeAccount", "/",
                        true);
                break;
            case R.id.mPersonInfoLayout:
                if (MUserManager.getInstance().isLoginAndNotCareCommunity()) {
                    MyPersonalInfoFragment.goTo(mActivity);
                } else {
                    MUserManager.getInstance().doLogin(mActivity, new MUserManager
                            .OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            MToastUtil.show("登录成功");
                            MyPersonalInfoFragment.goTo(mActivity);
                        }

                        @Override
                        public void onLoginFailure(String msg) {
                            MToastUtil.show("登录失败:" + msg);
                        }
                    });
                }
                break;
            case R.id.mInviteFamilyLayout:
                // A logged-in user with no community is sent to add one, and everyone else goes to
                // the invite screen.
                if (MUserManager.getInstance().isLoginAndHasNoCommunity()) {
                    CCCommunityAddFragment.goTo(mActivity);
                } else {
                    InviteFamilyFragment.goTo(mActivity);
                }
                break;
            case R.id.mMobileLayout:
                // Dials whatever number the layout shows in mPhoneNum. openPhone returning false
                // means no app could take the call intent.
                if (!MIntentUtil.openPhone(mActivity, mPhoneNum.getText().toString().trim())) {
                    MToastUtil.show("没有可以打电话的应用哦");
                }
                break;
            case R.id.mContactUsLayout:
                if (!MIntentUtil.openPhone(mActivity, "0512-00000000")) {
                    MToastUtil.show("没有可以打电话的应用哦");
                }
                break;
            case R.id.mUpdateLayout:
                // Passes a progress dialog for MSettingsManager to handle. This branch ignores the
                // result, and the red dot is driven by EventVersionCheck.
                MSettingsManager.doVersionCheck(mActivity, MDialogUtil.getProgressDialog
                        (mActivity));
                break;
            case R.id.mAboutLayout:
                CCAboutFragment.goTo(mActivity);
                break;
            case R.id.mBtnLogout:
                // The same button logs out or logs in depending on state. Its label is updated by
                // the login/logout event, not here.
                if (MUserManager.getInstance().isLoginAndNotCareCommunity()) {
                    MUserManager.getInstance().doLogout();
                } else {
                    MUserManager.getInstance().doLogin(mActivity, new MUserManager
                            .OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            MToastUtil.show("登录成功");
                        }

                        @Override
                        public void onLoginFailure(String msg) {
                            MToastUtil.show("登录失败:" + msg);
                        }
                    });
                }

                break;
        }
    }

    @Subscribe
    public void onEvent(MUserManager.OnUserLoginOrLogoutEvent event) {
        if (event != null) {
            mBtnLogout.setText(event.isLoginSuccessNow() ? "退出登录" : "登录");
        }
    }

    @Subscribe
    public void onEventMainThread(MSettingsManager.EventVersionCheck event) {
        if (event != null) {
            // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift.
            mVersionRedDotView.setVisibility(event.hasNew ? View.VISIBLE : View.INVISIBLE);
        }
    }


}
