/*
 * Shows a launch image, runs one-time app setup, then after 2000 ms opens the main screen and
 * closes the launch screen. onCreate does the full-screen setup around super.onCreate, picks the
 * image and calls doInitAndGoToHome. That method runs initApp and schedules goToMain on a static
 * main-thread Handler. initApp is guarded by a flag on the BaseApplication instance, so its steps
 * run again only until one call completes. onDestroy removes the scheduled task by using the
 * activity as its token.
 */
package com.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.app.util.AppFullScreenUtil;
import com.pelnevo.R;
import com.pelnevo.base.BaseApplication;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.renlelix.util.picture.MPictureFragment;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.yalantis.ucrop.UCrop;

public class AppLaunchActivity extends Activity {
    protected String TAG = getClass().getName();

    /**
     * Static, so every launch shares one Handler; the activity passed to postAtTime as a token
     * tells the tasks apart.
     */
    private static final Handler sLaunchHandler = new Handler(Looper.getMainLooper());

    public static void goToLaunchActivity(Context context, Uri uri) {
        Intent intent = new Intent(context, AppLaunchActivity.class);
        if (uri != null) {
            intent.setData(uri);
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task has the activities above
        // it cleared and receives this intent, rather than a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The first full-screen call runs before super.onCreate, and the second runs after it but
        // before setContentView.
        AppFullScreenUtil.initBeforeSuperOnCreateInOnCreate(this);
        super.onCreate(savedInstanceState);
        AppFullScreenUtil.initBeforeSetContentViewAfterSuperOnCreateInOnCreate(this);
        setContentView(R.layout.launch_activity);
        if (AppUtil.isJiDuoJiaYuan()) {
            ((ImageView) findViewById(R.id.rootView)).setImageResource(R.drawable.launch_jiduo);
        } else {
            ((ImageView) findViewById(R.id.rootView)).setImageResource(R.drawable.launch_caicang_layer);
        }

        // The intent's data Uri, which may be null, is passed on unchanged to
        // AppUtil.goToMainActivity.
        doInitAndGoToHome(this, getIntent().getData());
    }

    public static void doInitAndGoToHome(Activity mActivity, Uri uri) {
        initApp(mActivity);
        // The task runs on the main Looper with the activity as its token, so onDestroy can cancel
        // it. After 2000 ms, goToMain opens the main screen and finishes the activity passed in.
        sLaunchHandler.postAtTime(() -> {
            goToMain(mActivity, uri);
        }, mActivity, SystemClock.uptimeMillis() + 2000);
    }

    public static void goToMain(Activity mActivity, Uri uri) {
        AppUtil.goToMainActivity(mActivity, uri);
        // Finishing after starting the main screen takes the launch screen out of the back stack.
        mActivity.finish();
    }

    public static void initApp(Activity mActivity) {
        // The flag is set only after every step below, so if one of them throws, the next call
        // runs the whole setup again.
        if (!BaseApplication.getInstance().isInit()) {

            {
                MPullToRefreshLayout.setGlobalPullBackgroundColor(Color.parseColor("#DDEEEEEE"));
                MPullToRefreshLayout.setGlobalPullTextColor(Color.parseColor("#333333"));

                MPullToRefreshLayout.setGlobalDurationFooterToLoading(1200);
                MPullToRefreshLayout.setGlobalDurationFooterToNormal(1200);
                MPullToRefreshLayout.setGlobalDurationHeaderToNormal(1200);
                MPullToRefreshLayout.setGlobalDurationHeaderToRefreshing(1200);
            }

            {
                UCrop.Options options = new UCrop.Options();
                options.setActiveWidgetColor(Color.parseColor("#2A72A7"));
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                options.setCompressionQuality(90);
                options.setCropFrameColor(Color.parseColor("#2A72A7"));
                options.setCropGridColor(Color.parseColor("#2A72A7"));
                options.setLogoColor(Color.parseColor("#FFFFFF"));
                options.setStatusBarColor(Color.parseColor("#2A72A7"));
                options.setToolbarColor(Color.parseColor("#2A72A7"));
                options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
                MPictureFragment.setOptions(options);
            }

            MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(mActivity);
            BaseApplication.getInstance().setInit(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Only tasks posted with this instance as the token are removed, so leaving the launch
        // screen within 2000 ms stops goToMain from running.
        sLaunchHandler.removeCallbacksAndMessages(this);
        super.onDestroy();
    }

}
