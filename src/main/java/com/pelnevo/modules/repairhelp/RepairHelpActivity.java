/*
 * Main repair-help screen. Its title-bar button opens the list of repair orders and another button
 * opens the form for a new request. A ViewPager with a tab strip holds two pages: the fee list and
 * the phone list. goTo starts this activity only from the success callback of an MUserManager
 * check; the failure callback does nothing.
 */
package com.pelnevo.modules.repairhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelnevo.R;
import com.pelnevo.base.BaseActivity;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.widget.titlebar.MTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class RepairHelpActivity extends BaseActivity {


    /**
     * The activity is started from the callback and not directly, so nothing opens until the check
     * reports success.
     */
    public static void goTo(final Activity activity) {

        MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity, new MGlobalCacheManager.OnCacheCallBack<String>() {

            @Override
            public void onSuccess(String o) {

                // The callback may fire after the calling activity has finished, so it returns
                // without starting anything.
                if (!MCheckerUtil.isContextValid(activity)) {
                    Log.e("caicang", "goto:activity==null");
                    return;
                }

                activity.startActivity(new Intent(activity, RepairHelpActivity.class));

            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });

    }

    SmartTabLayout viewPagerTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repairhelp_activity);

        MTitleBar mTitleBar = (MTitleBar) findViewById(R.id.mTitleBar);

        // Each view is null-checked before a listener is attached, so a layout without that view
        // still opens.
        if (mTitleBar != null) {
            mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyRepairHelpOrdersFragment.goTo(RepairHelpActivity.this);
                }
            });
        }

        TextView mCommitRepairHelp = (TextView) findViewById(R.id.mCommitRepairHelp);

        if (mCommitRepairHelp != null) {
            mCommitRepairHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommitRepairHelpFragment.goTo(RepairHelpActivity.this);
                }
            });
        }

        // Tab order follows the add calls: index 0 is the fee page (RepairHelpPriceFragment) and
        // index 1 is the phone page (RepairHelpPhonesFragment).
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("收费标准", RepairHelpPriceFragment.class)
                .add("各类电话", RepairHelpPhonesFragment.class)
                .create());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            // With only two pages and a limit of 2, both pages stay attached while the user
            // switches tabs.
            viewPager.setOffscreenPageLimit(2);
        }

        this.viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Each callback is empty, so page changes trigger no work here.
        this.viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Links the tab strip to the pager, so tapping a tab selects its page and swiping moves
        // the indicator.
        this.viewPagerTab.setViewPager(viewPager);
        if (viewPager != null) {
            // Opens on index 0, the fee page.
            viewPager.setCurrentItem(0);
        }
    }
}
