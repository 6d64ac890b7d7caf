/*
 * Shows the personal account page as a RecyclerView list. The fragment creates the list, the
 * adapter styles each row, and the holder caches the row's views. The adapter reads the fragment's
 * list by reference, so rows appear only after items are added to mDataList and the adapter is
 * notified.
 */
package com.pelnevo.modules.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.recyclerview.MRecyclerItemClickListener;
import com.pelnevo.service.model.GoodsList;
import com.renlelix.base.MCommonActivity;

import java.util.ArrayList;

/**
 * 个人账户
 */
public class MyMoneyFragment extends BaseFragment {

    private RecyclerView mOrderRecyclerView;
    private ArrayList<GoodsList> mDataList = new ArrayList<>();

    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, MyMoneyFragment.class, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_money_fragment, container, false);

        mOrderRecyclerView = (RecyclerView) view.findViewById(R.id.mOrderRecyclerView);
        mOrderRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mOrderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mOrderRecyclerView.setAdapter(new MyMoneyAdapter(mDataList, mActivity));
        // Item taps reach a listener with an empty body and do nothing.
        mOrderRecyclerView.addOnItemTouchListener(new MRecyclerItemClickListener(mActivity, new MRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
        return view;
    }

    private static class MyMoneyAdapter extends RecyclerView.Adapter<MyMoneyHolder> {
        /**
         * Replaced by the constructor argument, so it shares the fragment's list.
         */
        private ArrayList<GoodsList> dataList = new ArrayList<GoodsList>();
        private Context context;

        public MyMoneyAdapter(ArrayList<GoodsList> dataList, Context context) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public MyMoneyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyMoneyHolder(LayoutInflater.from(context).inflate(R.layout.my_money_item, parent, false));
        }

        /**
         * Only the amount colour and the row background are set here. The date, type and balance
         * text views are not written, so they keep whatever the layout gives them.
         */
        @Override
        public void onBindViewHolder(MyMoneyHolder holder, int position) {
            // Rows alternate text colour by parity: positions 0, 2 and 4 get the first colour, and
            // 1, 3 and 5 get the second.
            holder.mZMoney.setTextColor(Color.parseColor(position % 2 == 0 ? "#f4dfa9" : "#46d4cc"));
            // Only the final row gets the other background shape: with 3 items, position 2 gets it
            // while 0 and 1 get the common one. Both branches set a value, so a recycled holder
            // never keeps a stale background.
            holder.root.setBackgroundResource(position == dataList.size() - 1 ? R.drawable.mlibrary_t_b_e2_white_normal_shape : R.drawable.mlibrary_t_e2_white_normal_shape);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    public static class MyMoneyHolder extends RecyclerView.ViewHolder {

/**
 * Views of one account row, looked up once when the holder is created.
 */
public TextView mDateTV;
public TextView mZMoney;
public TextView mType;
public TextView mYuEMoney;
public LinearLayout root;

        public MyMoneyHolder(View itemView) {
            super(itemView);

            mDateTV = (TextView) itemView.findViewById(R.id.mDateTV);
            mZMoney = (TextView) itemView.findViewById(R.id.mZMoney);
            mType = (TextView) itemView.findViewById(R.id.mType);
            mYuEMoney = (TextView) itemView.findViewById(R.id.mYuEMoney);
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }
}
