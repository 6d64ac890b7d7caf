/*
 * Shows the home screen: a title bar with the current community name, an advert banner, and a
 * three-column grid of feature modules that the user can reorder by long-press dragging. The
 * module list is seeded once into a local table, then read through HomeDataProvider into a
 * draggable adapter that is wrapped by the drag-drop manager before it is attached to the
 * RecyclerView. Adverts come from an asynchronous request whose loading, empty and failure states
 * are shown in the frame loading layout. EventBus events refresh the adverts, the title and the
 * unread notice badge.
 */
package com.pelnevo.modules.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brivavan.CCCommunityMineFragment;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.base.BaseApplication;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MBannerView;
import com.pelnevo.common.data.AbstractDataProvider;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.database.dao.HomeModelDao;
import com.pelnevo.database.model.CommunityModel;
import com.pelnevo.database.model.HomeModel;
import com.pelnevo.database.model.UserModel;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AdvertList;
import com.pelnevo.service.model.GetAdvertRequestModel;
import com.pelnevo.service.model.GetAdvertResponseModel;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.titlebar.MTitleBar;
import com.renlelix.widget.webview.MWebFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    public static String TAG = HomeFragment.class.getSimpleName();

    private JDFrameLoading jdFrameLayout;
    private MTitleBar mTitleBar;

    private MBannerView mBannerView;
    private RecyclerView mRecyclerView;
    private HomeDataProvider mDataProvider;
    private HomeModelDao homeModelDao;

    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Returns null until onViewCreated has built the provider, so the adapter created there is the
     * first safe caller.
     */
    public AbstractDataProvider getDataProvider() {
        return mDataProvider;
    }

    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Seeds the nine built-in modules, with ids 0 to 8, a localized name and an icon file name,
     * only when the table is empty. Later launches keep the stored rows and whatever order they
     * hold, so inserts never collide on existing ids. It needs mActivity to be set because the
     * names come from string resources.
     */
    private void initModuleOrder() {
        homeModelDao = BaseApplication.getInstance().getDaoSession().getHomeModelDao();
        //  已接入功能模块
        if (homeModelDao.count() == 0) {
            homeModelDao.insert(new HomeModel(0L, mActivity.getString(R.string.module_im), 0, 0, "home_im.png"));
            homeModelDao.insert(new HomeModel(1L, mActivity.getString(R.string.module_pubnotice), 1, 0, "home_pub_notice.png"));
            homeModelDao.insert(new HomeModel(2L, mActivity.getString(R.string.module_suggest), 2, 0, "home_suggest.png"));
            homeModelDao.insert(new HomeModel(3L, mActivity.getString(R.string.module_market), 3, 0, "home_market.png"));
            homeModelDao.insert(new HomeModel(4L, mActivity.getString(R.string.module_housesale), 4, 0, "home_house.png"));
            homeModelDao.insert(new HomeModel(5L, mActivity.getString(R.string.module_repairhelper), 5, 0, "home_report_helper.png"));
            homeModelDao.insert(new HomeModel(6L, mActivity.getString(R.string.module_groupbuy), 6, 0, "home_group_buy.png"));
            homeModelDao.insert(new HomeModel(7L, mActivity.getString(R.string.module_domesticservice), 7, 0, "home_service.png"));
            homeModelDao.insert(new HomeModel(8L, mActivity.getString(R.string.module_propertypay), 8, 0, "home_wuye.png"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered once per instance and unregistered in onDestroy, so the two must stay paired.
        EventBus.getDefault().register(this);

        // A retained instance skips onCreate and onDestroy on configuration changes, so the
        // EventBus registration lives across view recreation while onCreateView and onDestroyView
        // still run each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means any layout params on the layout's root are ignored.
        View fragmentView = inflater.inflate(R.layout.home_fragment, null);
        jdFrameLayout = (JDFrameLoading) fragmentView.findViewById(R.id.jdFrameLayout);
        mBannerView = fragmentView.findViewById(R.id.mBannerView);
        mRecyclerView = fragmentView.findViewById(com.brivavan.R.id.recycler_view);
        mTitleBar = fragmentView.findViewById(R.id.mTitleBar);
        mTitleBar.left0BgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCCommunityMineFragment.goTo(mActivity);
            }
        });
        mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //  地址显示
        CommunityModel communityModel = MUserManager.getInstance().getTmpCurrentCommunityModel();
        // The name falls back to the user's stored current community when the temporary model is
        // missing or has an empty name; with neither, the title shows an empty string.
        String communityName = communityModel == null ? "" : communityModel.getCommunityName();
        UserModel user = MUserManager.getInstance().getUser();
        if (TextUtils.isEmpty(communityName) && user != null) {
            communityName = user.getTmpCurrentCommunityName();
        }
        mTitleBar.titleText.setText(communityName);

        Log.e("oliver", "HomeFragment onCreate");
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the provider is built, because it assigns homeModelDao, which the
        // provider is constructed with.
        initModuleOrder();
        mDataProvider = new HomeDataProvider(homeModelDao);

        mBannerView.setNavigatePointColor(Color.parseColor("#c7c7c7"));
        mBannerView.setPositivePointColor(Color.parseColor("#188fcc"));
        mBannerView.setOnLoopHandlerListener(new MBannerView.OnLoopHandlerListener() {
            @Override
            public void processToShowImage(int position, MBannerView.IBannerItem item, SimpleDraweeView itemIcon) {
                // Each item is cast to BannerItem, which holds because getAdvert() only loads
                // BannerItem instances into the banner.
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(((BannerItem) item).getImageUrl()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setTapToRetryEnabled(true)
                        .setAutoPlayAnimations(true)
                        .setOldController(itemIcon.getController())
                        .build();
                itemIcon.setController(draweeController);
            }

            @Override
            public void onItemClick(int position, MBannerView.IBannerItem item, SimpleDraweeView itemIcon) {
                MWebFragment.goToCompleteHttpUrl(mActivity, ((BannerItem) item).advertTargetPath, "示例社区");
            }
        });

        // Three columns in vertical orientation, so the nine seeded modules fill three rows.
        mLayoutManager = new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false);

        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(mActivity, R.drawable.material_shadow_z3));
        // Start dragging after long press
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        // Dragging starts only after a 750 ms long press; plain movement never starts it, so
        // ordinary scrolling and taps still work.
        mRecyclerViewDragDropManager.setLongPressTimeout(750);

        // Setup D&D feature and RecyclerView
        HomeDraggableItemAdapter myItemAdapter = new HomeDraggableItemAdapter(mActivity, getDataProvider());
        // Drag events reach myItemAdapter only through this wrapper, which is why the wrapper, not
        // the raw adapter, is what gets set on the RecyclerView and released later.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(myItemAdapter);      // wrap for dragging

        final RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);

        final Drawable dividerDrawable = getResources().getDrawable(R.drawable.line_horizontal_e2);
        final Drawable dividerDrawable2 = getResources().getDrawable(R.drawable.line_vertical_e2);
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(dividerDrawable, dividerDrawable2, false));

        supportsViewElevation();

        // Attached after the adapter and layout manager are set, so the manager finds the wrapped
        // adapter already in place.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);

        //  刷新地址详情
        MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(mActivity);

        getAdvert();
    }

    @Subscribe
    public void onEvent(CCCommunityMineFragment.OnCommunitySwitchEvent event) {
        if (event == null) {
            return;
        }

        getAdvert();
    }

    @Subscribe
    public void onEventMainThread(JDMainActivity.EventNoticeRead event) {
        if (event == null) {
            return;
        }

        // The notice module is found by its localized display name, the same string used when the
        // row was seeded. The whole wrapped adapter is then redrawn to show the new unread count.
        mDataProvider.setUnReadCount(mActivity.getString(R.string.module_pubnotice), event.unReadNum);
        if (mWrappedAdapter != null) {
            mWrappedAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(MUserManager.OnUserInfoModifyEvent event) {
        if (event == null) {
            return;
        }

        if (mTitleBar != null) {
            // Reads the name from the user manager rather than the event; the null check covers
            // events that arrive while no view exists.
            mTitleBar.titleText.setText(MUserManager.getInstance().getTmpCurrentCommunityName());
        }

    }


    @Subscribe
    public void onEvent(MUserManager.OnUserLoginOrLogoutEvent event) {
        if (event == null) {
            return;
        }
        // Logout events are ignored; only a successful login refreshes the address details and
        // reloads the adverts.
        if (event.isLoginSuccessNow()) {
            MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(mActivity);
            getAdvert();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("oliver", "HomeFragment onResume");

        // The loop runs only while the fragment is resumed; it is stopped again in onPause, onStop
        // and onDestroy.
        mBannerView.startLoop();
    }

    @Override
    public void onPause() {
        if (mRecyclerViewDragDropManager != null) {
            // An unfinished drag is cancelled so that no drag state is left over when the fragment
            // stops being interactive.
            mRecyclerViewDragDropManager.cancelDrag();
        }
        mBannerView.stopLoop();

        super.onPause();
    }

    /**
     * 获取广告
     */
    public void getAdvert() {
        // Advert type 0 is requested. A null or empty list leaves the current banner untouched,
        // and each advert is copied field by field into a BannerItem, in server order.
        getAdvert(jdFrameLayout, mActivity, 0, new OnAdvertCallback() {
            @Override
            public void onCallback(List<AdvertList> advertLists) {
                if (advertLists != null && advertLists.size() > 0) {
                    List<MBannerView.IBannerItem> bannerList = new ArrayList<>();
                    for (AdvertList advertList : advertLists) {
                        bannerList.add(new BannerItem(advertList.advertPic, advertList.advertTargetPath, advertList.advertTitle, advertList.advertType, advertList.id));
                    }
                    mBannerView.loadData(bannerList);
                }
            }
        });
    }

    @Override
    public void onStop() {
        mBannerView.stopLoop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mBannerView.stopLoop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mRecyclerViewDragDropManager != null) {
            // The drag manager is released before the adapter is cleared, then nulled so the
            // retained instance holds no reference to the destroyed view.
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            // Releases every layer of the wrapper chain, not just the outer adapter, before the
            // reference is dropped.
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mLayoutManager = null;

        super.onDestroyView();
    }

    /**
     * Banner entry for one advert: the image URL feeds the Fresco request and advertTargetPath is
     * the web page opened on click.
     */
    public static class BannerItem implements MBannerView.IBannerItem {

        private String imageUrl;

        public String advertTitle = "";
        public String advertTargetPath = "";
        public int advertType;
        public int id;

        public BannerItem(String imageUrl, String advertTargetPath, String advertTitle, int advertType, int id) {
            this.imageUrl = imageUrl;
            this.advertTargetPath = advertTargetPath;
            this.advertTitle = advertTitle;
            this.advertType = advertType;
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Invoked only with a non-empty advert list; the empty and failure cases are handled by the
     * loading layout instead.
     */
    public interface OnAdvertCallback {
        void onCallback(List<AdvertList> advertLists);
    }

    /**
     * Shared by any screen that passes its own loading layout and advert type. It shows the
     * loading view and then posts the request asynchronously, so the callback runs later through
     * the Retrofit listener.
     */
    public static void getAdvert(final JDFrameLoading jdFrameLayout, final Context context, final int advertType, final OnAdvertCallback callback) {
        Log.e("oliver", "getAdvert");
        GetAdvertRequestModel requestModel = new GetAdvertRequestModel();
        requestModel.data.advertType = advertType;

        jdFrameLayout.showView(MFrameLoadingLayout.ViewType.LOADING);
        // The refresh click re-runs this same request with the same arguments, so a retry from the
        // empty or error view repeats the exact request.
        jdFrameLayout.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdvert(jdFrameLayout, context, advertType, callback);
            }
        });

        MApiManager.getService().getAdvert(requestModel).enqueue(new OnRetrofitCallbackListener<GetAdvertResponseModel>(context) {
            @Override
            public void onSuccess(GetAdvertResponseModel response) {
                // A null response, null data or zero adverts all show the empty view and skip the
                // callback.
                if (response == null || response.data == null || response.data.advertList.size() <= 0) {
                    jdFrameLayout.showView(MFrameLoadingLayout.ViewType.NODATA);
                    return;
                }
                // The callback runs before the loading layout is hidden, so the banner already has
                // its data when it becomes visible.
                callback.onCallback(response.data.advertList);
                jdFrameLayout.hideAll();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Any failure shows the network error view, whose refresh click reissues the
                // request.
                jdFrameLayout.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
            }
        });
    }
}
