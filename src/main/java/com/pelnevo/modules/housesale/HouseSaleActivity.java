/*
 * Hub screen for housing services, with a looping advert banner and tiles that open the buyer
 * form, SaleHouseFragment, the house details form and the agent form. goTo starts it only after a
 * login-gated check succeeds. onCreate wires the banner and every tile, loads adverts, and
 * registers for EventBus events that reload the adverts. On the first window focus the tiles are
 * resized from their measured heights. The banner loop follows the resume, pause, stop and destroy
 * lifecycle.
 */
package com.pelnevo.modules.housesale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brivavan.CCCommunityMineFragment;
import com.pelnevo.R;
import com.pelnevo.base.BaseActivity;
import com.pelnevo.common.MBannerView;
import com.pelnevo.common.MCommonShowTextFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.modules.home.HomeFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.model.AdvertList;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.widget.titlebar.MTitleBar;
import com.renlelix.widget.webview.MWebFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseSaleActivity extends BaseActivity {

    private ImageView mBuyHouse, mSaleHouse, mZuZhu, mChuzu;
    private LinearLayout mCommitHouse;
    private TextView mManagerTV;
    private View spaceView;
    private MTitleBar mTitleBar;
    private JDFrameLoading jdFrameLayout;
    private MBannerView mBannerView;
    /**
     * Guards onWindowFocusChanged so the tile sizes are rewritten only the first time the window
     * gains focus.
     */
    private boolean isModify = false;

    public static void goTo(final Activity activity){
        // The activity is started only from onSuccess, and only if the caller's context is still
        // valid. onFailure does nothing, so a failed check leaves the user where they were.
        MUserManager.goToAndMustLoginAndNotCareCommunity(activity, new MGlobalCacheManager.OnCacheCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (!MCheckerUtil.isContextValid(activity)){
                    Log.e("caicang","goto:activity==null");
                    return;
                }
                Intent intent = new Intent(activity, HouseSaleActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(String advertListString) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housesale_activity);
        jdFrameLayout = (JDFrameLoading) findViewById(R.id.jdFrameLayout);
        mBannerView = (MBannerView)findViewById(R.id.mBannerView);
        mBannerView.setNavigatePointColor(Color.parseColor("#c7c7c7"));
        mBannerView.setPositivePointColor(Color.parseColor("#188fcc"));
        // processToShowImage loads each banner image through Fresco with progressive rendering,
        // auto-played animations and tap-to-retry. It passes the old controller so the view can
        // reuse it. onItemClick opens the item's target path in the web screen.
        mBannerView.setOnLoopHandlerListener(new MBannerView.OnLoopHandlerListener() {
            @Override
            public void processToShowImage(int i, MBannerView.IBannerItem iBannerItem, SimpleDraweeView holderView) {
                // This cast holds because getAdvert only loads HomeFragment.BannerItem instances
                // into the banner.
                HomeFragment.BannerItem bannerItem = (HomeFragment.BannerItem) iBannerItem;
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bannerItem.getImageUrl()))
                        .setProgressiveRenderingEnabled(true);
                ImageRequest request = imageRequestBuilder.build();
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request).setTapToRetryEnabled(true)
                        .setAutoPlayAnimations(true)
                        .setOldController(holderView.getController());
                holderView.setController(controllerBuilder.build());
            }

            @Override
            public void onItemClick(int i, MBannerView.IBannerItem iBannerItem, SimpleDraweeView holderView) {
                HomeFragment.BannerItem bannerItem = (HomeFragment.BannerItem) iBannerItem;
                MWebFragment.goToCompleteHttpUrl(HouseSaleActivity.this,bannerItem.advertTargetPath,"吉多家园");
            }
        });

        mManagerTV = (TextView)findViewById(R.id.mManagerTV);
        mCommitHouse = (LinearLayout) findViewById(R.id.mCommitHouse);
        mBuyHouse = (ImageView) findViewById(R.id.mBuyHouse);
        mSaleHouse = (ImageView) findViewById(R.id.mSaleHouse);
        mZuZhu = (ImageView) findViewById(R.id.mZuZhu);
        mChuzu = (ImageView) findViewById(R.id.mChuzu);
        spaceView = (View) findViewById(R.id.spaceView);
        mTitleBar = (MTitleBar) findViewById(R.id.mTitleBar);
        // The title bar's right button is wired only when the title bar view is found.
        if (null!=mTitleBar){
            mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MCommonShowTextFragment.goTo(HouseSaleActivity.this,1);
                }
            });
        }

        // Looks up the same view again, this time into a local. The field assigned above is the
        // one that onWindowFocusChanged resizes.
        LinearLayout mCommitHouse = (LinearLayout)findViewById(R.id.mCommitHouse);
        if (null!=mCommitHouse){
            mCommitHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HouseCommitFragment.goTo(HouseSaleActivity.this);
                }
            });
        }

        // The boolean picks the mode. mBuyHouse and mSaleHouse pass true, while mZuZhu and mChuzu
        // pass false to the same two fragments.
        mBuyHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyHouseFragment.goTo(HouseSaleActivity.this,true);
            }
        });

        mSaleHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaleHouseFragment.goTo(HouseSaleActivity.this,true);
            }
        });

        mZuZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyHouseFragment.goTo(HouseSaleActivity.this,false);
            }
        });

        mChuzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaleHouseFragment.goTo(HouseSaleActivity.this,false);
            }
        });

        mManagerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityManagerFragment.goTo(HouseSaleActivity.this);
            }
        });

        // Adverts are requested before EventBus registration, so events posted before registration
        // are not received.
        getAdvert();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(CCCommunityMineFragment.OnCommunitySwitchEvent event){
        if (null!=event){
            getAdvert();
        }
    }

    @Subscribe
    public void onEvent(MUserManager.OnUserLoginOrLogoutEvent event){
        if (null!=event){
            // Only a successful login reloads the adverts. Logout events are ignored.
            if (event.isLoginSuccessNow()){
                getAdvert();
            }
        }
    }

    public void getAdvert(){
        // The 2 is passed unchanged to HomeFragment.getAdvert, together with the loading frame and
        // this activity.
        HomeFragment.getAdvert(jdFrameLayout, this, 2, new HomeFragment.OnAdvertCallback() {
            @Override
            public void onCallback(List<AdvertList> advertLists) {
                // A null or empty list leaves the banner showing its previous items.
                if (null!=advertLists&&advertLists.size()>0){
                    List<MBannerView.IBannerItem> bannerItemList = new ArrayList<>();
                    for (AdvertList advert : advertLists) {
                        // Each advert maps one-to-one to a banner item carrying its picture,
                        // target path, title, id and type.
                        HomeFragment.BannerItem bannerItem = new HomeFragment.BannerItem(advert.advertPic, advert.advertTargetPath, advert.advertTitle,advert.id,advert.advertType);
                        bannerItemList.add(bannerItem);
                    }
                    mBannerView.loadData(bannerItemList);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View heights are only known after layout, which is why the resizing runs on window focus
        // rather than in onCreate.
        if (!isModify){
            // Each new LayoutParams sets the width equal to the current height, making the tile
            // square. The new params replace the inflated ones, so any margin or weight from the
            // layout is dropped.
            mBuyHouse.setLayoutParams(new LinearLayout.LayoutParams(mBuyHouse.getHeight(),mBuyHouse.getHeight()));
            mZuZhu.setLayoutParams(new LinearLayout.LayoutParams(mZuZhu.getHeight(),mZuZhu.getHeight()));
            LinearLayout.LayoutParams mChuzuParams = new LinearLayout.LayoutParams(mChuzu.getHeight(),mChuzu.getHeight());
            // One params object is shared by mChuzu and mSaleHouse. Both use mChuzu's height as
            // their square size and the spaceView height as their left margin.
            mChuzuParams.leftMargin = spaceView.getHeight();
            mChuzu.setLayoutParams(mChuzuParams);
            mSaleHouse.setLayoutParams(mChuzuParams);

            // Both wide rows get 83% of the screen width, truncated to an int. On a 1080 px
            // screen, 1080 × 0.83 = 896.4, which gives 896 px.
            int mCommitHouseWidth = (int)((getResources().getDisplayMetrics().widthPixels)*0.83f);
            // Each row keeps its measured height and only its width changes.
            mCommitHouse.setLayoutParams(new LinearLayout.LayoutParams(mCommitHouseWidth,mCommitHouse.getHeight()));
            mManagerTV.setLayoutParams(new LinearLayout.LayoutParams(mCommitHouseWidth,mManagerTV.getHeight()));
            isModify = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looping starts in onResume. stopLoop is called in onPause, onStop and onDestroy.
        mBannerView.startLoop();
    }

    @Override
    public void onPause() {
        mBannerView.stopLoop();
        super.onPause();
    }

    @Override
    public void onStop() {
        mBannerView.stopLoop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mBannerView.stopLoop();
        // Unregisters the subscriber registered in onCreate so that events no longer reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
