/*
 * Binds a list of selectable items to a GridView and keeps track of which ones are checked. The
 * constructor installs an inner adapter that reads the shared mDataList directly, and
 * notifyDataSetChanged swaps that list and redraws the grid. Tapping a cell flips its item's
 * isChecked flag and shows or hides the check mark. It then passes the full list, the current
 * selection from getSelectedList, the new state and the position to an optional listener. An
 * optional handler can build each cell view itself instead of the default layout.
 */
package com.pelnevo.common;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnevo.R;
import com.renlelix.util.MDisplayUtil;
import com.renlelix.util.image.MFrescoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MMultiSelectGridViewUtil {

    protected Activity activity;
    public ArrayList<GMultiData> mDataList;
    protected MultiAdapter multiAdapter;
    protected GridView gridView;
    protected OnItemClickedListener onItemClickedListener;
    protected MultiCustomLayoutHandler multiCustomLayoutHandler;

    /**
     * Being private, this constructor cannot be called from outside, so callers must supply an
     * activity and a grid.
     */
    private MMultiSelectGridViewUtil() {
    }

    public MMultiSelectGridViewUtil(Activity activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
        mDataList = new ArrayList<>();
        multiAdapter = new MultiAdapter();
        // The adapter has no list of its own and reads mDataList on every call, so a later list
        // swap shows up at the next refresh.
        this.gridView.setAdapter(multiAdapter);
    }

    public void notifyDataSetChanged(ArrayList<GMultiData> data) {
        // The given list is kept as is, so toggles made in the grid write straight into the
        // caller's item objects.
        this.mDataList = data;
        if (multiAdapter != null)
            multiAdapter.notifyDataSetChanged();
        else {
            multiAdapter = new MultiAdapter();
            gridView.setAdapter(multiAdapter);
        }
    }

    /**
     * Builds a new list on each call, in list order, by scanning every item; it is empty when
     * nothing is checked.
     */
    public List<GMultiData> getSelectedList() {
        List<GMultiData> mList = new ArrayList<>();

        for (GMultiData gMultiData : mDataList) {
            if (gMultiData.isChecked) {
                mList.add(gMultiData);
            }
        }


        return mList;
    }


    public OnItemClickedListener getOnItemClickedListener() {
        return onItemClickedListener;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public void setMultiCustomLayoutHandler(MultiCustomLayoutHandler multiCustomLayoutHandler) {
        this.multiCustomLayoutHandler = multiCustomLayoutHandler;
    }


    public class MultiAdapter extends BaseAdapter {

        // square cell: screen width minus 19dp, split into five columns
        private int itemWidth = (int) ((MDisplayUtil.getWidth() - MDisplayUtil.getPxFromDp(19.0F)) / 5.0F);

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public GMultiData getItem(int i) {
            return mDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable across list changes.
            return i;
        }

        @Override
        public View getView(final int position, final View view, ViewGroup viewGroup) {
            // The handler's view is returned unchanged and no click toggle is attached, so
            // selection then depends on the handler.
            if (multiCustomLayoutHandler != null)
                return multiCustomLayoutHandler.createItemView(position, view, getItem(position));
            MultiViewHolder viewHolder;
            View convertView = view;
            // A new cell is inflated without a parent and its child views are cached in the tag,
            // so recycled cells skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.multi_grid_item_layout, null);
                viewHolder = new MultiViewHolder();
                viewHolder.mCheckImg = (ImageView) convertView.findViewById(R.id.mCheckImg);
                viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
                viewHolder.mSimpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.mSimpleDraweeView);
                viewHolder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MultiViewHolder) convertView.getTag();
            }
            // A final copy lets the click listener below reach this cell's views.
            final MultiViewHolder vh = viewHolder;

            // Example: on a 1080px-wide screen at density 3, 19dp is 57px, so (1080 - 57) / 5 =
            // 204.6, truncated to 204px per side; the params type assumes the parent is a
            // LinearLayout.
            viewHolder.layout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            final GMultiData mItem = getItem(position);
            viewHolder.text.setText(mItem.name);
            viewHolder.mCheckImg.setVisibility(mItem.isChecked ? View.VISIBLE : View.GONE);
            // A null or empty URL clears the image, so a recycled cell does not keep the previous
            // item's picture.
            if (!TextUtils.isEmpty(mItem.imageUrl)) {
                MFrescoUtil.showProgressiveImage(mItem.imageUrl, viewHolder.mSimpleDraweeView);
            } else {
                viewHolder.mSimpleDraweeView.setImageURI((Uri) null);
            }
            // The listener is replaced on every bind, so it always captures this cell's current
            // position.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the item at this position in mDataList at click time, which may
                    // differ from the item bound above if the list has been swapped since.
                    mDataList.get(position).isChecked = !mDataList.get(position).isChecked;
                    vh.mCheckImg.setVisibility(mDataList.get(position).isChecked ? View.VISIBLE : View.GONE);
                    // getSelectedList runs after the toggle, so the clicked item is already added
                    // to or dropped from the selection.
                    if (onItemClickedListener != null)
                        onItemClickedListener.onItemClicked(mDataList, getSelectedList(), mDataList.get(position).isChecked, position);
                }
            });

            return convertView;
        }
    }


    public static class MultiViewHolder {
        public RelativeLayout layout;
        public ImageView mCheckImg;
        public SimpleDraweeView mSimpleDraweeView;
        public TextView text;
    }

    public interface OnItemClickedListener {
        void onItemClicked(List<GMultiData> fullList, List<GMultiData> selectedList, boolean checked, int position);
    }

    /**
     * Implementations receive the recycled view, which may be null, and must return the view to
     * display.
     */
    public interface MultiCustomLayoutHandler {
        View createItemView(int position, View view, GMultiData dataBean);
    }

    /**
     * The object field must also be serializable for an instance to serialize.
     */
    public static class GMultiData implements Serializable {
        public String id = "";

        public int type = 0;
        public boolean isChecked = false;
        public String name = "";
        public String districtName = "";
        public String imageUrl;
        public Object object;

        private GMultiData() {
        }

        public GMultiData(String id, int type, boolean isChecked, String name, String districtName, String imageUrl) {
            this.id = id;
            this.type = type;
            this.isChecked = isChecked;
            this.name = name;
            this.districtName = districtName;
            this.imageUrl = imageUrl;
        }

        /**
         * Leaves type at 0, isChecked false and districtName empty; imageUrl may be null, which
         * shows no image.
         */
        public GMultiData(String imageUrl, String name, String id) {
            this.imageUrl = imageUrl;
            this.name = name;
            this.id = id;
        }

        public GMultiData(String imageUrl, String name, String id, Object object) {
            this.imageUrl = imageUrl;
            this.name = name;
            this.id = id;
            this.object = object;
        }

        /**
         * Equality rests on id alone: two items with the same non-empty id are equal, while an
         * empty id is never equal to anything, not even to the same item.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof GMultiData) {
                GMultiData mMultiData = (GMultiData) o;
                if (!TextUtils.isEmpty(id) && id.equals(mMultiData.id))
                    return true;
                return false;
            } else {
                return false;
            }
        }

        @Override
        public String toString() {
            return "id:" + id + ", ";
        }
    }
}
