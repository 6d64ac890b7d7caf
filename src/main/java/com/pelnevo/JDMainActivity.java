/*
 * Hosts four bottom tabs (home, order, mine, settings) in a ViewPager driven by a SmartTabLayout
 * with custom tab views. At startup and on every tab change it reruns the version check and the
 * new-message and new-notice queries. The version and message results come back as EventBus events
 * that toggle badge views on the settings and mine tabs, so the activity stays registered on
 * EventBus from onCreate until onDestroy. Opening any tab but home while logged out goes through
 * login first and falls back to home if login fails. Back never finishes the activity: it steps
 * toward home or moves the task to the background.
 */
package com.pelnevo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.AppLaunchActivity;
import com.brivavan.CCMineFragment;
import com.brivavan.CCOrderFragment;
import com.pelnevo.base.BaseActivity;
import com.pelnevo.modules.groupbuy.GroupAllCategoryFragment;
import com.pelnevo.modules.home.HomeFragment;
import com.pelnevo.modules.mine.MineFragment;
import com.pelnevo.modules.mine.MyMsgListFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.modules.setting.MSettingsManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.EmptyRequestModel;
import com.pelnevo.service.model.HaveNewMessageResponseModel;
import com.pelnevo.service.model.HaveNewNoticeResponseModel;
import com.renlelix.base.MApplication;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MHomeKeyUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.widget.debug.MFloatViewUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面
 */

public class JDMainActivity extends BaseActivity {

    ViewPager viewPager;
    SmartTabLayout viewPagerTab;
    /**
     * Set by reset to the tab most recently styled as selected.
     */
    protected int lastViewPagerPosition = 0;
    protected MHomeKeyUtil homeKeyUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // App initialisation runs before super.onCreate and before the layout is inflated.
        AppLaunchActivity.initApp(this); // 初始化
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        registerHomeListener();

        // Registered before the checks below are sent, so their result events can reach this
        // activity's subscribers.
        EventBus.getDefault().register(this);

        MSettingsManager.doVersionCheck(this, null, true); // 升级
        doCheckHasNewMessage(this);
        doCheckHasNewNotice(this);

