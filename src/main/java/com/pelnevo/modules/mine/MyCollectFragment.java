/*
 * Shows the favourites list: a RecyclerView bound to GoodsList items, inside a loading frame that
 * displays the empty or error state. Loading goes through doGetCollects, called once when the view
 * is created and again from the frame's refresh button. doGetCollects switches the frame to its
 * no-data view with a fixed message and does not touch the list. The adapter holds the same list
 * object as the fragment.
 */
package com.pelnevo.modules.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.common.recyclerview.MRecyclerItemClickListener;
import com.pelnevo.service.model.GoodsList;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.image.MFrescoUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectFragment extends BaseFragment {

    private RecyclerView mOrderRecyclerView;
    /**
     * Shared by reference with the adapter, so items appear only after being added here and the
     * adapter is notified.
     */
    private ArrayList<GoodsList> mDataList = new ArrayList<>();
    private JDFrameLoading mJDFrameLoading;

    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, MyCollectFragment.class, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_collect_fragment, container, false);
        mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);

        mOrderRecyclerView = (RecyclerView) view.findViewById(R.id.mOrderRecyclerView);
        mOrderRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mOrderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mOrderRecyclerView.setAdapter(new MyCollectAdapter(mDataList, mActivity));
        // Item taps reach a listener with an empty body, so they do nothing.
        mOrderRecyclerView.addOnItemTouchListener(new MRecyclerItemClickListener(mActivity, new MRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));

        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doGetCollects();
            }
        });

        doGetCollects();
        return view;
    }

    /**
     * 获取收藏列表
     */
    private void doGetCollects() {
        // Only the frame's view changes; mDataList and the adapter are left as they were.
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA, "缺少接口");
    }

    private static class MyCollectAdapter extends RecyclerView.Adapter<MyCollectHolder> {
        /**
         * The initial empty list is replaced by the constructor's argument, so the adapter reads
         * the fragment's list directly.
         */
        private ArrayList<GoodsList> dataList = new ArrayList<GoodsList>();
        private Context context;

        public MyCollectAdapter(ArrayList<GoodsList> dataList, Context context) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public MyCollectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyCollectHolder(LayoutInflater.from(context).inflate(R.layout.groupbuy_content_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyCollectHolder holder, int position) {
            // Name and picture come straight from the item. The price is formatted with %s, so a
            // null goodsPrice prints as the text null followed by the unit.
            holder.name.setText(dataList.get(position).goodsName);
            holder.price.setText(String.format("%s元", dataList.get(position).goodsPrice));
            MFrescoUtil.showProgressiveImage(dataList.get(position).goodsPicture, holder.simpleDraweeView);

            // The listener is set on every bind because holders are recycled across positions. It
            // shows a toast and does not use the position.
            holder.addToShoppingCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MToastUtil.show("添加到购物车");
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    /**
     * Holds one item's views, looked up once per inflated item so that binding does not search the
     * view tree again.
     */
    public static class MyCollectHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView simpleDraweeView;
        public TextView name;
        public TextView price;
        public ImageView addToShoppingCar;
        public View lineView;

        public MyCollectHolder(View itemView) {
            super(itemView);

            // Three views resolve through com.brivavan.R and the rest through this app's R;
            // findViewById returns null for any id that the inflated layout lacks.
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(com.brivavan.R.id.simpleDraweeView);
            name = (TextView) itemView.findViewById(com.brivavan.R.id.name);
            price = (TextView) itemView.findViewById(com.brivavan.R.id.price);
            addToShoppingCar = (ImageView) itemView.findViewById(R.id.addToShoppingCar);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }
}
