/*
 * Binds to-buy rows from an AbstractDataProvider to a RecyclerView, where rows can be reordered by
 * dragging the handle and swiped horizontally. onBindViewHolder fills in the text, picks the
 * container background from the library's drag and swipe state flags, and keeps a pinned row slid
 * out. On a swipe, onGetSwipeReactionType decides whether the swipe may start,
 * onSetSwipeBackground paints the row behind the container, and onSwipeItem returns one of three
 * result actions. Those actions change the item's pinned flag in the provider or report to the
 * EventListener. Stable ids from the provider tie the library's tracking to items.
 */
package com.pelnevo.modules.mine.tobuy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.pelnevo.R;
import com.pelnevo.common.data.AbstractDataProvider;
import com.pelnevo.common.utils.DrawableUtils;
import com.pelnevo.common.utils.ViewUtils;

/**
 * 待买清单: 按住右侧把手拖动排序; 右滑删除(交给EventListener, 由服务器删除后重新加载); 左滑固定, 再滑一次还原
 */
public class MyDraggableSwipeableAdapter extends RecyclerView.Adapter<MyDraggableSwipeableAdapter.MyViewHolder>
        implements DraggableItemAdapter<MyDraggableSwipeableAdapter.MyViewHolder>,
        SwipeableItemAdapter<MyDraggableSwipeableAdapter.MyViewHolder> {

    private final Activity mActivity;
    private final AbstractDataProvider mProvider;
    /**
     * May stay null; every use checks for null, so clicks and removals then go unreported while
     * pin and unpin changes to the provider still happen.
     */
    private EventListener mEventListener;
    /**
     * Set on every row's itemView, which is only reachable once the container has slid aside.
     */
    private final View.OnClickListener mItemViewOnClickListener;
    /**
     * Set on every row's sliding container, the normal tap target of an unpinned row.
     */
    private final View.OnClickListener mSwipeableViewContainerOnClickListener;

    /**
     * onItemRemoved gets the position at swipe time; onItemPinned fires after the slide animation;
     * onItemViewClicked always receives a row's itemView, and pinned tells which of the two views
     * was tapped.
     */
    public interface EventListener {
        void onItemRemoved(int position);

        void onItemPinned(int position);

        void onItemViewClicked(View v, boolean pinned);
    }

    /**
     * Private alias so the drag constants read as Draggable.X.
     */
    private interface Draggable extends DraggableItemConstants {
    }

    /**
     * Private alias so the swipe constants read as Swipeable.X.
     */
    private interface Swipeable extends SwipeableItemConstants {
    }

    /**
     * mContainer is the part that moves during a swipe; itemView stays in place behind it and
     * shows the swipe backgrounds.
     */
    public static class MyViewHolder extends AbstractDraggableSwipeableItemViewHolder {
        public FrameLayout mContainer;
        public View mDragHandle;
        public TextView labelTV;
        public TextView dateTV;

        public MyViewHolder(View v) {
            super(v);
            // The layout's container must be a FrameLayout, or this cast throws a
            // ClassCastException.
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            mDragHandle = v.findViewById(R.id.drag_handle);
            labelTV = (TextView) v.findViewById(R.id.labelTV);
            dateTV = (TextView) v.findViewById(R.id.dateTV);
        }

        @Override
        public View getSwipeableContainerView() {
            // The library slides this view, so itemView's background shows through the gap.
            return mContainer;
        }
    }

    /**
     * Both click listeners are built once here and shared by every holder.
     */
    public MyDraggableSwipeableAdapter(Activity activity, AbstractDataProvider dataProvider) {
        mActivity = activity;
        mProvider = dataProvider;
        mItemViewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    // the container has slid away, so the row underneath is what was tapped
                    mEventListener.onItemViewClicked(v, true);
                }
            }
        };
        mSwipeableViewContainerOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    // The container is inside the row, so it is mapped to the row's itemView; the
                    // listener gets the same kind of view in both click cases.
                    mEventListener.onItemViewClicked(RecyclerViewAdapterUtils.getParentViewHolderItemView(v), false);
                }
            }
        };

        // DraggableItemAdapter and SwipeableItemAdapter require stable ID, and also
        // have to implement the getItemId() method appropriately.
        setHasStableIds(true);
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids should differ between items; two rows with the same id would be treated as one item
        // during drag and swipe.
        return mProvider.getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item, but onCreateViewHolder ignores it and always inflates the
        // same layout.
        return mProvider.getItem(position).getViewType();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(mActivity).inflate(R.layout.tobuy_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Assumes the provider holds ToBuyData; any other Data type throws a ClassCastException
        // here.
        final MyToBuyDataProvider.ToBuyData item = (MyToBuyDataProvider.ToBuyData) mProvider.getItem(position);

        // Listeners are set again on every bind because holders are recycled between positions.
        holder.itemView.setOnClickListener(mItemViewOnClickListener);
        holder.mContainer.setOnClickListener(mSwipeableViewContainerOnClickListener);

        holder.labelTV.setText(item.getText());
        holder.dateTV.setText(item.toBuyEntity.createdDate);

        final int dragState = holder.getDragStateFlags();
        final int swipeState = holder.getSwipeStateFlags();

        // The background changes only when the library marks a state as updated, so plain rebinds
        // keep the current background.
        if (((dragState & Draggable.STATE_FLAG_IS_UPDATED) != 0) ||
                ((swipeState & Swipeable.STATE_FLAG_IS_UPDATED) != 0)) {
            int bgResId;

            // The checks run in priority order: drag active, dragging, swipe active, swiping. For
            // example, drag flags ACTIVE|DRAGGING give the active background.
            if ((dragState & Draggable.STATE_FLAG_IS_ACTIVE) != 0) {
                bgResId = R.drawable.bg_item_dragging_active_state;
                // need to clear drawable state here to get correct appearance of the dragging item.
                DrawableUtils.clearState(holder.mContainer.getForeground());
            } else if ((dragState & Draggable.STATE_FLAG_DRAGGING) != 0) {
                bgResId = R.drawable.bg_item_dragging_state;
            } else if ((swipeState & Swipeable.STATE_FLAG_IS_ACTIVE) != 0) {
                bgResId = R.drawable.bg_item_dragging_active_state;
            } else if ((swipeState & Swipeable.STATE_FLAG_SWIPING) != 0) {
                bgResId = R.drawable.bg_item_dragging_state;
            } else {
                bgResId = R.drawable.bg_item_normal_state;
            }

            holder.mContainer.setBackgroundResource(bgResId);
        }

        // a pinned row stays slid out to the left when it is bound again
        holder.setSwipeItemHorizontalSlideAmount(item.isPinned() ? Swipeable.OUTSIDE_OF_THE_WINDOW_LEFT : 0);
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Moving to the same position changes nothing, so no notification is sent.
        if (fromPosition == toPosition) {
            return;
        }

        // The provider is updated before notifying, so the rebind after the move reads the new
        // order.
        mProvider.moveItem(fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left; only the drag handle starts a drag
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        // A swipe may have shifted the container, so its left edge plus translation turns itemView
        // coordinates into container coordinates. For example, left 0 and translationX -40.3 give
        // (int)(-39.8) = -39, so a touch at x 300 is tested at 339.
        final int offsetX = containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
        final int offsetY = containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);

        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
        // no drag-sortable range specified
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Every drop position is accepted.
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    @Override
    public int onGetSwipeReactionType(MyViewHolder holder, int position, int x, int y) {
        // A touch on the drag handle cannot start a swipe, so pressing the handle leads only to a
        // drag; anywhere else the row may swipe both ways.
        if (onCheckCanStartDrag(holder, position, x, y)) {
            return Swipeable.REACTION_CAN_NOT_SWIPE_BOTH_H;
        } else {
            return Swipeable.REACTION_CAN_SWIPE_BOTH_H;
        }
    }

    @Override
    public void onSwipeItemStarted(MyViewHolder holder, int position) {
    }

    @Override
    public void onSetSwipeBackground(MyViewHolder holder, int position, int type) {
        // Stays 0 for any other type, and setBackgroundResource(0) removes the background.
        int bgRes = 0;
        switch (type) {
            case Swipeable.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_neutral;
                break;
            case Swipeable.DRAWABLE_SWIPE_LEFT_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_left;
                break;
            case Swipeable.DRAWABLE_SWIPE_RIGHT_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_right;
                break;
        }

        // Painted on itemView, which the sliding container uncovers.
        holder.itemView.setBackgroundResource(bgRes);
    }

    @Override
    public SwipeResultAction onSwipeItem(MyViewHolder holder, final int position, int result) {
        // Trace: a right swipe on a pinned row unpins it, on an unpinned row it reports a removal,
        // and a left swipe pins. A cancel with a valid position also clears any pin.
        switch (result) {
            // swipe right
            case Swipeable.RESULT_SWIPED_RIGHT:
                if (mProvider.getItem(position).isPinned()) {
                    // pinned --- back to default position
                    return new UnpinResultAction(this, position);
                } else {
                    // not pinned --- remove
                    return new SwipeRightResultAction(this, position);
                }
            // swipe left -- pin
            case Swipeable.RESULT_SWIPED_LEFT:
                return new SwipeLeftResultAction(this, position);
            // other --- do nothing
            case Swipeable.RESULT_CANCELED:
            default:
                if (position != RecyclerView.NO_POSITION) {
                    return new UnpinResultAction(this, position);
                } else {
                    // There is no item to change, so no action is returned.
                    return null;
                }
        }
    }

    /**
     * Moves the container out of the window in the swiped direction and pins the item.
     */
    private static class SwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
        private MyDraggableSwipeableAdapter mAdapter;
        private final int mPosition;
        /**
         * True only when this action itself set the pin, so an already pinned row does not report
         * again.
         */
        private boolean mSetPinned;

        SwipeLeftResultAction(MyDraggableSwipeableAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            AbstractDataProvider.Data item = mAdapter.mProvider.getItem(mPosition);

            if (!item.isPinned()) {
                item.setPinned(true);
                // The rebind applies OUTSIDE_OF_THE_WINDOW_LEFT, which keeps the row slid out.
                mAdapter.notifyItemChanged(mPosition);
                mSetPinned = true;
            }
        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();

            // The pin is reported only after the slide finishes, and only when this action set it.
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

    /**
     * The row slides back; the listener deletes it on the server and the list is reloaded, so the
     * provider keeps it until then and the position still points at it.
     */
    private static class SwipeRightResultAction extends SwipeResultActionDefault {
        private MyDraggableSwipeableAdapter mAdapter;
        private final int mPosition;

        SwipeRightResultAction(MyDraggableSwipeableAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            // The superclass slides the container back; the provider is not changed here.
            super.onPerformAction();

            if (mAdapter.mEventListener != null) {
                // Passes the position from swipe time; the row stays in the provider until the
                // listener's reload.
                mAdapter.mEventListener.onItemRemoved(mPosition);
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
     * Slides the container back and clears the item's pin.
     */
    private static class UnpinResultAction extends SwipeResultActionDefault {
        private MyDraggableSwipeableAdapter mAdapter;
        private final int mPosition;

        UnpinResultAction(MyDraggableSwipeableAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            AbstractDataProvider.Data item = mAdapter.mProvider.getItem(mPosition);
            // Unpinned rows are left alone, which avoids a needless rebind.
            if (item.isPinned()) {
                item.setPinned(false);
                // The rebind sets the slide amount back to 0.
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
}