        // This order fixes the tab positions 0 to 3 that resetAndSetSelectedTabView and the badge
        // handlers hard-code (mine at 2, settings at 3).
        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(this)
                .add(R.string.home, HomeFragment.class)
                .add(R.string.order, CCOrderFragment.class)
                .add(R.string.mine, MineFragment.class)
                .add(R.string.setting, CCMineFragment.class).create();

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), fragmentPagerItems);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(final int position) {

                // Each tab switch repeats the three startup checks so the badges stay current.
                MSettingsManager.doVersionCheck(JDMainActivity.this, null, true); // 升级
                doCheckHasNewMessage(JDMainActivity.this);
                doCheckHasNewNotice(JDMainActivity.this);

                // The page has already switched when this runs, so for a logged-out user on a tab
                // other than home the styling waits for the login result.
                if (MUserManager.getInstance().isNotLogin()) { //未登录
                    if (position != 0) { // 不是首页
                        MUserManager.goToAndMustLoginAndNotCareCommunity(JDMainActivity.this, new MGlobalCacheManager.OnCacheCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // 是登陆成功回调需要跳转到的fragment
                                reset(position);
                            }

                            @Override
                            public void onFailure(String errorString) {
                                // 登陆失败为首页
                                viewPager.setCurrentItem(0);
                            }
                        });
                    } else {
                        reset(position);
                    }
                } else {
                    reset(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {

                View view = LayoutInflater.from(JDMainActivity.this).inflate(R.layout.main_menu_item,
                        container, false);
                // Each tab is styled as soon as it is inflated, with only position 0 shown as
                // selected to match the pager's starting item.
                resetAndSetSelectedTabView(view, position, position == 0);
                return view;
            }
        });

        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            // A limit of 4 exceeds the three pages beside the visible one, so all four fragments
            // stay created while switching.
            viewPager.setOffscreenPageLimit(4);
            viewPagerTab.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
            // Set directly because no tab change has gone through reset yet.
            lastViewPagerPosition = 0;
        }
    }

    /**
     * Styles all four tabs as unselected, then the chosen one as selected; for example reset(2)
     * leaves tabs 0, 1 and 3 in #909090 with default icons and tab 2 in #009ae8 with
     * menu_mine_selected. Position must be 0 to 3, or the styling throws.
     */
    private void reset(int position) {
        resetAndSetSelectedTabView(viewPagerTab.getTabAt(0), 0, false);
        resetAndSetSelectedTabView(viewPagerTab.getTabAt(1), 1, false);
        resetAndSetSelectedTabView(viewPagerTab.getTabAt(2), 2, false);
        resetAndSetSelectedTabView(viewPagerTab.getTabAt(3), 3, false);
        resetAndSetSelectedTabView(viewPagerTab.getTabAt(position), position, true);
        lastViewPagerPosition = position;
    }
    /**
     * Tab views must come from main_menu_item, which holds the image, text and msg ids; msg is
     * looked up but not changed, so badge visibility set by the event handlers survives restyling.
     */
    private void resetAndSetSelectedTabView(View tabView, int position, boolean selected) {
        ImageView image = (ImageView) tabView.findViewById(R.id.image);
        TextView text = (TextView) tabView.findViewById(R.id.text);
        TextView msg = (TextView) tabView.findViewById(R.id.msg);
        text.setTextColor(Color.parseColor(selected ? "#009ae8" : "#909090"));
        switch (position) {
            case 0: { // 首页
                text.setText(R.string.home);
                image.setImageResource(selected ? R.drawable.menu_home_selected : R.drawable.menu_home_default);
                break;
            }
            case 1: { // 订单
                text.setText(R.string.order);
                image.setImageResource(R.drawable.menu_order_default);
                image.setImageResource(selected ? R.drawable.menu_order_selected : R.drawable.menu_order_default);
                break;
            }
            case 2: { // 我的
                text.setText(R.string.mine);
                image.setImageResource(R.drawable.menu_mine_default);
                image.setImageResource(selected ? R.drawable.menu_mine_selected : R.drawable.menu_mine_default);
                break;
            }
            case 3: { // 设置
                text.setText(R.string.setting);
                image.setImageResource(R.drawable.menu_setting_default);
                image.setImageResource(selected ? R.drawable.menu_setting_selected : R.drawable.menu_setting_default);
                break;
            }
            default:
                // Positions outside 0 to 3 are rejected, so a new tab also needs its own case
                // here.
                throw new IllegalStateException("Invalid position: " + position);
        }
    }

    /**
     * Posted on EventBus to move the main pager to the tab at position.
     */
    public static class EventToMainPage {
        public int position;

        public EventToMainPage(int position) {
            this.position = position;
        }
    }
    @Subscribe
    public void onEvent(EventToMainPage event) {
        // Skipped when already on that tab; the jump is not animated, and the resulting
        // onPageSelected still applies the login gate and restyling.
        if (event != null && viewPager.getCurrentItem() != event.position) {
            viewPager.setCurrentItem(event.position, false);
        }
    }
    @Subscribe
    public void onEventMainThread(MSettingsManager.EventVersionCheck event) {
        // Shows the settings tab's badge when a newer version is reported and hides it otherwise;
        // INVISIBLE keeps the badge's layout space.
        if (event != null && viewPagerTab != null) {
            View view = viewPagerTab.getTabAt(3);
            // Guards an event that arrives before the tab view exists.
            if (view == null) return;
            TextView msg = (TextView) view.findViewById(R.id.msg);
            msg.setVisibility(event.hasNew ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Subscribe
    public void onEventMainThread(MyMsgListFragment.EventMsgRead event) {
        // Same badge handling as above, for the mine tab and unread messages.
        if (event != null && viewPagerTab != null) {
            View view = viewPagerTab.getTabAt(2);
            if (view == null) return;
            TextView msg = (TextView) view.findViewById(R.id.msg);
            msg.setVisibility(event.hasNewMsg ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Each outcome posts one EventMsgRead: true only when data.newMessage equals 1, and false for
     * a null body, null data, any other value or a failed call.
     */
    public static void doCheckHasNewMessage(final Activity activity) {
        MApiManager.getService().haveNewMessage(new EmptyRequestModel()).enqueue(new OnRetrofitCallbackListener<HaveNewMessageResponseModel>(activity) {
            @Override
            public void onSuccess(HaveNewMessageResponseModel haveNewMessageResponseModel) {
                if (haveNewMessageResponseModel == null || haveNewMessageResponseModel.data == null
                || haveNewMessageResponseModel.data.newMessage != 1) {
                    EventBus.getDefault().post(new MyMsgListFragment.EventMsgRead(false));;
                }else{
                    EventBus.getDefault().post(new MyMsgListFragment.EventMsgRead(true));;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                EventBus.getDefault().post(new MyMsgListFragment.EventMsgRead(false));;
            }
        });;
    }

    /**
     * 是否有新的公告
     */
    public static void doCheckHasNewNotice(final Activity activity) {
        // Posts EventNoticeRead(true, data.noticeNumber) when data is present and (false, 0) on
        // failure; a null body or null data posts nothing.
        MApiManager.getService().haveNewNotice(new EmptyRequestModel()).enqueue(new OnRetrofitCallbackListener<HaveNewNoticeResponseModel>(activity) {
            @Override
            public void onSuccess(HaveNewNoticeResponseModel haveNewMessageResponseModel) {
                if (haveNewMessageResponseModel == null || haveNewMessageResponseModel.data == null) {

                }else{
                    EventBus.getDefault().post(new EventNoticeRead(true,haveNewMessageResponseModel.data.noticeNumber));;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                EventBus.getDefault().post(new EventNoticeRead(false,0));
            }
        });;
    }

    /**
     * hasNewMsg is true whenever notice data came back, with unReadNum the reported noticeNumber.
     */
    public static class EventNoticeRead{
        public boolean hasNewMsg = false;
        public int unReadNum = 0;
        public EventNoticeRead(boolean hasNewMsg, int unReadNum) {
            this.hasNewMsg = hasNewMsg;
            this.unReadNum = unReadNum;
        }
    }
    // *************************************************** HOME监听相关

    private void registerHomeListener() {
        // In debug mode, pressing Home hides the floating debug view; onStart shows it again when
        // the app returns.
        homeKeyUtil = new MHomeKeyUtil(this, new MHomeKeyUtil.OnClickListener() {
            @Override
            public void onClicked() {
                if (MApplication.isDebugModel()) {
                    MFloatViewUtil.instance.hide();
                }
            }

            @Override
            public void onLongClicked() {
            }
        });
        // Matched by unregisterReceiver in onDestroy.
        homeKeyUtil.registerReceiver();
    }
    // *************************************************** 其他回调

    @Override
    protected void onStart() {
        super.onStart();
        if (MApplication.isDebugModel()) {
            MFloatViewUtil.instance.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so the main screen stays
        // alive.
        moveTaskToBack(true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From the order tab (1), Back opens GroupAllCategoryFragment with a left-slide
        // transition, and 500 ms later switches the pager to home without animation. From tab 2 or
        // 3 it goes to home, and only on home does it hide the debug view and background the task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager.getCurrentItem() == 1){
                GroupAllCategoryFragment.goTo(mContext);
                overridePendingTransition(R.anim.default_slide_in_left, R.anim.default_slide_out_right);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed step runs after another screen has opened, so it first
                        // checks that this activity is still valid.
                        if (MCheckerUtil.isContextValid(JDMainActivity.this) && viewPager != null) {
                            viewPager.setCurrentItem(0, false);
                        }
                    }
                }, 500);
                return true;
            } else if(viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
                return true;
            }
            if (MApplication.isDebugModel()) {
                MFloatViewUtil.instance.hide();
            }
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate so no events or Home broadcasts reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        homeKeyUtil.unregisterReceiver();
        super.onDestroy();
    }
}
