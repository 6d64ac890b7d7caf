/*
 * Shows one notice's title, date, body and an optional image banner. The notice is fetched by a
 * noticeId that goTo packs into the arguments before starting the generic container activity.
 * onCreateView sizes the banner, sets up the refresh action and sends the first request. Each
 * successful response also marks the notice read through processToRead, whose success reruns the
 * main screen's new-notice check. The banner's looping is stopped in onPause, onStop and
 * onDestroy.
 */
package com.pelnevo.modules.pubnotice;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MBannerView;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.EmptyResponseModel;
import com.pelnevo.service.model.GetCommunityNoticeDetailRequestModel;
import com.pelnevo.service.model.GetCommunityNoticeDetailResponseModel;
import com.pelnevo.service.model.SetNoticeReadRequestModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.image.MFrescoUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 文件描述：公告详情页面
 */
public class PubNoticeDetailFragment extends BaseFragment {
    private TextView mTitleTV;
    private TextView mDescTV;
    private TextView mDateTV;
    private MBannerView mBannerView;
    private JDFrameLoading mJDFrameLoading;
    /**
     * Stays 0 when no arguments arrive, and that 0 is then sent as the notice id.
     */
    private int noticeId = 0;
    public static void goTo(Activity activity, int noticeId){
        Bundle bundle = new Bundle();
        bundle.putInt("noticeId",noticeId);
        MCommonActivity.start(activity,PubNoticeDetailFragment.class,bundle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before doRequest is called at the end of this method, so the first request already
        // carries the id.
        if(getArguments() != null){
            noticeId = getArguments().getInt("noticeId");
        }
        View rootView = inflater.inflate(R.layout.pub_notice_detail_fragment, container, false);
        mBannerView = (MBannerView) rootView.findViewById(R.id.mBannerView);
        mJDFrameLoading = (JDFrameLoading) rootView.findViewById(R.id.mJDFrameLoading);
        mDescTV = (TextView) rootView.findViewById(R.id.mDescTV);
        mTitleTV = (TextView) rootView.findViewById(R.id.mTitleTV);
        mDateTV = (TextView) rootView.findViewById(R.id.mDateTV);
        // The height follows the width stored in the layout params, not a measured width. A width
        // of 720 gives (int)(720 / 1.5) = 480, a 3:2 banner.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBannerView.getLayoutParams();
        params.height = (int) (params.width / 1.5);
        mBannerView.setLayoutParams(params);
        mBannerView.setNavigatePointColor(Color.parseColor("#c7c7c7"));
        mBannerView.setPositivePointColor(Color.parseColor("#188fcc"));
        mBannerView.setOnLoopHandlerListener(new MBannerView.OnLoopHandlerListener() {
            @Override
            public void processToShowImage(int position, MBannerView.IBannerItem data, SimpleDraweeView imageView) {
                // Every item is built as a DefaultBannerItem in doRequest, which is what this cast
                // relies on.
                MFrescoUtil.showProgressiveImage(((MBannerView.DefaultBannerItem) data).getImageUrl(), imageView);
            }
            @Override
            public void onItemClick(int position, MBannerView.IBannerItem data, SimpleDraweeView imageView) {
            }
        });
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequest();
            }
        });
        doRequest();
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        mBannerView.stopLoop();
        super.onPause();
    }
    public void doRequest() {
        GetCommunityNoticeDetailRequestModel requestModel = new GetCommunityNoticeDetailRequestModel();
        requestModel.data.noticeId = noticeId;
        // There is no network check here. The loading view shows at once, and the callback
        // replaces it.
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        MApiManager.getService().getCommunityNoticeDetail(requestModel).enqueue(new OnRetrofitCallbackListener<GetCommunityNoticeDetailResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetCommunityNoticeDetailResponseModel model) {
                // A response for an activity that is gone is dropped, so no views are touched and
                // no read mark is sent.
                if (!MCheckerUtil.isContextValid(mActivity)) {
                    return;
                }
                // The read mark is sent before the body is checked, so an empty response still
                // marks the notice read.
                processToRead(noticeId, mActivity);
                if (null != model && null != model.data) {
                    mTitleTV.setText(model.data.noticeTitle);
                    mDateTV.setText(model.data.pushDate);
                    mDescTV.setText(model.data.noticeContent);
                    // A missing or empty picture list hides the banner. Otherwise each URL becomes
                    // one banner item, so three URLs load three items.
                    if (null == model.data.noticePicArray || model.data.noticePicArray.size() <= 0) {
                        mBannerView.setVisibility(View.GONE);
                    } else {
                        mBannerView.setVisibility(View.VISIBLE);
                        List<MBannerView.IBannerItem> list = new ArrayList<>();
                        for (String data : model.data.noticePicArray) {
                            list.add(new MBannerView.DefaultBannerItem(data));
                        }
                        mBannerView.loadData(list);
                    }
                    // The frame hides only when a body with data arrived. A null body shows the
                    // no-data view instead.
                    mJDFrameLoading.hideAll();
                } else {
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                // The earlier contents stay, and only the frame changes to the network error view
                // with the message.
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, msg, true, true);
            }
        });
    }

    /**
     * 处理一下通知为已读状态
     */
    public static void processToRead(int noticeId, final Activity activity){
        // Static, so the list screen can mark a notice read without opening this fragment. It
        // takes no action on failure.
        SetNoticeReadRequestModel requestModel = new SetNoticeReadRequestModel();
        requestModel.data.noticeId = noticeId;
        MApiManager.getService().setNoticeRead(requestModel).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(activity) {
            @Override
            public void onSuccess(EmptyResponseModel emptyResponseModel) {
                // Success reruns the main activity's new-notice check, so that check sees this
                // read.
                JDMainActivity.doCheckHasNewNotice(activity);
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void onStop() {
        // Stopped here as well as in onPause and onDestroy, so the loop is halted on each of these
        // lifecycle paths.
        mBannerView.stopLoop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mBannerView.stopLoop();
        super.onDestroy();
    }
}
