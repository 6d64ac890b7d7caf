/*
 * Shows a single-choice list with sticky letter headers and a side letter index, whose title, data
 * loader and result callback pass through a global cache under TAG rather than fragment arguments.
 * goTo stores the three values and starts the host activity, and onAttach reads them back.
 * onCreateView builds the list and calls doHandle to load it, and onViewCreated wires the letter
 * index to scroll the list. A tapped row goes to the callback, then the cache is cleared and a
 * back key event closes the page; onDestroy also clears the cache unless the activity is changing
 * configuration.
 */
package com.pelnevo.modules.mine.house;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.OnCacheHandler;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.common.recyclerview.DividerDecoration;
import com.pelnevo.common.recyclerview.MRecyclerItemClickListener;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MDisplayUtil;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.indexview.base.MIndexEntity;
import com.renlelix.widget.indexview.base.MIndexView;
import com.renlelix.widget.indexview.base.MIndexViewStickyHeadersAdapter;
import com.renlelix.widget.indexview.base.OnTouchLetterChangeListener;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.titlebar.MTitleBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceFragment extends BaseFragment {

    /**
     * Groups the three cache entries below, so a single clean(TAG) drops all of them together.
     */
    public static String TAG = "SingleChoiceFragment";

    protected static final String KEY_TITLE_TEXT = "KEY_TITLE_TEXT";
    protected static final String KEY_CALL_BACK = "KEY_CALL_BACK";
    protected static final String KEY_HANDLER = "KEY_HANDLER";

    protected String titleText;

    /**
     * May be null; row taps then skip the callback but still clear the cache and close the page.
     */
    protected MGlobalCacheManager.OnCacheCallBack<MIndexEntity> callBack;
    /**
     * May be null; doHandle then does nothing at all, so neither data nor any loading state is
     * shown.
     */
    protected OnCacheHandler<String, List<MIndexEntity>> handler;

    /**
     * The values must be in the cache before the page starts, because the new fragment reads them
     * in onAttach; the arguments bundle is null, so nothing travels any other way.
     */
    public static void goTo(Activity activity, String title, MGlobalCacheManager.OnCacheCallBack<MIndexEntity> callBack, OnCacheHandler<String, List<MIndexEntity>> handler) {
        MGlobalCacheManager.getInstance().put(TAG, KEY_CALL_BACK, callBack);
        MGlobalCacheManager.getInstance().put(TAG, KEY_HANDLER, handler);
        MGlobalCacheManager.getInstance().put(TAG, KEY_TITLE_TEXT, title);

        MCommonActivity.start(activity, SingleChoiceFragment.class, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read in onAttach because onCreateView needs them right away: it sets the title and calls
        // doHandle, which uses handler.
        callBack = (MGlobalCacheManager.OnCacheCallBack<MIndexEntity>) MGlobalCacheManager.getInstance().get(TAG, KEY_CALL_BACK);
        handler = (OnCacheHandler<String, List<MIndexEntity>>) MGlobalCacheManager.getInstance().get(TAG, KEY_HANDLER);

        titleText = (String) MGlobalCacheManager.getInstance().get(TAG, KEY_TITLE_TEXT);
        // Falls back to an empty string so the title bar text is never set from a null cache
        // value.
        if (titleText == null) {
            titleText = "";
        }
    }

    /**
     * The same list object is given to the adapter, refilled in place by doHandle and indexed by
     * adapter position in onItemClick, so the three stay in step only while it is never replaced.
     */
    private List<MIndexEntity> mDataList = new ArrayList<MIndexEntity>();

    private LinearLayoutManager mLayoutManager;
    private MIndexView mIndexView;
    private JDFrameLoading mJDFrameLoading;
    private MIndexViewStickyHeadersAdapter mIndexViewStickyHeadersAdapter;

    private StickyRecyclerHeadersDecoration headersDecor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.city_choice_fragment, container, false);

        MTitleBar mTitleBar = mRootView.findViewById(R.id.mTitleBar);
        mTitleBar.titleText.setText(titleText);

        RecyclerView mRecyclerView = mRootView.findViewById(R.id.mRecyclerView);
        mIndexView = mRootView.findViewById(R.id.mIndexView);
        mJDFrameLoading = mRootView.findViewById(R.id.mJDFrameLoading);

        mIndexView.setTextColor(Color.parseColor("#156AFF"));
        mIndexView.setTextSize((int) MDisplayUtil.getPxFromSp(12));

        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerDecoration(mActivity));
        // One adapter feeds both the rows and the sticky header decoration, so headers are derived
        // from the same entries.
        mIndexViewStickyHeadersAdapter = new MIndexViewStickyHeadersAdapter(mDataList);
        headersDecor = new StickyRecyclerHeadersDecoration(mIndexViewStickyHeadersAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mRecyclerView.setAdapter(mIndexViewStickyHeadersAdapter);

        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(mRecyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {

                    }
                });
        mRecyclerView.addOnItemTouchListener(touchListener);

        mRecyclerView.addOnItemTouchListener(new MRecyclerItemClickListener(mActivity, new MRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Guards the lookup and the callback, so whatever they throw, the cache is still
                // cleaned and the page still closes below.
                try {
                    if (callBack != null) {
                        MIndexEntity item = mDataList.get(position);
                        if (item != null) {
                            MToastUtil.show(item.getText());
                        }
                        callBack.onSuccess(mDataList.get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Cleared after the callback has run, so a later goTo starts fresh; the back key
                // event then closes this page.
                MGlobalCacheManager.getInstance().clean(TAG);
                MKeyEventUtil.sendKeyBackEvent(mActivity);
            }
        }));

        // The header decoration keeps its drawn headers, so they are invalidated whenever the
        // adapter reports a full change; otherwise old letters would stay after a reload.
        mIndexViewStickyHeadersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // The retry control on the loading layout simply runs the same load again.
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doHandle();
            }
        });

        doHandle();

        return mRootView;
    }

    /**
     * With no handler it returns silently. Offline, it shows the network error view with the retry
     * flag set. Otherwise it asks handler for the list with a null second argument: a non-null
     * result replaces the rows, a null or empty one shows the no-data view, and a failure shows
     * the error view with the returned message.
     */
    public void doHandle() {
        if (handler != null) {
            if (MNetworkUtil.isNetworkAvailable()) {
                handler.handle(mActivity, null, new OnRetrofitCallbackListener<List<MIndexEntity>>(mActivity) {
                    @Override
                    public void onSuccess(List<MIndexEntity> mDatas) {

                        if (mDatas != null) {
                            // Clear then addAll keeps the adapter's list object; for example, 30
                            // old entries and 12 new ones leave exactly the 12 new ones.
                            mDataList.clear();
                            mDataList.addAll(mDatas);
                            mIndexViewStickyHeadersAdapter.resetDataChanged(mDataList);

                            // Runs after resetDataChanged because the index letters come from the
                            // adapter's character list of the new data.
                            MIndexViewStickyHeadersAdapter.updateIndexView(mIndexView, mIndexViewStickyHeadersAdapter.getCharacterList());

                            if (mDataList.size() > 0) {
                                mJDFrameLoading.hideAll();
                            } else {
                                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                            }

                        } else {
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, msg, true);
                    }
                });
            } else {
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, getString(R.string.networkerror), true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 1、设置TextView
        mIndexView.setPopTextView(null);
        // 2、触摸字母索引表改变监听
        mIndexView.setOnTouchLetterChangeListener(new OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(String letter) {
                // The adapter maps the touched letter to a row position, and an offset of 0
                // scrolls that row to the top of the list.
                if (mIndexViewStickyHeadersAdapter != null && mLayoutManager != null) {
                    int position = mIndexViewStickyHeadersAdapter.getPositionByItem(letter);
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared again here so that leaving without a pick, such as with the back
        // key, also drops the stored callback and handler. It is kept while the page is being
        // recreated so the new instance can read it.
        Activity activity = getActivity();
        if (activity == null || !activity.isChangingConfigurations()) {
            MGlobalCacheManager.getInstance().clean(TAG);
        }
    }
}
