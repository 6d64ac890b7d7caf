/*
 * Builds the personal page: it inflates the layout, sends each entry row's clicks to one handler,
 * tints the title bar as the page scrolls, and listens on EventBus for message-read events to
 * toggle a red dot. Most rows first check login through MUserManager. If the user is not logged
 * in, they run the login flow with a callback that opens the same target page on success. The
 * verification button goes through processRenZheng, a static chain of account checks that other
 * screens can also call. EventBus registration happens in onCreateView and is undone in onDestroy.
 */
package com.pelnevo.modules.mine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivavan.CCCommunityAddFragment;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MScrollView;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;
import com.pelnevo.modules.mine.tobuy.MyToBuyListFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MDisplayUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.widget.titlebar.MTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{

    private LinearLayout mSiXinLayout;
    private LinearLayout mMessageLayout;
    private LinearLayout mCollectLayout;
    private LinearLayout mMoneyLayout;
    private LinearLayout mScoreLayout;
    private LinearLayout mXuanShangLayout;
    private LinearLayout mDaiBanLayout;
    private LinearLayout mDaiMaiOrdersLayout;
    private TextView mBtnRenZheng;
    private MScrollView mScrollView;
    private MTitleBar mTitleBar;
    private View mMsgRedDotView;

    /**
     * Scroll distance, in pixels for 48dp, over which the title bar fades; it is computed once
     * when the class loads.
     */
    public static float HEIGHT_BASE = MDisplayUtil.getPxFromDp(48f);

    /**
     * Opens this page hosted in MCommonActivity with no arguments.
     */
    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, MineFragment.class, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance after its view is destroyed, while
        // onDestroy has not yet run. The guard avoids a second register, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.mine_fragment, container, false);

        // Each view is looked up once here and read later by the click handler, scroll listener
        // and event handler, so these ids must exist in mine_fragment or the later calls fail on
        // null.
        mSiXinLayout = (LinearLayout) view.findViewById(R.id.mSiXinLayout);
        mMessageLayout = (LinearLayout) view.findViewById(R.id.mMessageLayout);
        mCollectLayout = (LinearLayout) view.findViewById(R.id.mCollectLayout);
        mMoneyLayout = (LinearLayout) view.findViewById(R.id.mMoneyLayout);
        mScoreLayout = (LinearLayout) view.findViewById(R.id.mScoreLayout);
        mXuanShangLayout = (LinearLayout) view.findViewById(R.id.mXuanShangLayout);
        mDaiBanLayout = (LinearLayout) view.findViewById(R.id.mDaiBanLayout);
        mDaiMaiOrdersLayout = (LinearLayout) view.findViewById(R.id.mDaiMaiOrdersLayout);

        mBtnRenZheng = (TextView) view.findViewById(R.id.mBtnRenZheng);
        mMsgRedDotView = view.findViewById(R.id.mMsgRedDotView);

        mScrollView = (MScrollView) view.findViewById(R.id.mScrollView);
        mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        // The right title-bar button gets a listener with an empty body, so taps on it are
        // consumed and do nothing.
        mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // All rows share this fragment as listener, and onClick routes by view id.
        mSiXinLayout.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);
        mCollectLayout.setOnClickListener(this);
        mMoneyLayout.setOnClickListener(this);
        mScoreLayout.setOnClickListener(this);
        mXuanShangLayout.setOnClickListener(this);
        mDaiBanLayout.setOnClickListener(this);
        mDaiMaiOrdersLayout.setOnClickListener(this);

        mBtnRenZheng.setOnClickListener(this);

        mScrollView.setOnScrollListener(new MScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // 滚动距离内由白色渐变到标题栏底色
                if(t <= HEIGHT_BASE){
                    // Each channel moves linearly from 255 at t = 0 toward the bar colour (73,
                    // 192, 231) at t = HEIGHT_BASE. For t = HEIGHT_BASE/2, red is 73 + 91 = 164,
                    // green is 192 + 31.5 truncated by the int cast to 223, and blue is 231 + 12 =
                    // 243.
                    mTitleBar.rootLayout.setBackgroundColor(Color.argb(255, (int)(73 + (float)182/HEIGHT_BASE*(HEIGHT_BASE - t)), (int)(192 +  (float)63/HEIGHT_BASE*(HEIGHT_BASE - t)), (int)(231 + (float)24/HEIGHT_BASE*(HEIGHT_BASE - t))));
                }else {
                    // Past the fade distance the bar stays at its full colour, so further
                    // scrolling leaves it unchanged.
                    mTitleBar.rootLayout.setBackgroundColor(Color.argb(255, 73, 192, 231));
                }
            }

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrolling() {
            }
        });

        return view;
    }

    /**
     * 消息已读状态变化，更新红点
     *
     * @param event 事件
     */
    @Subscribe
    public void onEventMainThread(MyMsgListFragment.EventMsgRead event) {
        // A null event is ignored; otherwise hasNewMsg alone decides the dot, and INVISIBLE keeps
        // the dot's layout space when hidden.
        if (event != null) {
            mMsgRedDotView.setVisibility(event.hasNewMsg ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 按钮点击
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each guarded row follows one pattern: if isLoginAndNotCareCommunity holds, open the page
        // now; otherwise start login and open the page from onLoginSuccess. A login failure only
        // shows a toast with the error text. Ids with no case here, such as mSiXinLayout, do
        // nothing.
        switch (view.getId()){
            case R.id.mMessageLayout:
                if(MUserManager.getInstance().isLoginAndNotCareCommunity()) {
                    MyMsgListFragment.goTo(mActivity);
                }else {
                    MUserManager.getInstance().doLogin( mActivity, new MUserManager.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            MToastUtil.show("登录成功");
                            MyMsgListFragment.goTo(mActivity);
                        }

                        @Override
                        public void onLoginFailure(String errorInfo) {
                            MToastUtil.show("登录失败:" + errorInfo);
                        }
                    });
                }
                break;
            case R.id.mDaiBanLayout:
                if(MUserManager.getInstance().isLoginAndNotCareCommunity()) {
                    MyTodoListFragment.goTo(mActivity);
                }else {
                    MUserManager.getInstance().doLogin( mActivity, new MUserManager.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            MToastUtil.show("登录成功");
                            MyTodoListFragment.goTo(mActivity);
                        }

                        @Override
                        public void onLoginFailure(String errorInfo) {
                            MToastUtil.show("登录失败:" + errorInfo);
                        }
                    });
                }
                break;
            case R.id.mDaiMaiOrdersLayout:
                // This row opens its page with no login check.
                MyToBuyListFragment.goTo(mActivity);
                break;
            case R.id.mCollectLayout:
                if(MUserManager.getInstance().isLoginAndNotCareCommunity()) {
                    MyCollectFragment.goTo(mActivity);
                }else {
                    MUserManager.getInstance().doLogin( mActivity, new MUserManager.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            MToastUtil.show("登录成功");
                            MyCollectFragment.goTo(mActivity);
                        }

                        @Override
                        public void onLoginFailure(String errorInfo) {
                            MToastUtil.show("登录失败:" + errorInfo);
                        }
                    });
                }
                break;
            case R.id.mMoneyLayout:
                if(MUserManager.getInstance().isLoginAndNotCareCommunity()) {
                    MyMoneyFragment.goTo(mActivity);
                }else {
                    MUserManager.getInstance().doLogin( mActivity, new MUserManager.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            MToastUtil.show("登录成功");
                            MyMoneyFragment.goTo(mActivity);
                        }

                        @Override
                        public void onLoginFailure(String errorInfo) {
                            MToastUtil.show("登录失败:" + errorInfo);
                        }
                    });
                }
                break;
            // The score row opens MyMoneyFragment, the same page as the money row.
            case R.id.mScoreLayout:
                if(MUserManager.getInstance().isLoginAndNotCareCommunity()) {
                    MyMoneyFragment.goTo(mActivity);
                }else {
                    MUserManager.getInstance().doLogin( mActivity, new MUserManager.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            MToastUtil.show("登录成功");
                            MyMoneyFragment.goTo(mActivity);
                        }

                        @Override
                        public void onLoginFailure(String errorInfo) {
                            MToastUtil.show("登录失败:" + errorInfo);
                        }
                    });
                }
                break;
            case R.id.mXuanShangLayout:
                if(MUserManager.getInstance().isLoginAndNotCareCommunity()) {
                    MyXuanShangFragment.goTo(mActivity);
                }else {
                    MUserManager.getInstance().doLogin( mActivity, new MUserManager.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            MToastUtil.show("登录成功");
                            MyXuanShangFragment.goTo(mActivity);
                        }

                        @Override
                        public void onLoginFailure(String errorInfo) {
                            MToastUtil.show("登录失败:" + errorInfo);
                        }
                    });
                }
                break;
            // Verification is handed to the shared static flow, using this fragment's activity.
            case R.id.mBtnRenZheng:
                processRenZheng(mActivity);
                break;
        }
    }

    /**
     * 认证流程
     * @param activity 当前界面
     */
    public static void processRenZheng(Activity activity) {
        // The checks run in order and the first match wins. If not logged in, login starts with no
        // callback, so the user must tap again afterwards. If isLoginAndHasMoreThanOneCommunity is
        // false, the add-community page opens. A verified current community only shows a toast. An
        // unverified one opens XiaoQuRenZhengFragment with the temporary current community id. If
        // none match, nothing happens.
        if(MUserManager.getInstance().isNotLogin()){
            MUserManager.getInstance().doLogin(activity, null);
            return;
        }
        if(!MUserManager.getInstance().isLoginAndHasMoreThanOneCommunity()){
            CCCommunityAddFragment.goTo(activity);
            return;
        }
        if(MUserManager.getInstance().isLoginAndCurrentCommunityVerified()) {
            MToastUtil.show("当前小区已经认证过了");
            return;
        }
        if(MUserManager.getInstance().isLoginAndCurrentCommunityUnVerified()) {
            XiaoQuRenZhengFragment.goTo(activity, MUserManager.getInstance().getTmpCurrentCommunityId());
            return;
        }
    }
}
