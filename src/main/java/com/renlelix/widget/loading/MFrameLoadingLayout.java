package com.renlelix.widget.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlelix.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 盖在内容上的加载状态层: 同一时间最多显示加载中、网络异常、无数据中的一个, hideAll 露出内容.
 * Tapping the network-exception or no-data view fires the refresh listener.
 */
public class MFrameLoadingLayout extends FrameLayout {

    public static final String REFRESH_HINT = "加载错误,点击空白重试";

    public enum ViewType {
        LOADING, NETWORK_EXCEPTION, NODATA
    }

    protected Map<ViewType, View> mViewMaps = new HashMap<>();
    protected LayoutInflater mInflater;

    /**
     * The layout's own text of each state view, put back when a view is shown without a message.
     */
    private final Map<View, CharSequence> mDefaultTexts = new HashMap<>();
    private OnClickListener mOnRefreshClickListener;

    public MFrameLoadingLayout(Context context) {
        this(context, null);
    }

    public MFrameLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MFrameLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both fields are set before resetWithCustomViews, which subclasses override and which
        // uses them.
        mInflater = LayoutInflater.from(context);
        resetWithCustomViews(R.layout.mlibrary_frameloading_loading, R.layout.mlibrary_frameloading_network,
                R.layout.mlibrary_frameloading_empty);
    }

    /**
     * 替换三个状态的布局, 替换后全部隐藏
     */
    public void resetWithCustomViews(int loadLayoutId, int networkLayoutId, int noDataLayoutId) {
        removeView(mViewMaps.get(ViewType.LOADING));
        removeView(mViewMaps.get(ViewType.NETWORK_EXCEPTION));
        removeView(mViewMaps.get(ViewType.NODATA));

        mViewMaps.put(ViewType.LOADING, mInflater.inflate(loadLayoutId, this, false));
        mViewMaps.put(ViewType.NETWORK_EXCEPTION, mInflater.inflate(networkLayoutId, this, false));
        mViewMaps.put(ViewType.NODATA, mInflater.inflate(noDataLayoutId, this, false));

        for (ViewType viewType : ViewType.values()) {
            addView(mViewMaps.get(viewType), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        hideAll();
    }

    public void hideAll() {
        for (View view : mViewMaps.values()) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showView(ViewType viewType) {
        showView(viewType, null, false, true);
    }

    public void showView(ViewType viewType, String msg) {
        showView(viewType, msg, false, true);
    }

    /**
     * @param isShowRefreshHint true puts REFRESH_HINT above msg
     */
    public void showView(ViewType viewType, String msg, boolean isShowRefreshHint) {
        showView(viewType, msg, isShowRefreshHint, true);
    }

    /**
     * @param msg               the text to show, null for the layout's own text
     * @param isShowRefreshHint true puts REFRESH_HINT above msg
     * @param isRefreshEnable   whether a tap on the network-exception or no-data view fires the
     *                          refresh listener
     */
    public void showView(ViewType viewType, String msg, boolean isShowRefreshHint, boolean isRefreshEnable) {
        hideAll();
        View view = mViewMaps.get(viewType);
        if (view == null) {
            return;
        }
        TextView textView = findTextView(view);
        if (textView != null) {
            if (!mDefaultTexts.containsKey(textView)) {
                mDefaultTexts.put(textView, textView.getText());
            }
            if (isShowRefreshHint) {
                textView.setText(TextUtils.isEmpty(msg) ? REFRESH_HINT : REFRESH_HINT + "\n" + msg);
            } else {
                textView.setText(msg != null ? msg : mDefaultTexts.get(textView));
            }
        }
        if (viewType != ViewType.LOADING && isRefreshEnable) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRefreshClickListener != null) {
                        mOnRefreshClickListener.onClick(v);
                    }
                }
            });
        } else {
            view.setOnClickListener(null);
        }
        // Clickable either way, so touches do not reach the content underneath.
        view.setClickable(true);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 网络异常或无数据时点击重新加载
     */
    public void setOnRefreshClickListener(OnClickListener onRefreshClickListener) {
        mOnRefreshClickListener = onRefreshClickListener;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }
}
