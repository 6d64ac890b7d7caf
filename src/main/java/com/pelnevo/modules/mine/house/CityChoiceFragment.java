/*
 * Shows a list of cities fetched from the getAllCity service in a RecyclerView with sticky letter
 * headers and a side letter index for fast scrolling. A tap sends the tapped entity to a callback
 * stored in MGlobalCacheManager under "city", removes that entry and sends a back key event to
 * leave the screen. The loading layout shows loading, no-data or network-error states, and its
 * refresh click repeats the fetch. The same mDataList instance backs the adapter and is the list
 * that taps index into.
 */
package com.pelnevo.modules.mine.house;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.common.recyclerview.DividerDecoration;
import com.pelnevo.common.recyclerview.MRecyclerItemClickListener;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetRegionByCityRequestModel;
import com.pelnevo.service.model.GetRegionByCityResponseModel;
import com.pelnevo.service.model.RegionList;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MDisplayUtil;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.widget.indexview.base.MIndexEntity;
import com.renlelix.widget.indexview.base.MIndexView;
import com.renlelix.widget.indexview.base.MIndexViewStickyHeadersAdapter;
import com.renlelix.widget.indexview.base.OnTouchLetterChangeListener;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:城市选择
 */
public class CityChoiceFragment extends BaseFragment {
    /**
     * Cleared and refilled on each successful load; a tapped row's position is used directly as an
     * index into this list.
     */
    private List<MIndexEntity> mDataList = new ArrayList<>();

    private MIndexViewStickyHeadersAdapter mIndexViewStickyHeadersAdapter;

    private MIndexView mIndexView;

    private StickyRecyclerHeadersDecoration headersDecor;

    private JDFrameLoading mJDFrameLoading;

    private LinearLayoutManager mLayoutManager;

    /**
     * The callback is stored under "city" as both group and key, and is read back only when a row
     * is tapped.
     */
    public static void goTo(Activity mActivity, MGlobalCacheManager.OnCacheCallBack<MIndexEntity> callBack) {
        MGlobalCacheManager.getInstance().put("city", "city", callBack);
        MCommonActivity.start(mActivity, CityChoiceFragment.class, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.city_choice_fragment, container, false);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mIndexView = (MIndexView) view.findViewById(R.id.mIndexView);
        mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);

        mIndexView.setTextColor(Color.parseColor("#156AFF"));
        // The 12sp size is converted to pixels for the index view.
        mIndexView.setTextSize((int) MDisplayUtil.getPxFromSp(12));

        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerDecoration(mActivity));
        mIndexViewStickyHeadersAdapter = new MIndexViewStickyHeadersAdapter(mDataList);

        // The header decoration caches headers built from the adapter, so it is invalidated
        // whenever the adapter reports a change.
        headersDecor = new StickyRecyclerHeadersDecoration(mIndexViewStickyHeadersAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mRecyclerView.setAdapter(mIndexViewStickyHeadersAdapter);

        StickyRecyclerHeadersTouchListener touch = new StickyRecyclerHeadersTouchListener(mRecyclerView, headersDecor);
        // Header taps do nothing.
        touch.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int position, long headerId) {
            }
        });

        mRecyclerView.addOnItemTouchListener(touch);

        mRecyclerView.addOnItemTouchListener(new MRecyclerItemClickListener(mActivity, new MRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The callback is looked up at tap time rather than held in a field; if no
                    // callback exists, the tap still clears the entry and goes back.
                    MGlobalCacheManager.OnCacheCallBack<MIndexEntity> callBack = (MGlobalCacheManager.OnCacheCallBack<MIndexEntity>) MGlobalCacheManager.getInstance().get("city", "city");
                    if (callBack != null) {
                        MIndexEntity entity = mDataList.get(position);
                        if (entity != null) {
                            MToastUtil.show(entity.getText());
                        }
                        // The toast appears only for a non-null entity, but the callback receives
                        // the entry whether or not it is null.
                        callBack.onSuccess(mDataList.get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after an exception, so the entry is removed and the screen leaves on
                // every tap.
                MGlobalCacheManager.getInstance().clean("city");
                MKeyEventUtil.sendKeyBackEvent(mActivity);
            }
        }));

        mIndexViewStickyHeadersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only onChanged is overridden, so only full data-change notifications refresh the
            // cached headers.
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegionByCity();
            }
        });
        // The first load starts as soon as the view is built.
        getRegionByCity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing null sets no pop-up letter view for index touches.
        mIndexView.setPopTextView(null);
        mIndexView.setOnTouchLetterChangeListener(new OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(String item) {
                if (mIndexViewStickyHeadersAdapter != null) {
                    // Maps the touched letter to a position through the adapter and puts that row
                    // at the top of the list with offset 0.
                    int position = mIndexViewStickyHeadersAdapter.getPositionByItem(item);
                    if (mLayoutManager != null) {
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
    }

    /**
     * Shows the loading state, then sends a request model with no fields set.
     */
    private void getRegionByCity() {
        GetRegionByCityRequestModel model = new GetRegionByCityRequestModel();
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        MApiManager.getService().getAllCity(model)
                .enqueue(new OnRetrofitCallbackListener<GetRegionByCityResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetRegionByCityResponseModel response) {
                // The list is cleared before the response is checked, so a null response leaves it
                // empty and the screen shows no data.
                mDataList.clear();
                if (response != null) {
                    for (RegionList entity : response.data.cityList) {
                        // Cities with an empty name are skipped.
                        if (!TextUtils.isEmpty(entity.cityname)) {
                            mDataList.add(new MIndexEntity((int) entity.id, entity.cityname));
                        }
                    }
                    mIndexViewStickyHeadersAdapter.resetDataChanged(mDataList);
                    // After the adapter is reset, the side index is rebuilt from the adapter's
                    // letter list so letters match the new data.
                    MIndexViewStickyHeadersAdapter.updateIndexView(mIndexView, mIndexViewStickyHeadersAdapter.getCharacterList());

                    if (mDataList.size() > 0) {
                        // With at least one city, all overlays are hidden; with an empty list, the
                        // no-data view is shown.
                        mJDFrameLoading.hideAll();
                    } else {
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }
                } else {
                    mIndexViewStickyHeadersAdapter.resetDataChanged(mDataList);
                    MIndexViewStickyHeadersAdapter.updateIndexView(mIndexView, mIndexViewStickyHeadersAdapter.getCharacterList());
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // On failure the previous list stays in place under the error view, which shows
                // the error text.
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, error, true);
            }
        });
    }
}
