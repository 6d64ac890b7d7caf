// Stand-in for SmartTabLayoutV2 (not in SmartTabLayout 2.0.0, not served by any registry here):
// only the members this app calls. A tab strip without a ViewPager: one tab view per title from the
// TabProvider, a click reports its position.
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

public class SmartTabLayoutV2 extends HorizontalScrollView {

    public interface TabProvider {
        View createTabView(ViewGroup container, int position, String title);
    }

    public interface Binder {
        List<String> getTabsTitleList();

        /** -1 while no tab is selected. */
        int getCurrentItem();
    }

    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    private final LinearLayout mTabStrip;
    private TabProvider mTabProvider;
    private Binder mBinder;
    private OnTabClickListener mOnTabClickListener;

    public SmartTabLayoutV2(Context context) {
        this(context, null);
    }

    public SmartTabLayoutV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayoutV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(TabProvider provider) {
        mTabProvider = provider;
        populateTabStrip();
    }

    public void setBinder(Binder binder) {
        mBinder = binder;
        populateTabStrip();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public View getTabAt(int position) {
        return mTabStrip.getChildAt(position);
    }

    private void populateTabStrip() {
        mTabStrip.removeAllViews();
        if (mBinder == null || mTabProvider == null) {
            return;
        }
        List<String> titles = mBinder.getTabsTitleList();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            View tabView = mTabProvider.createTabView(mTabStrip, position, titles.get(i));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onTabClicked(position);
                    }
                    updateSelectedTab();
                }
            });
            // tabs share the strip evenly, as a bottom bar does
            mTabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateSelectedTab();
    }

    private void updateSelectedTab() {
        int current = mBinder.getCurrentItem();
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == current);
        }
    }
}
