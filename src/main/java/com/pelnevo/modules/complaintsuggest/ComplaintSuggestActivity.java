/*
 * Shows the entry screen for complaints and suggestions with three tappable rows. Opening it
 * through goTo requires a logged-in user with a community, but not a verified one. Each row then
 * checks verification itself and sends unverified users to the community verification screen with
 * the temporary current community id. Verified users reach the list with argument 0, the list with
 * argument 1, or the new-entry form.
 */
package com.pelnevo.modules.complaintsuggest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnevo.R;
import com.pelnevo.base.BaseActivity;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.manager.MGlobalCacheManager;

public class ComplaintSuggestActivity extends BaseActivity {
    private LinearLayout mMySuggest;
    private LinearLayout mLinjuSuggest;
    private LinearLayout mNeedSuggest;

    public static void goTo( final Activity activity) {
        MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity, new MGlobalCacheManager.OnCacheCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The login flow may report success after the calling activity has gone, so in
                // that case the start is skipped.
                if (!MCheckerUtil.isContextValid(activity)) {
                    //Activity已经销毁，不再继续
                    Log.e("caicang", "goto:activity==null");
                    return;
                }
                activity.startActivity(new Intent(activity,ComplaintSuggestActivity.class));
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaintsuggest_activity);
        mMySuggest = (LinearLayout) findViewById(R.id.mMySuggest);
        mLinjuSuggest = (LinearLayout) findViewById(R.id.mLinjuSuggest);
        mNeedSuggest = (LinearLayout) findViewById(R.id.mNeedSuggest);
        mMySuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same check and fallback guard all three rows, since this screen itself can
                // be entered without verification.
                if (MUserManager.getInstance().isLoginAndCurrentCommunityVerified()) {
                    // Argument 0 is also what the form in ComplaintFragment opens after a
                    // successful submit.
                    ComplainSuggestListFragment.goTo(ComplaintSuggestActivity.this, 0);
                } else {
                    //需要认证
                    XiaoQuRenZhengFragment.goTo(ComplaintSuggestActivity.this,MUserManager.getInstance().getTmpCurrentCommunityId());
                }
            }
        });

        mLinjuSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MUserManager.getInstance().isLoginAndCurrentCommunityVerified()) {
                    ComplainSuggestListFragment.goTo(ComplaintSuggestActivity.this, 1);
                } else {
                    //需要认证
                    XiaoQuRenZhengFragment.goTo(ComplaintSuggestActivity.this,MUserManager.getInstance().getTmpCurrentCommunityId());
                }
            }
        });

        mNeedSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MUserManager.getInstance().isLoginAndCurrentCommunityVerified()) {
                    // The form's own commit button runs the verification flow and then submits.
                    // This row instead sends unverified users to verification without opening the
                    // form.
                    ComplaintFragment.goTo(ComplaintSuggestActivity.this);
                } else {
                    //需要认证
                    XiaoQuRenZhengFragment.goTo(ComplaintSuggestActivity.this,MUserManager.getInstance().getTmpCurrentCommunityId());
                }

            }
        });
    }
}
