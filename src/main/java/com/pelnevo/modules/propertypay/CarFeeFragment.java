/*
 * Shows a list of parking fees. onCreateView registers the fragment with the default EventBus,
 * attaches CarFeeAdapter to the shared mDataList and starts a full load. getWuYeFeeListRequest
 * asks the server for the whole list in one request, puts the rows into mDataList and switches the
 * JDFrameLoading overlay between its loading, hidden, no-data and network-error states. A
 * successful payment event with request code 2 reloads the list. Registration in onCreateView and
 * unregistration in onDestroy must stay paired.
 */
package com.pelnevo.modules.propertypay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.modules.propertypay.adapter.CarFeeAdapter;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetPropertyCarFreeResponseModel;
import com.pelnevo.service.model.MultiPageRequestModel;
import com.pelnevo.wxapi.MPayCallBackEvent;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.titlebar.MTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarFeeFragment extends BaseFragment {

    /**
     * Passed to CarFeeAdapter when the adapter is created. The list is changed in place and never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<GetPropertyCarFreeResponseModel.CarFeeInfo> mDataList = new ArrayList<>();
    private CarFeeAdapter preparePayAdapter;
    /**
     * Holds the page number the server last reported. The value 0 means nothing has loaded since
     * the last full reload, so the next successful response replaces the rows instead of appending
     * to them.
     */
    private long currentPage = 0;
    private JDFrameLoading mJDFrameLoading;

    /**
     * Starts the fragment through MCommonActivity with an empty Bundle, so no arguments are
     * passed.
     */
    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, CarFeeFragment.class, new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onEvent only receives payment results between this call and the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.prepare_pay_fragment, container, false);
        MTitleBar mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        mTitleBar.titleText.setText("缴纳停车费");
        ListView mListView = (ListView) view.findViewById(R.id.mListView);
        mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);
        preparePayAdapter = new CarFeeAdapter(mDataList, mActivity);
        mListView.setAdapter(preparePayAdapter);
        mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);
        // The overlay's refresh click retries with a full reload, which brings the loading view
        // back.
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWuYeFeeListRequest(true);
            }
        });
        // The first load is a full reload: currentPage is reset, the rows are cleared and the
        // loading view is shown before the request goes out.
        getWuYeFeeListRequest(true);
        return view;
    }


    /**
     * With isShowDialog true, the call is a full reload: it resets currentPage, clears the rows,
     * shows the loading view, and shows the error view if the request fails. With false, the rows
     * and the overlay stay as they are until a response arrives. When there is no network, the
     * method only shows a toast, so the overlay keeps its previous state.
     */
    public void getWuYeFeeListRequest(final boolean isShowDialog) {
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        if (isShowDialog) {
            currentPage = 0;
            mDataList.clear();
            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        }
        MultiPageRequestModel model = new MultiPageRequestModel();
        // The request always asks for page 1 with a page size of 10000, so one response carries
        // every row up to that count. The currentPage field is never sent.
        model.data.currentPage = 1;
        model.data.pageSize = 10000;

        MApiManager.getService()
                .getPropertyCarFree(model)
                .enqueue(new OnRetrofitCallbackListener<GetPropertyCarFreeResponseModel>(mActivity) {

                    @Override
                    public void onSuccess(GetPropertyCarFreeResponseModel model) {
                        // The response can arrive after the screen has closed, so every view
                        // update is skipped once the activity is no longer valid.
                        if (!MCheckerUtil.isContextValid(mActivity)) {
                            return;
                        }
                        if (isShowDialog) {
                            mJDFrameLoading.hideAll();
                        }
                        if (model != null) {
                            // The server's message is shown as a toast on every successful
                            // response.
                            MToastUtil.show(model.message);
                            // A full reload or currentPage 0 marks a fresh load, so the list is
                            // cleared again before adding. Afterwards currentPage takes the server's page
                            // number, so a later call with isShowDialog false appends rows instead
                            // of replacing them.
                            if (isShowDialog || currentPage == 0) {
                                mDataList.clear();
                            }
                            mDataList.addAll(model.data.propertyCarList);
                            preparePayAdapter.notifyDataSetChanged();
                            currentPage = model.data.currentPage;
                        }
                        // This check also runs when model is null. After a full reload, a null or
                        // empty response therefore shows the no-data view. If rows are already
                        // present, the overlay is left unchanged.
                        if (mDataList.size() == 0) {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }

                    @Override
                    public void onFailure(int i, String errorResponse) {
                        if (!MCheckerUtil.isContextValid(mActivity)) {
                            return;
                        }
                        if (isShowDialog) {
                            // Only a full reload switches to the error view. The server's error
                            // text is added after a fixed prompt when it is non-empty, and tapping
                            // the overlay retries the load.
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, "加载错误,点击空白重试\n" + (TextUtils.isEmpty(errorResponse) ? "" : errorResponse));
                        }

                    }
                });


    }

    /**
     * Null events and failed payments are ignored.
     */
    @Subscribe
    public void onEvent(MPayCallBackEvent event) {

        if (event == null) {
            return;
        }
        if (event.isPaySuccess) {
            // request code 2: parking fee payment
            if (event.requestCode == 2){
                getWuYeFeeListRequest(true);
            }
        }

    }

    @Override
    public void onDestroy() {
        // The fragment is unregistered before super.onDestroy, so no payment event reaches it
        // after this point.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
