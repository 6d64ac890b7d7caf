/*
 * Puts a list of selectable index entries into a RecyclerView with sticky section headers, and
 * puts a right-hand tick on each checked entry. The constructor builds the adapter and a header
 * decoration that reads from that same adapter. It also registers an observer, so whenever the
 * adapter reports a whole-set change, the decoration's cached headers are dropped. The list lives
 * inside the adapter: callers read it through getDataList and hand a new one over through
 * notifyDataSetChanged. Selection is held in each entry's isChecked flag, not in the adapter.
 */
package com.brivavan.util;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.R;
import com.renlelix.util.MDisplayUtil;
import com.renlelix.widget.indexview.base.MIndexEntity;
import com.renlelix.widget.indexview.base.MIndexViewStickyHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCSingleSelectForRecyclerIndexViewManager {

    protected Activity activity;
    protected RecyclerView recyclerView;
    public MultiAdapter adapter;
    /**
     * Fifteen dp converted to pixels once, when the class loads; binding uses it for every padding
     * side, doubled on the right (30 dp) to leave room for the tick drawable.
     */
    public static int dp15 = (int) MDisplayUtil.getPxFromDp(15.0f);

    public CCSingleSelectForRecyclerIndexViewManager(Activity activity, RecyclerView recyclerView,
                                                     ArrayList<SingleIndexData> dataList) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.adapter = new MultiAdapter(dataList);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(this.adapter);
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Without this the decoration keeps drawing headers cached for the old data after
                // a whole-list change.
                headersDecor.invalidateHeaders();
            }
        });
        this.recyclerView.addItemDecoration(headersDecor);
        this.recyclerView.setAdapter(this.adapter);
    }

    public ArrayList<SingleIndexData> getDataList() {
        // Assumes the adapter's loosely typed list was supplied as an ArrayList of
        // SingleIndexData; any other List type fails this cast.
        return (ArrayList<SingleIndexData>)adapter.getDataList();
    }

    public void notifyDataSetChanged(ArrayList<? extends SingleIndexData> dataList) {
        adapter.resetDataChanged(dataList);
    }

    /**
     * An index entry that also carries its display name and its selection flag; isChecked is read
     * on every bind, so flipping it and notifying the adapter redraws the tick.
     */
    public static class SingleIndexData<T> extends MIndexEntity implements Serializable {
        public String name;
        public boolean isChecked;

        public SingleIndexData(int id, String name, T data, boolean isChecked) {
            super(id, name, data);
            this.isChecked = isChecked;
            this.name = name;
        }
        @Override
        public String toString() {
            return "id:" + id + ", ";
        }
    }

    public static class MultiAdapter extends MIndexViewStickyHeadersAdapter {

        public MultiAdapter(List<SingleIndexData> contentList) {
            super(contentList);
        }
        public List<? extends  MIndexEntity> getDataList(){
            return contentList;
        }

        @Override
        public void onBindViewHolder(ContentViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Every row is cast to SingleIndexData, so the content list must hold only that type.
            final SingleIndexData data = (SingleIndexData) contentList.get(position);
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    data.isChecked ? R.drawable.selected_blue : 0, 0); // 居右
            // Padding is set after the drawable, giving 15 dp on three sides and 30 dp on the
            // right beside the tick.
            holder.textView.setPadding(dp15, dp15, dp15 + dp15, dp15);
        }
    }
}
