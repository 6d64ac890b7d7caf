/*
 * Shows two swipeable tab fragments under a title bar, reusing the repair-help layout with its
 * commit button and right title-bar view hidden. goTo routes the start through MUserManager. The
 * activity is launched only from the onSuccess callback, and onFailure is empty.
 */
package com.pelnevo.modules.domesticservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.pelnevo.R;
import com.pelnevo.base.BaseActivity;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.widget.titlebar.MTitleBar;

/**
 * 家政服务: 家政、家教两个标签页. 与维修帮助同样的标签页布局, 没有底部的报修按钮
 */
public class DomesticServiceActivity extends BaseActivity {

    /**
     * Opens only once the user is logged in and has a community; otherwise nothing opens.
     */
    public static void goTo(final Activity activity) {
        MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity, new MGlobalCacheManager.OnCacheCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The callback can arrive after the calling activity has gone, so the context is
                // checked first and nothing is started in that case.
                if (!MCheckerUtil.isContextValid(activity)) {
                    Log.e("caicang", "DomesticServiceActivity.goTo:activity==null");
                    return;
                }
                activity.startActivity(new Intent(activity, DomesticServiceActivity.class));
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with the repair-help screen, which is why the lines below hide its
        // commit button and right title-bar view.
        setContentView(R.layout.repairhelp_activity);

        MTitleBar mTitleBar = (MTitleBar) findViewById(R.id.mTitleBar);
        mTitleBar.titleText.setText(R.string.module_domesticservice);
        mTitleBar.right0BgView.setVisibility(View.GONE);
        findViewById(R.id.mCommitRepairHelp).setVisibility(View.GONE);

        // Tab order follows the add calls: the first tab shows JiaZhengFragment and the second
        // JiaJiaoFragment, each under the given title.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("家政", JiaZhengFragment.class)
                .add("家教", JiaJiaoFragment.class)
                .create());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // keeps both tab fragments alive, so switching tabs does not reload their lists
        viewPager.setOffscreenPageLimit(2);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Bound after the adapter is set, because the tab strip builds its tabs from the pager's
        // adapter.
        viewPagerTab.setViewPager(viewPager);
    }
}
