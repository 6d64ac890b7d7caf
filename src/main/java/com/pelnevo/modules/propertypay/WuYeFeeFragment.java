/*
 * Shows a list of property fees. It shares the prepare_pay_fragment layout with the parking-fee
 * screen. onCreateView registers with the default EventBus, binds WuYeFeeAdapter to mDataList and
 * starts a full load. getWuYeFeeListRequest fetches the whole list in one request, refills
 * mDataList and moves the JDFrameLoading overlay through its loading, hidden, no-data and error
 * states. A successful payment event with request code 1 reloads the list, and onDestroy
 * unregisters from the bus.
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
import com.pelnevo.modules.propertypay.adapter.WuYeFeeAdapter;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetPropertyPaymentFreeResponseModel;
import com.pelnevo.service.model.MultiPageRequestModel;
import com.pelnevo.wxapi.MPayCallBackEvent;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WuYeFeeFragment extends BaseFragment {

    /**
     * Given to WuYeFeeAdapter when the adapter is created. The list is only changed in place and
     * is never reassigned, and notifyDataSetChanged follows each change.
     */
    private List<GetPropertyPaymentFreeResponseModel.WuYeFeeInfo> mDataList = new ArrayList<>();
    private WuYeFeeAdapter wuYeFeeAdapter;
    /**
     * Stores the server's last reported page. The value 0 marks a fresh load, which makes the next
     * successful response replace the rows.
     */
    private long currentPage = 0;
    private JDFrameLoading mJDFrameLoading;

    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, WuYeFeeFragment.class, new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Payment events reach onEvent only from here until onDestroy unregisters the fragment.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.prepare_pay_fragment, container, false);
        ListView mListView = (ListView) view.findViewById(R.id.mListView);
        mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);
        wuYeFeeAdapter = new WuYeFeeAdapter(mDataList, mActivity);
        mListView.setAdapter(wuYeFeeAdapter);
        mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);
        // Tapping the overlay retries with a full reload, including the loading view.
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWuYeFeeListRequest(true);
            }
        });
        // The first load clears the rows and shows the loading view before sending the request.
        getWuYeFeeListRequest(true);
        return view;
    }


    /**
     * With isShowDialog true, the call resets the page, clears the rows and shows the loading
     * view, and a failure shows the error view. With false, the current rows and the overlay stay
     * as they are until a response arrives. With no network, the method only shows a toast and
     * returns.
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
        // The request is fixed at page 1 with a page size of 10000, so a single response carries
        // every row up to that count.
        model.data.currentPage = 1;
        model.data.pageSize = 10000;

        MApiManager.getService()
                .getPropertyPaymentFree(model)
                .enqueue(new OnRetrofitCallbackListener<GetPropertyPaymentFreeResponseModel>(mActivity) {

                    @Override
                    public void onSuccess(GetPropertyPaymentFreeResponseModel model) {
                        // The loading view shown for a full reload is hidden before the rows are
                        // applied.
                        if (isShowDialog) {
                            mJDFrameLoading.hideAll();
                        }
                        if (model != null) {
                            MToastUtil.show(model.message);
                            // A full reload or currentPage 0 marks a fresh load, so the list is
                            // cleared before adding. It then takes the server's page number, so a
                            // later call with isShowDialog false appends rows.
                            if (isShowDialog || currentPage == 0) {
                                mDataList.clear();
                            }
                            mDataList.addAll(model.data.propertyPaymentList);
                            wuYeFeeAdapter.notifyDataSetChanged();
                            currentPage = model.data.currentPage;
                        }
                        // This check runs even when model is null, so a full reload that yields no
                        // rows ends on the no-data view.
                        if (mDataList.size() == 0) {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }

                    @Override
                    public void onFailure(int i, String errorResponse) {
                        if (isShowDialog) {
                            // Only a full reload shows the error view. The server's error text
                            // follows a fixed prompt when it is non-empty, and a tap on the
                            // overlay retries.
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, "加载错误,点击空白重试\n" + (TextUtils.isEmpty(errorResponse) ? "" : errorResponse));
                        }

                    }
                });


    }

    /**
     * Null events and unsuccessful payments are ignored.
     */
    @Subscribe
    public void onEvent(MPayCallBackEvent event) {

        if (event == null) {
            return;
        }
        if (event.isPaySuccess) {
            // request code 1: property fee payment
            if (event.requestCode == 1){
                getWuYeFeeListRequest(true);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering here stops payment events from reaching the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
