/*
 * Shows second-level categories, each with its name and a progressively loaded picture. Tapping a
 * row opens the goods search list for that category's id.
 */
package com.pelnevo.modules.groupbuy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivavan.CCGoodsSearchListFragment;
import com.pelnevo.R;
import com.pelnevo.service.kotlin.CategoryTwoLevelModel;
import com.renlelix.util.image.MFrescoUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupCategoryTwoLevelAdapter extends RecyclerView.Adapter<GroupCategoryTwoLevelAdapter.MenuHolder> {

    private List<CategoryTwoLevelModel> dataList = new ArrayList<CategoryTwoLevelModel>();

    private Activity context;

    /**
     * The list is stored by reference, not copied.
     */
    public GroupCategoryTwoLevelAdapter(Activity context, List<CategoryTwoLevelModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.group_two_level_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MenuHolder holder, final int i) {
        // Captured as final so the click listener uses this row's model.
        final CategoryTwoLevelModel twoLevelModel = dataList.get(i);
        holder.name.setText(twoLevelModel.getCategoryName());
        MFrescoUtil.showProgressiveImage(twoLevelModel.getCategoryPic(), holder.simpleDraweeView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with only the category id set. The other arguments are
                // passed as null.
                CCGoodsSearchListFragment.goTo(context, null, twoLevelModel.getId(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public static class MenuHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView simpleDraweeView;
        public TextView name;

        MenuHolder(View view) {
            super(view);
            // These ids come from com.brivavan.R. group_two_level_item must contain views with
            // them, or the fields are null.
            simpleDraweeView = view.findViewById(com.brivavan.R.id.simpleDraweeView);
            name = view.findViewById(com.brivavan.R.id.name);
        }
    }
}
