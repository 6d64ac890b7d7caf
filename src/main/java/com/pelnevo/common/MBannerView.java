/*
 * Shows an endlessly swipeable, auto-advancing image banner with a row of indicator dots, where
 * loading each picture and handling taps is left to an OnLoopHandlerListener. loadData builds one
 * dot per item, gives the ViewPager an adapter with a virtually unbounded page count, and jumps to
 * a start page far from zero. Each page number maps back to an item by taking it modulo the item
 * count. startLoop posts one delayed advance on the Handler, and each time the pager settles it
 * calls startLoop again, which keeps the cycle going. Touching the pager stops the timer until the
 * finger lifts.
 */
package com.pelnevo.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnevo.R;
import com.renlelix.util.MDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横幅加点，自动循环滚动的图片banner
 *
 */
public class MBannerView extends RelativeLayout {

  /**
   * Passes null attributes, so all setup is done by the two-argument constructor.
   */
  private MBannerView(Context context) {
    this(context, null);
  }

  /**
   * Before loadData this list is empty, so startLoop still posts the task, which then does nothing
   * because mIndicatorViews is still null.
   */
  private List<IBannerItem> mDataList = new ArrayList<>();
  private Handler mHandler = new Handler();
  private Context mContext;
  private LinearLayout mGroupLinearLayout;
  private ViewPager mViewPager;
  /**
   * Width and height in pixels of each dot; the constructor replaces the 12 with 6dp, so
   * setPointSize only has an effect if it is called after construction and before loadData.
   */
  private int pointSize = 12;
  /**
   * A raw ViewPager page number, not an item index; onPageSelected writes it and the timer task
   * advances it.
   */
  private int mImageIndex = 0;
  private int pos_c = -1;
  private int nav_c = -1;
  private OnLoopHandlerListener onLoopHandlerListener;
  private OnPointViewHandler onPointViewHandler;
  /**
   * One dot per item; its length is also the modulus that maps pages to items, and it matches the
   * adapter's list because loadData builds both from the same list.
   */
  private ImageView[] mIndicatorViews;
  protected Margin pointMargin;

  public int getPointSize() {
    return pointSize;
  }

  public void setPointSize(int pointSize) {
    this.pointSize = pointSize;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The constructor inserts the ViewPager at index 0 before inflation appends the XML children,
    // so index 1 is the first child declared in XML; with no such child the field stays null and
    // loadData adds no dots.
    if (getChildCount() > 1) {
      // 第二个子View是指示点的容器
      mGroupLinearLayout = (LinearLayout) getChildAt(1);
    }
  }

