package com.renlelix.widget.pull;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int layoutManager = 0x7F0301FC;

        public static final int durationOverScrollingToNormal = 0x7F030133;
        public static final int orientation = 0x7F0302DE;
        public static final int overScrollMode = 0x7F0302DF;

        public static final int pullBackground = 0x7F030312;
        public static final int pullEnableTouchWhileRefreshingOrLoading = 0x7F030313;
        public static final int pullFooterBackground = 0x7F030314;
        public static final int pullFooterTextColor = 0x7F030315;
        public static final int pullHeaderBackground = 0x7F030316;
        public static final int pullHeaderTextColor = 0x7F030317;
        public static final int pullMode = 0x7F030318;
        public static final int pullTextColor = 0x7F030319;

        public static final int reverseLayout = 0x7F03032A;
        public static final int spanCount = 0x7F03037E;
        public static final int stackFromEnd = 0x7F030388;
    }

    public static final class color {
        private color() {
        }
        public static final int whitesmoke=0x7F050128;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7F0600AB;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7F0600AC;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7F0600AD;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int mlibrary_pulldown_arrow = 0x7F07013F;
        public static final int mlibrary_pullloading = 0x7F070140;
        public static final int mlibrary_pullrefresh_failed = 0x7F070141;
        public static final int mlibrary_pullrefresh_success = 0x7F070142;
    }

    public static final class id {
        private id() {
        }
        public static final int both = 0x7f080076;
        public static final int footer = 0x7f080106;
        public static final int header = 0x7f080121;
        public static final int headerView = 0x7f080122;
        public static final int horizontal = 0x7f08012a;
        public static final int item_touch_helper_previous_elevation = 0x7f080146;
        public static final int loadMoreView = 0x7f080169;
        public static final int mContentLayout = 0x7f080198;
        public static final int mImage = 0x7f0801a6;
        public static final int mText = 0x7f0801e2;
        public static final int mTextLayout = 0x7f0801e3;
        public static final int mTextRefreshSuccess = 0x7f0801e4;
        public static final int mTextTime = 0x7f0801e7;
        public static final int none = 0x7f080258;
        public static final int overscrollLayout = 0x7f080265;
        public static final int vertical = 0x7f08036c;
    }

    public static final class layout {
        private layout() {
        }
        public static final int mlibrary_pull_header_arrow_layout = 0x7f0b0099;
        public static final int mlibrary_pull_layout = 0x7f0b009a;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] MPullLayout = {
                0x7F030133, // durationOverScrollingToNormal 回弹动画持续时间
                0x7F0302DE, // orientation 线性布局方向
                0x7F0302DF};// overScrollMode 过度滚动模式
        public static final int MPullLayout_durationOverScrollingToNormal = 0x00000000;
        public static final int MPullLayout_orientation = 0x00000001;
        public static final int MPullLayout_overScrollMode = 0x00000002;

        public static final int[] MPullToRefreshLayout = {
                0x7F030312, // pullBackground 刷新view的背景图
                0x7F030313, // pullEnableTouchWhileRefreshingOrLoading 刷新或加载的时候是否允许滑动
                0x7F030314, // pullFooterBackground 脚布的背景
                0x7F030315, // pullFooterTextColor 脚布的文本颜色
                0x7F030316, // pullHeaderBackground 头布的背景
                0x7F030317, // pullHeaderTextColor 头布的文本颜色
                0x7F030318, // pullMode 刷新的方式（顶部、底部、两者或无）
                0x7F030319};// pullTextColor 背景文本颜色
        public static final int MPullToRefreshLayout_pullBackground = 0x00000000; // pullBackground
        public static final int MPullToRefreshLayout_pullEnableTouchWhileRefreshingOrLoading = 0x00000001;
        public static final int MPullToRefreshLayout_pullFooterBackground = 0x00000002;
        public static final int MPullToRefreshLayout_pullFooterTextColor = 0x00000003;
        public static final int MPullToRefreshLayout_pullHeaderBackground = 0x00000004;
        public static final int MPullToRefreshLayout_pullHeaderTextColor = 0x00000005;
        public static final int MPullToRefreshLayout_pullMode = 0x00000006;
        public static final int MPullToRefreshLayout_pullTextColor = 0x00000007;

        public static final int[] RecyclerView = {
                0x010100c4,
                0x010100eb,
                0x010100f1,
                0x7F030166,
                0x7F030167,
                0x7F030168,
                0x7F030169,
                0x7F03016A,
                0x7F0301FC,
                0x7F03032A,
                0x7F03037E,
                0x7F030388
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
    }
}
