/*
 * Binds a list of index entities to a RecyclerView whose rows and sticky section headers are plain
 * TextViews built in code. parseData gives every entity its key and pinyin, collects the distinct
 * keys, and sorts both the keys and the entities, so headers, list order and getPositionByItem
 * agree. Both resetDataChanged and notifyDataChanged clear the keys and run parseData before
 * refreshing. The constructor does not parse, so one of those methods must be called before items
 * are grouped. characterList is the shared state that updateIndexView pushes to an MIndexView as
 * its letter strip.
 */
package com.renlelix.widget.indexview.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MIndexViewStickyHeadersAdapter extends RecyclerView.Adapter<MIndexViewStickyHeadersAdapter.ContentViewHolder> implements StickyRecyclerHeadersAdapter<MIndexViewStickyHeadersAdapter.HeaderViewHolder> {
    /**
     * parseData sorts this list in place, so the list the caller passed in is reordered too.
     */
    protected List<? extends MIndexEntity> contentList=new ArrayList<>();
    /**
     * Distinct section keys in sorted order; getCharacterList hands out this same list, not a
     * copy.
     */
    protected List<String> characterList=new ArrayList<>();
    public MIndexViewStickyHeadersAdapter(List<? extends MIndexEntity> contentList) {
        this.contentList = contentList;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        holder.textView.setText(contentList.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }
    @Override
    public long getHeaderId(int position) {
        // The header id is the key's first char code, so every item in a section shares an id; for
        // example "A" gives 65 and "#" gives 35. Only adjacent equal ids form one header, which is
        // why the sort in parseData is needed.
        return contentList.get(position).getFirstCharacter().charAt(0);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // The header text is the key of the item at the given position, which is the same for the
        // whole group.
        holder.textView.setText(contentList.get(position).getFirstCharacter());
    }


    public void resetDataChanged(List<? extends MIndexEntity> contentList) {
        this.contentList = contentList;
        // Cleared so keys from the old list do not linger. notifyDataChanged clears the same way,
        // so keys whose items were removed are dropped.
        this.characterList.clear();
        parseData();
        super.notifyDataSetChanged();
    }
    public void notifyDataChanged() {
        this.characterList.clear();
        parseData();
        super.notifyDataSetChanged();
    }

    public static void updateIndexView(MIndexView indexView, List<String> characterList) {
        if (indexView != null){
            // Converts the keys to an array for the view, then postInvalidate asks for a redraw
            // and may be called off the UI thread.
            indexView.setCharacters(characterList.toArray(new String[characterList.size()]));
            indexView.postInvalidate();
        }
    }
    public List<String> getCharacterList() {
        return characterList;
    }
    //对原始数据进行解析,提取首字符拼音，用于更新界面
    public void parseData() {
        for (MIndexEntity entity : contentList) {
            /**----添加拼音支持----**/
            String[] pinyin= MCharacterParser.getPinYin(entity.getText());
            entity.setFirstCharacter(pinyin[0]);
            entity.setPinyin(pinyin[1]);
            // The linear contains check keeps each key once, even when many items share it.
            if(!characterList.contains(entity.getFirstCharacter())){
                characterList.add(entity.getFirstCharacter());
            }
        }
        // Natural String order puts "#" (code 35) before letters such as "A" (65), which matches
        // MPinyinComparator placing "#" items first.
        Collections.sort(characterList);
        Collections.sort(contentList,new MPinyinComparator());
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ContentViewHolder(TextView v) {
            super(v);
            int margin = (int) getPxFromDp(10,v.getContext());
            // 15dp of padding on all four sides of a content row.
            int padding = (int) getPxFromDp(15,v.getContext());
            textView=v;
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setTextColor(Color.parseColor("#323232"));
            textView.setPadding(padding,padding,padding,padding);
            textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{
        public TextView textView;

        public HeaderViewHolder(TextView v) {
            super(v);
            int margin = (int) getPxFromDp(10,v.getContext());
            int padding = (int) getPxFromDp(15,v.getContext());
            textView=v;
            textView.setBackgroundColor(Color.parseColor("#F0F0F0"));
            textView.setTextColor(Color.parseColor("#949494"));
            // Header rows use 15dp horizontal and 10dp vertical padding.
            textView.setPadding(padding,margin,padding,margin);
            textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Returns the index of the first item with the given key, or -1 for an empty key, a null list
     * or no match. Because items are sorted by section, this is where that section starts.
     */
    public int getPositionByItem(String character){
        int position=-1;
        if(!TextUtils.isEmpty(character)&&contentList!=null){
            for (int i=0;i<contentList.size();i++){
                if(character.equals(contentList.get(i).getFirstCharacter())){
                    position=i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * @param dp 需要转换的值
     * @param context 上下文
     * @return 转换后的px值
     */
    public static float getPxFromDp(float dp, Context context) {
        // Scales by screen density; for example, 10dp on a density-2 display gives 20px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