  public MBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    pointSize = isInEditMode() ? 12 : (int) MDisplayUtil.getPxFromDp(6);
    // DP_2 is static, so every instance overwrites the one shared value.
    DP_2 = isInEditMode() ? 4 : (int) MDisplayUtil.getPxFromDp(2);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    mViewPager = new ViewPager(mContext);
    mViewPager.setLayoutParams(params);
    // Index 0 puts the pager first in drawing order, so children declared in XML, such as the
    // dots, are drawn on top of the images.
    addView(mViewPager, 0);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int position) {
        // Example: with 3 items, page 301 gives 301 % 3 = 1, so dot 1 is marked selected and dots
        // 0 and 2 normal.
        mImageIndex = position;

        mIndicatorViews[position % mIndicatorViews.length]
            .setImageResource(getPointResId(true));

        for (int index = 0; index < mIndicatorViews.length; ++index) {
          // 不是当前选中的page才需要设置为未选中
          if (position % mIndicatorViews.length != index) {
            mIndicatorViews[index]
                .setImageResource(getPointResId(false));
          }
        }
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
        // State 0 is the pager's idle state. The timer task does not repost itself, so restarting
        // here each time a scroll settles, including scrolls the task itself starts, is what keeps
        // the banner cycling.
        if (0 == arg0) {
          startLoop();
        }
      }
    });
    mViewPager.setOnTouchListener(new OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Down, move and cancel all stop the timer and only ACTION_UP restarts it; returning false
        // leaves the event to the ViewPager, so swiping still works.
        if (event.getAction() != MotionEvent.ACTION_UP) {
          stopLoop();// 触摸停止轮播图
        } else {
          startLoop();// 启动之前要先关闭
        }
        return false;
      }
    });
  }

  /**
   * 加载数据
   *
   * @param dataList
   */

  @SuppressWarnings("deprecation") public void loadData(List<IBannerItem> dataList) {
    // Clears the old dots so that calling loadData again does not add a second row.
    if (null != mGroupLinearLayout) {
      mGroupLinearLayout.removeAllViews();
    }
    // dataList is copied into an ArrayList for the adapter below. It must also be non-empty, since
    // pages are mapped to items modulo its size.
    final int count = dataList.size();
    mDataList = dataList;
    mIndicatorViews = new ImageView[count];

    for (int index = 0; index < count; ++index) {

      // banner点
      ImageView imageView = new ImageView(mContext);

      Margin margin = getPointMargin();
      LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(getPointSize(), getPointSize());
      lp.setMargins(margin.left, margin.top, margin.right, margin.bottom);
      mIndicatorViews[index] = imageView;
      // Only dot 0 starts selected, which matches the item shown on the start page chosen below.
      mIndicatorViews[index]
          .setImageResource(getPointResId((0 == index)));
      imageView.setLayoutParams(lp);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      if (null != mGroupLinearLayout) {
        mGroupLinearLayout.addView(mIndicatorViews[index]);
      }
    }
    ImageCycleAdapter adapter = new ImageCycleAdapter(mContext, new ArrayList<IBannerItem>(dataList));

    mViewPager.setAdapter(adapter);
    // Starting far from page 0 leaves room to swipe backwards. With 3 items the start page is 300,
    // and 300 % 3 = 0 shows the first item.
    int item = mIndicatorViews.length * 100;
    mViewPager.setCurrentItem(item);
  }

  public void startLoop() {
    // A single item is not cycled; otherwise the pending task is removed first, so at most one is
    // queued.
    if (mDataList.size() == 1) {
      //单张图，不轮询
      return;
    }
    stopLoop();
    mHandler.postDelayed(mImageTimerTask, 2500);
  }

  public void stopLoop() {
    mHandler.removeCallbacks(mImageTimerTask);
  }

  /**
   * 轮询
   */
  private Runnable mImageTimerTask = new Runnable() {

    @Override
    public void run() {
      if (null != mIndicatorViews) {
        // Moves on one page. The reset to 0 only fires when the index equals the item count
        // exactly, so from a start page such as 300 the index keeps growing and the modulo maps it
        // back to an item.
        ++mImageIndex;
        if (mImageIndex == mIndicatorViews.length) {
          mImageIndex = 0;
        }
        mViewPager.setCurrentItem(mImageIndex);
      }
    }
  };

  private class ImageCycleAdapter extends PagerAdapter {

    /**
     * Views removed in destroyItem wait here and are reused by instantiateItem instead of creating
     * a new view for every page.
     */
    private ArrayList<SimpleDraweeView> mImageViewCacheList;

    private ArrayList<IBannerItem> mAdList = new ArrayList<IBannerItem>();
    private Context mContext;

    public ImageCycleAdapter(Context context, ArrayList<IBannerItem> adList) {
      mContext = context;
      mAdList = adList;
      mImageViewCacheList = new ArrayList<>();
    }

    @Override
    public int getCount() {
      // An effectively endless page count; the real items are reached through position % count.
      return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
      final int realPosition = position % mIndicatorViews.length;
      final IBannerItem bannerItem = mAdList.get(realPosition);
      SimpleDraweeView imageView;
      View convertView;
      if (mImageViewCacheList.isEmpty()) {
        imageView = new SimpleDraweeView(mContext);
      } else {
        imageView = mImageViewCacheList.remove(0);
      }
      convertView = imageView;
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      final SimpleDraweeView sdv = (SimpleDraweeView) convertView;
      // A fresh hierarchy is built even for a reused view, so placeholder, failure, retry and
      // progress images are reset for every page.
      GenericDraweeHierarchy hierarchy =
          new GenericDraweeHierarchyBuilder(getResources()).setFadeDuration(300)
              .setBackground(new ColorDrawable(Color.parseColor("#efefef")))
              .setPlaceholderImage(new ColorDrawable(Color.parseColor("#efefef")))
              .setFailureImage(getResources().getDrawable(R.drawable.dafault_large_image),
                  ScalingUtils.ScaleType.FIT_XY)
              .setRetryImage(getResources().getDrawable(R.drawable.dafault_large_image),
                  ScalingUtils.ScaleType.FIT_XY)
              .setProgressBarImage(getResources().getDrawable(R.drawable.default_loading),
                  ScalingUtils.ScaleType.CENTER)
              .build();
      sdv.setHierarchy(hierarchy);
      // The adapter never loads an image itself; without a listener a page shows only the grey
      // placeholder.
      if (null != onLoopHandlerListener) {
        onLoopHandlerListener.processToShowImage(realPosition, bannerItem, sdv);
      }
      ((SimpleDraweeView) convertView).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if (null != onLoopHandlerListener) {
            onLoopHandlerListener.onItemClick(realPosition, bannerItem, sdv);
          }
        }
      });
      container.addView((View) convertView);
      return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
      mImageViewCacheList.add((SimpleDraweeView) object);
    }
  }

  public interface OnLoopHandlerListener {
    void processToShowImage(int position, IBannerItem item, SimpleDraweeView simpleDraweeView);

    void onItemClick(int position, IBannerItem item, SimpleDraweeView simpleDraweeView);
  }

  public interface OnPointViewHandler {
    int getPointDrawableResId(boolean selected);

    Bitmap getPointView(Context context, boolean selected);
  }

  /**
   * Declares no methods, so listeners receive items as this type and must cast them to read any
   * data.
   */
  public interface IBannerItem {
  }

  /**
   * A plain holder; any field a constructor does not set keeps 0 or null.
   */
  public static class DefaultBannerItem implements IBannerItem {
    protected int id;
    protected int type;
    protected String imageUrl;
    protected String jumpUrl;
    protected Bundle bundle;

    public DefaultBannerItem(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public DefaultBannerItem(String imageUrl, int id) {
      this.imageUrl = imageUrl;
      this.id = id;
    }

    public DefaultBannerItem(int id, String imageUrl, String jumpUrl) {
      this.id = id;
      this.imageUrl = imageUrl;
      this.jumpUrl = jumpUrl;
    }

    public DefaultBannerItem(int id, int type, String imageUrl, String jumpUrl, Bundle bundle) {
      this.id = id;
      this.type = type;
      this.imageUrl = imageUrl;
      this.jumpUrl = jumpUrl;
      this.bundle = bundle;
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
      return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
      this.jumpUrl = jumpUrl;
    }

    public Bundle getBundle() {
      return bundle;
    }

    public void setBundle(Bundle bundle) {
      this.bundle = bundle;
    }
  }

  /**
   * When a handler is set it decides the drawable for both states. It is only consulted when dots
   * are built or the selection changes, so set it before loadData.
   */
  public int getPointResId(boolean selected) {
    return onPointViewHandler == null ? selected ? R.drawable.bannerview_point_selected
        : R.drawable.bannerview_point_normal : onPointViewHandler.getPointDrawableResId(selected);
  }

  public void setPositivePointColor(int posColor) {
    pos_c = posColor;
  }

  public void setNavigatePointColor(int navColor) {
    nav_c = navColor;
  }

  private static int DP_2 = 4;

  public Margin getPointMargin() {
    // Default spacing is DP_2 on the left and right and none vertically, so with 2dp neighbouring
    // dots end up 4dp apart.
    return pointMargin == null ? new Margin(DP_2, 0, DP_2, 0) : pointMargin;
  }

  public void setPointMargin(Margin pointMargin) {
    this.pointMargin = pointMargin;
  }

  public void setOnLoopHandlerListener(OnLoopHandlerListener onLoopHandlerListener) {
    this.onLoopHandlerListener = onLoopHandlerListener;
  }

  public void setOnPointViewHandler(OnPointViewHandler onPointViewHandler) {
    this.onPointViewHandler = onPointViewHandler;
  }

  /**
   * Values are pixels, passed straight to LayoutParams.setMargins.
   */
  public static class Margin {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Margin(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }
  }
}
