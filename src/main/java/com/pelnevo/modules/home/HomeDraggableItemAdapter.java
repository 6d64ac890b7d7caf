package com.pelnevo.modules.home;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.CCHomeFragment;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.pelnevo.R;
import com.pelnevo.common.data.AbstractDataProvider;
import com.pelnevo.common.utils.DrawableUtils;
import com.pelnevo.modules.complaintsuggest.ComplaintSuggestActivity;
import com.pelnevo.modules.domesticservice.DomesticServiceActivity;
import com.pelnevo.modules.housesale.HouseSaleActivity;
import com.pelnevo.modules.market.MarketActivity;
import com.pelnevo.modules.propertypay.PropertyPayActivity;
import com.pelnevo.modules.pubnotice.PubNoticeActivity;
import com.pelnevo.modules.repairhelp.RepairHelpActivity;
import com.renlelix.base.MApplication;
import com.renlelix.util.MDisplayUtil;

import java.io.IOException;

/**
 * Home module grid whose cells can be dragged. Reordering goes through the provider, which saves
 * the new order.
 */
class HomeDraggableItemAdapter
        extends RecyclerView.Adapter<HomeDraggableItemAdapter.MyViewHolder>
        implements DraggableItemAdapter<HomeDraggableItemAdapter.MyViewHolder> {
    private static final String TAG = "HomeDraggableItemAdapter";
    private AbstractDataProvider mProvider;
    /**
     * Static, so every constructor overwrites it and all instances use the latest value. 80dp
     * applies only before the first construction.
     */
    private static int ITEM_HEIGHT = (int) MDisplayUtil.getPxFromDp(80f);
    private Activity mContext;

    // gives access to the drag state flag constants
    private interface Draggable extends DraggableItemConstants {
    }

    public static class MyViewHolder extends AbstractDraggableItemViewHolder {
        public FrameLayout root;
        public FrameLayout mContainer;
        public TextView mTextView;
        public TextView message;
        public ImageView image;

        public MyViewHolder(View v) {
            super(v);
            root = (FrameLayout) v.findViewById(R.id.root);
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            mTextView = (TextView) v.findViewById(android.R.id.text1);
            message = (TextView) v.findViewById(R.id.message);
            image = (ImageView) v.findViewById(R.id.image);
        }
    }

    public HomeDraggableItemAdapter(Activity context, AbstractDataProvider dataProvider) {
        mContext = context;
        mProvider = dataProvider;

        // DraggableItemAdapter requires stable ID, and also
        // have to implement the getItemId() method appropriately.
        setHasStableIds(true);

        //计算出当前的高度
        new TypedValue();
        int mLineWidth = context.getResources().getDimensionPixelOffset(R.dimen.mlibrary_line_width);
        // Screen height minus status bar, 52dp and title bar is scaled, then two line widths are
        // taken off and the rest is split in three rows. Example: 1000 px scales to about 805.5;
        // minus 2 × 1 px gives 803.5; / 3 gives 267 px.
        ITEM_HEIGHT = (int) (((MDisplayUtil.getHeight() - MDisplayUtil.getStatusBarHeight(mContext) - MDisplayUtil.getPxFromDp(52) - MApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.titlebar_height)) * 0.80550456F - mLineWidth * 2) / 3.0);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from HomeModel ids, so they stay with an item while it is dragged.
        return mProvider.getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return mProvider.getItem(position).getViewType();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View v = inflater.inflate(R.layout.home_grid_item, parent, false);
        // Every cell gets the fixed computed height rather than its layout height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT));
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final HomeDataProvider.HomeData item = (HomeDataProvider.HomeData) mProvider.getItem(position);
        int msgUnReadCount = item.getHomeModel().getModuleMsgUnReadCount();
        // The badge shows only for the IM and notice modules, and only when the count is above
        // zero.
        holder.message.setVisibility((item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_im)) || item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_pubnotice))) && msgUnReadCount > 0 ? View.VISIBLE : View.GONE);
        holder.message.setText(String.valueOf(msgUnReadCount));
        holder.mTextView.setText(item.getText());
        // The icon is read from assets by module image name. On IOException the image view is left
        // unchanged.
        try {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(mContext.getAssets().open(item.getHomeModel().getModuleImageName())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatch compares the module name with string resources. A name matching none of
                // them does nothing.
                if (item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_im))) {
                    // the IM module opens nothing here
                } else if (item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_pubnotice))) {
                    PubNoticeActivity.goTo(mContext);
                } else if (item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_domesticservice))) {
                    DomesticServiceActivity.goTo(mContext);
                } else if (item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_groupbuy))) {
                    CCHomeFragment.goTo(mContext);
                } else if (item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_housesale))) {
                    HouseSaleActivity.goTo(mContext);
                } else if (item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_market))) {
                    MarketActivity.goTo(mContext);
                } else if (item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_propertypay))) {
                    PropertyPayActivity.goTo(mContext);
                } else if (item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_repairhelper))) {
                    RepairHelpActivity.goTo(mContext);
                } else if (item.getHomeModel().getModuleName().equals(mContext.getString(R.string.module_suggest))) {
                    ComplaintSuggestActivity.goTo(mContext);
                }
            }
        });

        // set dragging state flag
        final int dragState = holder.getDragStateFlags();

        // set some state dependent properties
        if ((dragState & Draggable.STATE_FLAG_IS_UPDATED) != 0) {
            int bgResId;

            if ((dragState & Draggable.STATE_FLAG_IS_ACTIVE) != 0) {
                bgResId = R.drawable.bg_item_dragging_active_state;
                // need to clear drawable state here to get correct appearance of the dragging item.
                DrawableUtils.clearState(holder.mContainer.getForeground());
            } else if ((dragState & Draggable.STATE_FLAG_DRAGGING) != 0) {
                bgResId = R.drawable.bg_item_dragging_state;
            } else {
                bgResId = R.drawable.bg_item_normal_state;
            }
            holder.root.setBackgroundResource(bgResId);
        }
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // The provider moves first so any rebind after notifyItemMoved sees the new order.
        mProvider.moveItem(fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
        // Any item can start a drag from any touch point.
        return true;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
        // A null range places no limit on where items can be dropped.
        return null;
    }
}
