/*
 * Puts three state views (loading, network error, no data) into the frame, one after another, and
 * keeps them in the shared mViewMaps. resetWithCustomViews swaps in inflated layouts for these
 * states and finishes by calling hideAll.
 */
package com.pelnevo.common.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.pelnevo.R;
import com.renlelix.widget.loading.MFrameLoadingLayout;

public class JDFrameLoading extends MFrameLoadingLayout {


    public JDFrameLoading(Context context) {
        super(context);
    }


    public JDFrameLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JDFrameLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void resetWithCustomViews(int loadLayoutId, int networkLayoutId, int noDataLayoutId) {
        // Takes the current state views off the frame before the map entries are replaced. Without
        // this, the old views would stay as children under the new ones.
        this.removeView(mViewMaps.get(ViewType.LOADING));
        this.removeView(mViewMaps.get(ViewType.NETWORK_EXCEPTION));
        this.removeView(mViewMaps.get(ViewType.NODATA));

        // 放到FrameLayout的地图
        mViewMaps.put(ViewType.LOADING, mInflater.inflate(loadLayoutId, null));
        mViewMaps.put(ViewType.NETWORK_EXCEPTION, mInflater.inflate(networkLayoutId, null));
        mViewMaps.put(ViewType.NODATA, mInflater.inflate(R.layout.frameloading_empty, null));

        // 加到FrameLayout中
        this.addView(mViewMaps.get(ViewType.LOADING), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        this.addView(mViewMaps.get(ViewType.NETWORK_EXCEPTION), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        this.addView(mViewMaps.get(ViewType.NODATA), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // This is called after all three views are added, so it works on the new views and not the
        // removed ones.
        hideAll();
    }

}
