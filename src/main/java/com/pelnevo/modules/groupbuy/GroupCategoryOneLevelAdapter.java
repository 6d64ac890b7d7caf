/*
 * Single-select list of first-level categories. Each MenuEntity carries its own isSelected flag. A
 * tap clears every flag, sets the tapped one, redraws the whole list, and reports the position and
 * entity to the listener.
 */
package com.pelnevo.modules.groupbuy;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.R;

import java.util.ArrayList;

public class GroupCategoryOneLevelAdapter extends RecyclerView.Adapter<GroupCategoryOneLevelAdapter.MenuHolder> {

    private ArrayList<MenuEntity> dataList = new ArrayList<MenuEntity>();

    private Context context;
    private OnItemClickListener onItemClickListener;

    public GroupCategoryOneLevelAdapter(Context context, ArrayList<MenuEntity> dataList) {
        this.context = context;
        // Keeps the caller's list by reference, so outside changes show up after a notify call.
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.groupbuy_menu_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MenuHolder menuHolder, final int i) {
        menuHolder.menuText.setText(dataList.get(i).category.getCategoryName());
        // Selected rows get blue text on white, and the rest get grey text on a transparent
        // background.
        menuHolder.menuText.setTextColor(dataList.get(i).isSelected ? Color.parseColor("#009ae8") : Color.parseColor("#565656"));
        menuHolder.rootLayout.setBackgroundColor(dataList.get(i).isSelected ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.transparent));
        menuHolder.menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first means at most one entity stays selected after a tap.
                for (MenuEntity menuEntity : dataList) {
                    menuEntity.isSelected = false;
                }
                dataList.get(i).isSelected = true;
                // Redraws every row, because the previously selected row may be anywhere in the
                // list.
                notifyDataSetChanged();
                // Called without a null check, so setOnItemClickListener must run before any row
                // is tapped.
                onItemClickListener.onItemClick(i, dataList.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MenuEntity menuEntity);
    }

    public static class MenuHolder extends RecyclerView.ViewHolder {

        public TextView menuText;
        private View bottomLine, rootLayout;

        public MenuHolder(View itemView) {
            super(itemView);
            menuText = (TextView) itemView.findViewById(R.id.menuText);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            bottomLine = itemView.findViewById(R.id.bottomLine);
        }
    }
}
