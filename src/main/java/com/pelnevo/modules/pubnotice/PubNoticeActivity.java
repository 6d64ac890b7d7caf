/*
 * Shows the community's notice list and a contact line, loaded by one request sent in onCreate and
 * again from the loading view's refresh action. The response replaces the adapter's list. The
 * loading frame then hides, shows the no-data view, or shows the network error view. Tapping a row
 * that has a content URL opens it in a web page and marks the notice read through the detail
 * fragment's static helper. Entry goes through goTo, which starts the activity only after the user
 * manager reports that the login and community check succeeded.
 */
package com.pelnevo.modules.pubnotice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnevo.R;
import com.pelnevo.base.BaseActivity;
import com.pelnevo.common.MCommonShowTextFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.common.recyclerview.MRecyclerItemClickListener;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.CommunityNoticeList;
import com.pelnevo.service.model.GetCommunityNoticeRequestModel;
import com.pelnevo.service.model.GetCommunityNoticeResponseModel;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.image.MFrescoUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.webview.MWebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 文件描述：物业公告
 */
public class PubNoticeActivity extends BaseActivity {
    private TextView mPhoneTV;
    private RecyclerView mRecyclerView;
    private NoticeAdapter noticeAdapter;
    private JDFrameLoading mJDFrameLoading;

    /**
     * The activity starts only in onSuccess, so a failed check leaves the caller in place. The
     * context check covers an activity that finished while the check was pending.
     */
    public static void goTo(Activity activity) {
        MUserManager.goToAndMustLoginAndMustHasCommunityAndNotCareCurrentCommunityBeVerified(activity, new MGlobalCacheManager.OnCacheCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (MCheckerUtil.isContextValid(activity)) {
                    activity.startActivity(new Intent(activity, PubNoticeActivity.class));
                } else {
                    Log.e("caicang", "goto:activity==null");
                }
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pubnotice_activity);

        mPhoneTV = (TextView) findViewById(R.id.mPhoneTV);
        mJDFrameLoading = (JDFrameLoading) findViewById(R.id.mJDFrameLoading);
        // The text area is optional in the layout. When it is present, it opens the shared text
        // page with the argument 0.
        View textLayout = findViewById(R.id.mTextLayout);
        if (null != textLayout) {
            textLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MCommonShowTextFragment.goTo(PubNoticeActivity.this, 0);
                }
            });
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.noticeAdapter = new NoticeAdapter(this);
        this.mRecyclerView.setAdapter(this.noticeAdapter);
        this.mRecyclerView.addOnItemTouchListener(new MRecyclerItemClickListener(this,
                new MRecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the adapter's current list, which a later response
                        // may already have replaced.
                        CommunityNoticeList communityNoticeList = noticeAdapter.getDataList().get(position);
                        // A row without a content URL does nothing: no page opens and no read mark
                        // is sent.
                        if (communityNoticeList != null && !TextUtils.isEmpty(communityNoticeList.noticeContentUrl)) {
                            MWebFragment.goTo(PubNoticeActivity.this, communityNoticeList.noticeContentUrl, "公告详情");
                            // The read mark is sent without waiting for the page. On success it
                            // reruns the main screen's new-notice check.
                            PubNoticeDetailFragment.processToRead(communityNoticeList.id, PubNoticeActivity.this);
                        }
                    }
                }));

        this.mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommunityNotice();
            }
        });
        getCommunityNotice();
    }

    private void getCommunityNotice() {
        GetCommunityNoticeRequestModel requestModel = new GetCommunityNoticeRequestModel();
        requestModel.data.noticType = 0;
        // The network check comes before the loading state. When offline, the frame keeps what it
        // last showed and only a toast appears.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        this.mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        MApiManager.getService().getCommunityNotice(requestModel).enqueue(new OnRetrofitCallbackListener<GetCommunityNoticeResponseModel>(this) {
            @Override
            public void onSuccess(GetCommunityNoticeResponseModel responseModel) {
                // A null body or null data keeps the previous list. The emptiness check below then
                // judges that older list.
                if (null != responseModel && null != responseModel.data) {
                    // Formats as description, a colon, then the phone. A null part prints as the
                    // word null.
                    mPhoneTV.setText(String.format("%s:%s", responseModel.data.description, responseModel.data.propertyPhone));
                    // Calls the adapter's own overload, which turns a null list into an empty one,
                    // so getDataList below never returns null.
                    noticeAdapter.notifyDataSetChanged(responseModel.data.communityNoticeList);
                }
                // With 0 items the no-data view is shown; with one or more items the frame is
                // hidden.
                if (noticeAdapter.getDataList().size() > 0) {
                    mJDFrameLoading.hideAll();
                } else {
                    mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the list stays as it was, and only the frame switches to the network
                // error view with the message.
                mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION, msg, true);
            }
        });
    }

    /**
     * Starts with an empty list, so its size and item lookups work before any response arrives.
     */
    private static class NoticeAdapter extends RecyclerView.Adapter<NoticeHolder> {
        private List<CommunityNoticeList> dataList = new ArrayList<>();
        private Context context = null;

        public NoticeAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the list by reference and rebinds all rows.
         */
        public void notifyDataSetChanged(List<CommunityNoticeList> dataList) {
            this.dataList = dataList;
            if (this.dataList == null) {
                this.dataList = new ArrayList<>();
            }
            this.notifyDataSetChanged();
        }

        public List<CommunityNoticeList> getDataList() {
            return dataList;
        }

        @Override
        public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attach set to false, so the row keeps its XML
            // layout params and RecyclerView does the attaching.
            return new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.notice_item, parent, false));
        }

        @Override
        public void onBindViewHolder(NoticeHolder holder, int position) {
            // The picture loads progressively from noticePic, and title, subtitle and push date
            // are set as plain text.
            MFrescoUtil.showProgressiveImage(dataList.get(position).noticePic, holder.simpleDraweeView);
            CommunityNoticeList communityNoticeList = this.dataList.get(position);
            holder.title.setText(communityNoticeList.noticeTitle);
            holder.desc.setText(communityNoticeList.noticeSubTitle);
            holder.date.setText(communityNoticeList.pushDate);
        }

        @Override
        public int getItemCount() {
            return this.dataList.size();
        }
    }

    /**
     * Caches the image, divider, title, subtitle and date views of one notice row.
     */
    private static class NoticeHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView simpleDraweeView;
        public View lineView;
        public TextView title;
        public TextView desc;
        public TextView date;

        public NoticeHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(com.brivavan.R.id.simpleDraweeView);
            lineView = itemView.findViewById(R.id.lineView);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }
}
