/*
 * Shows the market hub, with an advert banner and four entry tiles. goTo opens the screen only
 * after MUserManager's login and community check succeeds, and only if the calling activity is
 * still valid. onCreate sets up Fresco rendering and web-page clicks for the banner, and wires
 * each tile behind a verified-community check that otherwise sends the user to community
 * verification. getAdvert loads adverts into the banner and registers the activity on EventBus.
 * Community switches and fresh logins then reload the banner. The banner loop runs between
 * onResume and onPause, and onDestroy unregisters the activity from EventBus.
 */
package com.pelnevo.modules.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brivavan.CCCommunityMineFragment;
import com.pelnevo.R;
import com.pelnevo.base.BaseActivity;
import com.pelnevo.common.MBannerView;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.modules.home.HomeFragment;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.model.AdvertList;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.widget.webview.MWebFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MarketActivity extends BaseActivity {

    private JDFrameLoading jdFrameLayout;
    private MBannerView mBannerView;
    private LinearLayout mLinjuPublishedGoods,mMyPublishedGoods,mIWillSell,mMyQiugou;

    public static void goTo(final Activity activity){
        MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity, new MGlobalCacheManager.OnCacheCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The callback can arrive after the caller has gone away, so the context is
                // checked before startActivity.
                if (!MCheckerUtil.isContextValid(activity)) {
                    Log.e("caicang","goto:activity==null");
                    return;
                }
                activity.startActivity(new Intent(activity,MarketActivity.class));
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity);

        jdFrameLayout = (JDFrameLoading) findViewById(R.id.jdFrameLayout);

        mBannerView = (MBannerView) findViewById(R.id.mBannerView);
        mBannerView.setNavigatePointColor(Color.parseColor("#c7c7c7"));
        mBannerView.setPositivePointColor(Color.parseColor("#188fcc"));
        mBannerView.setOnLoopHandlerListener(new MBannerView.OnLoopHandlerListener() {
            @Override
            public void processToShowImage(int position, MBannerView.IBannerItem bannerItem, SimpleDraweeView simpleDraweeView) {
                // The cast holds because getAdvert fills the banner only with
                // HomeFragment.BannerItem instances.
                ImageRequest request = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(((HomeFragment.BannerItem)bannerItem).getImageUrl()))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                // Passing the old controller lets Fresco reuse the drawee's existing controller
                // when the banner rebinds the same view. Tap-to-retry lets a failed image be
                // reloaded by tapping it.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setTapToRetryEnabled(true)
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .build();
                simpleDraweeView.setController(controller);

            }

            @Override
            public void onItemClick(int position, MBannerView.IBannerItem bannerItem, SimpleDraweeView simpleDraweeView) {
                String advertTargetPath = ((HomeFragment.BannerItem) bannerItem).advertTargetPath;
                // Opens the advert's target path in the in-app web page under a fixed title.
                MWebFragment.goToCompleteHttpUrl(MarketActivity.this,advertTargetPath,"吉多家园");
            }
        });



        mLinjuPublishedGoods = (LinearLayout) findViewById(R.id.mLinjuPublishedGoods);
        mMyPublishedGoods = (LinearLayout) findViewById(R.id.mMyPublishedGoods);

        mIWillSell = (LinearLayout) findViewById(R.id.mIWillSell);
        mMyQiugou = (LinearLayout) findViewById(R.id.mMyQiugou);

        // All four tiles share one gate. With a verified current community they open the target
        // screen; otherwise they open XiaoQuRenZhengFragment for the temporary current community
        // id.
        mLinjuPublishedGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MUserManager.getInstance().isLoginAndCurrentCommunityVerified()){
                    // This tile and mMyPublishedGoods both open PublishedGoodFragment and differ
                    // only in the int passed, 0 here and 1 there.
                    PublishedGoodFragment.goTo(MarketActivity.this,0);
                }else {
                    XiaoQuRenZhengFragment.goTo(MarketActivity.this,MUserManager.getInstance().getTmpCurrentCommunityId());
                }
            }
        });
        mMyPublishedGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MUserManager.getInstance().isLoginAndCurrentCommunityVerified()){
                    PublishedGoodFragment.goTo(MarketActivity.this,1);
                }else {
                    XiaoQuRenZhengFragment.goTo(MarketActivity.this,MUserManager.getInstance().getTmpCurrentCommunityId());
                }
            }
        });

        // mIWillSell and mMyQiugou both open PublishGoodFragment, passing 1 and 0 respectively.
        mIWillSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MUserManager.getInstance().isLoginAndCurrentCommunityVerified()){
                    PublishGoodFragment.goTo(MarketActivity.this,1);
                }else {
                    XiaoQuRenZhengFragment.goTo(MarketActivity.this,MUserManager.getInstance().getTmpCurrentCommunityId());
                }
            }
        });
        mMyQiugou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MUserManager.getInstance().isLoginAndCurrentCommunityVerified()){
                    PublishGoodFragment.goTo(MarketActivity.this,0);
                }else {
                    XiaoQuRenZhengFragment.goTo(MarketActivity.this,MUserManager.getInstance().getTmpCurrentCommunityId());
                }
            }
        });

        getAdvert();
    }

    /**
     * These handlers receive events only after getAdvert has registered the activity, which
     * onCreate always triggers.
     */
    @Subscribe
    public void onEvent(CCCommunityMineFragment.OnCommunitySwitchEvent event){
        if (event!=null){
            getAdvert();
        }
    }

    @Subscribe
    public void onEvent(MUserManager.OnUserLoginOrLogoutEvent event){
        if (event!=null){
            // Logouts and other login events are ignored; only a successful login reloads the
            // adverts.
            if (event.isLoginSuccessNow()){
                getAdvert();
            }
        }
    }

    public void getAdvert(){
        HomeFragment.getAdvert(jdFrameLayout,this,1,new HomeFragment.OnAdvertCallback() {
            @Override
            public void onCallback(List<AdvertList> advertLists) {
                // A null or empty result leaves the banner showing whatever it held before.
                if (advertLists!=null&&advertLists.size()>0){
                    List<MBannerView.IBannerItem> bannerItems=new ArrayList<MBannerView.IBannerItem>();
                    for (AdvertList advertList:advertLists
                            ) {
                        // Copies picture, target path, title, id and type in the order the
                        // BannerItem constructor takes them; onItemClick later reads
                        // advertTargetPath back from it.
                        bannerItems.add(new HomeFragment.BannerItem( advertList.advertPic,advertList.advertTargetPath,advertList.advertTitle,advertList.id,advertList.advertType));
                    }
                    mBannerView.loadData(bannerItems);
                }
            }
        });
        // getAdvert is called again from event handlers, so register only once
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the banner loop on every resume; onPause, onStop and onDestroy all stop it.
        mBannerView.startLoop();
    }

    @Override
    public void onPause() {
        // The loop is started only in onResume, and is stopped again here, in onStop and in
        // onDestroy.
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
        // Unregisters the subscription made in getAdvert so that no further events reach the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
