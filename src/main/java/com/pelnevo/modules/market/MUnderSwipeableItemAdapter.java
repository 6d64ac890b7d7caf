/*
 * Binds a provider of published-goods entries to a RecyclerView rows, with swipe-to-pin behaviour
 * from the advrecyclerview library. Each row's front container slides left to reveal a remove
 * button underneath. Taps on the container and on that button are forwarded through EventListener
 * as the row's root item view. The pin state lives on the provider items. onSwipeItem returns
 * result actions that set or clear the pin and notify the adapter, and onBindViewHolder restores
 * each row's slide from that flag. isLinJuNotMe changes the status text shown for items with
 * status 0 or 2.
 */
package com.pelnevo.modules.market;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.pelnevo.R;
import com.pelnevo.common.data.AbstractDataProvider;
import com.pelnevo.common.utils.ViewUtils;
import com.renlelix.util.image.MFrescoUtil;

import java.util.Locale;

public class MUnderSwipeableItemAdapter extends RecyclerView.Adapter<MUnderSwipeableItemAdapter.MyViewHolder>
        implements SwipeableItemAdapter<MUnderSwipeableItemAdapter.MyViewHolder> {
    private static final String TAG = "MySwipeableItemAdapter";
    public Context context;
    private EventListener mEventListener;
    private View.OnClickListener mSwipeableViewContainerOnClickListener;
    private View.OnClickListener mUnderSwipeableViewButtonOnClickListener;
    private AbstractDataProvider mProvider;
    /**
     * When true, items with status 0 or 2 show "私聊我" instead of the owner's own status text.
     */
    private boolean isLinJuNotMe=false;

    /**
     * The listener is optional. While it is null, row clicks, button clicks and pin notifications
     * are dropped.
     */
    public interface EventListener {
        void onItemPinned(int position);

        void onItemViewClicked(View v);

        void onUnderSwipeableViewButtonClicked(View v);
    }

    private interface Swipeable extends SwipeableItemConstants {
    }

    /**
     * getSwipeableContainerView tells the library which child slides; mBtnRemove stays under it
     * and is revealed by the slide.
     */
    public static class MyViewHolder extends AbstractSwipeableItemViewHolder {

        public FrameLayout mContainer;
        public TextView mBtnRemove;
        public SimpleDraweeView simpleDraweeView;
        public View lineView;
        public TextView title;
        public TextView phone;
        public TextView price;
        public TextView date;
        public TextView isSell;

        public MyViewHolder(View v) {
            super(v);
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            mBtnRemove = (TextView) v.findViewById(R.id.mBtnRemove);
            // simpleDraweeView and price are looked up through com.brivavan.R ids, while the other
            // views use this package's R ids.
            simpleDraweeView = (SimpleDraweeView) v.findViewById(com.brivavan.R.id.simpleDraweeView);
            lineView = v.findViewById(R.id.lineView);
            title=(TextView) v.findViewById(R.id.title);
            phone=(TextView) v.findViewById(R.id.phone);
            price=(TextView) v.findViewById(com.brivavan.R.id.price);
            date=(TextView) v.findViewById(R.id.date);
            isSell=(TextView) v.findViewById(R.id.isSell);
        }

        @Override
        public View getSwipeableContainerView() {
            return mContainer;
        }


    }

    /**
     * Both click listeners are created once here and shared by every row, so binding a row does
     * not allocate new ones.
     */
    public MUnderSwipeableItemAdapter(Context context,AbstractDataProvider abstractDataProvider,boolean isLinJuNotMe) {
        this.context=context;
        mProvider = abstractDataProvider;
        this.isLinJuNotMe=isLinJuNotMe;
        mSwipeableViewContainerOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwipeableViewContainerClick(v);
            }
        };
        mUnderSwipeableViewButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnderSwipeableViewButtonClick(v);
            }
        };
        // SwipeableItemAdapter requires stable ID, and also
        // have to implement the getItemId() method appropriately.
        setHasStableIds(true);
    }

    /**
     * getParentViewHolderItemView walks up from the clicked child to the row's itemView. Listeners
     * therefore always receive the row root, not the container or the button.
     */
    private void onSwipeableViewContainerClick(View v) {
        if (mEventListener != null) {
            mEventListener.onItemViewClicked(RecyclerViewAdapterUtils.getParentViewHolderItemView(v));
        }
    }

    private void onUnderSwipeableViewButtonClick(View v) {
        if (mEventListener != null) {
            mEventListener.onUnderSwipeableViewButtonClicked(RecyclerViewAdapterUtils.getParentViewHolderItemView(v));
        }
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come straight from the provider items, so each item needs a distinct id for
        // the library to track which row is swiped.
        return mProvider.getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item, but onCreateViewHolder ignores it and always inflates
        // published_good_item.
        return mProvider.getItem(position).getViewType();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.published_good_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The cast assumes that the provider holds only PublishedGoodEntity items; any other Data
        // subclass throws ClassCastException here.
        final PublishedGoodDataProvider.PublishedGoodEntity item = (PublishedGoodDataProvider.PublishedGoodEntity) mProvider.getItem(position);

        MFrescoUtil.showProgressiveImage(item.publishedGoodsModel.goodsPicture, holder.simpleDraweeView);
        holder.phone.setText(item.publishedGoodsModel.phoneNo);
        // The price is inserted as text after the currency sign, so a goodsPrice of 35 shows as
        // "￥35".
        holder.price.setText(String.format(Locale.getDefault(),"￥%s",item.publishedGoodsModel.goodsPrice));
        holder.date.setText(item.publishedGoodsModel.periodDate);
        String type="";
        // A purchaseType other than 0 or 1 leaves type empty, so the title starts with "[]".
        switch (item.publishedGoodsModel.purchaseType){
            case 0:
                type="求购";
                break;
            case 1:
                type="出售";
                break;
        }
        holder.title.setText("["+type+"]"+item.publishedGoodsModel.goodsContent);
        String appendStr="";
        // Statuses 1 and 3 show the same text whatever isLinJuNotMe is. An unknown status leaves
        // appendStr empty, which clears the label.
        switch (item.publishedGoodsModel.goodsStatus){
            case 0:
                if (isLinJuNotMe){
                    holder.isSell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    appendStr="私聊我";

                }else {
                    appendStr="未出售";
                }
                break;
            case 1:
                appendStr="已出售";
                break;
            case 2:
                if (isLinJuNotMe){
                    holder.isSell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    appendStr="私聊我";
                }else {
                    appendStr="未购买";
                }
                break;
            case 3:
                appendStr="已购买";
                break;
        }
        holder.isSell.setText(appendStr);
        // Hides the divider only on the last row. With 5 items, position 4 gets GONE and positions
        // 0 to 3 get VISIBLE.
        holder.lineView.setVisibility(position==getItemCount()-1?View.GONE:View.VISIBLE);

        // set swiping properties
        holder.setMaxLeftSwipeAmount(-0.192f);
        holder.setMaxRightSwipeAmount(0);
        // A pinned row is bound at -0.192, the same as the maximum left swipe, so it stays fully
        // open after rebinding. An unpinned row is bound closed at 0.
        holder.setSwipeItemHorizontalSlideAmount(item.isPinned() ? -0.192f : 0);

        // set click listener
        holder.mContainer.setOnClickListener(mSwipeableViewContainerOnClickListener);
        holder.mBtnRemove.setOnClickListener(mUnderSwipeableViewButtonOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    /**
     * x and y are tested against the container, so touches outside it get reaction 0 and do not
     * start a swipe.
     */
    @Override
    public int onGetSwipeReactionType(MyViewHolder holder, int position, int x, int y) {
        // swipe reaction 2 only when the touch hits the swipeable container, otherwise none
        if (ViewUtils.hitTest(holder.getSwipeableContainerView(), x, y)) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {
    }

    @Override
    public void onSetSwipeBackground(MyViewHolder holder, int position, int type) {
        // Types other than 0, 1 and 3 leave bgResId at 0, and setBackgroundResource(0) removes the
        // row background.
        int bgResId = 0;
        switch (type) {
            case 0:
                bgResId = R.drawable.bg_swipe_item_neutral;
                break;
            case 1:
                bgResId = R.drawable.bg_swipe_item_left;
                break;
            case 3:
                bgResId = R.drawable.bg_swipe_item_right;
                break;
        }
        holder.itemView.setBackgroundResource(bgResId);
    }

    @Override
    public SwipeResultAction onSwipeItem(MyViewHolder holder, final int position, int result) {
        Log.d(TAG, "onSwipeItem(position = " + position + ", result = " + result + ")");

        switch (result) {
            // swipe left -- pin
            case 2:
                return new SwipeLeftResultAction(this, position);
            // other --- unpin
            default:
                // With no valid adapter position there is nothing to unpin, so no result action is
                // returned.
                if (position != RecyclerView.NO_POSITION) {
                    return new UnpinResultAction(this, position);
                } else {
                    return null;
                }
        }
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Captures the position at swipe time. It clears the pin and notifies only when the item is
     * actually pinned, which avoids a needless rebind.
     */
    private static class UnpinResultAction extends SwipeResultActionDefault {
        private MUnderSwipeableItemAdapter mAdapter;
        private final int mPosition;

        UnpinResultAction(MUnderSwipeableItemAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            // mAdapter is read here before onCleanUp nulls it.
            final AbstractDataProvider.Data item = mAdapter.mProvider.getItem(mPosition);

            if (item.isPinned()) {
                item.setPinned(false);
                mAdapter.notifyItemChanged(mPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the references
            mAdapter = null;
        }
    }

    /**
     * Captures the position at swipe time and pins the item when the swipe result maps to this
     * action.
     */
    private static class SwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
        private MUnderSwipeableItemAdapter mAdapter;
        private final int mPosition;
        /**
         * Records whether this action itself pinned the item, so re-swiping a row that is already
         * pinned does not report onItemPinned again.
         */
        private boolean mSetPinned;

        SwipeLeftResultAction(MUnderSwipeableItemAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            final AbstractDataProvider.Data item = mAdapter.mProvider.getItem(mPosition);

            if (!item.isPinned()) {
                item.setPinned(true);
                mAdapter.notifyItemChanged(mPosition);
                mSetPinned = true;
            }
        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();

            // The listener hears about the pin only after the slide animation ends, and only when
            // onPerformAction of this same action set the pin.
            if (mSetPinned && mAdapter.mEventListener != null) {
                mAdapter.mEventListener.onItemPinned(mPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the references
            mAdapter = null;
        }
    }
}
