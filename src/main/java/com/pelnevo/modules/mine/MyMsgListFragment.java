/*
 * Shows the user's messages as a paged, pull-to-refresh list and asks the server to mark them read
 * once a page reply is handled. The list lives in dataList, which MsgAdapter holds by reference,
 * so rows appear by changing that list and calling notifyDataSetChanged. doAsyncRequest serves the
 * first load, pull-down refresh, load-more and the retry button. Its two flags choose whether the
 * full-screen loading view is used and whether paging restarts. After a page reply, processToRead
 * posts an EventMsgRead on the default EventBus once the server accepts the read call.
 */
package com.pelnevo.modules.mine;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.EmptyRequestModel;
import com.pelnevo.service.model.EmptyResponseModel;
import com.pelnevo.service.model.GetMessageInfoRequestModel;
import com.pelnevo.service.model.GetMessageInfoResponseModel;
import com.pelnevo.service.model.MessageList;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.pull.MPullToRefreshLayout;
import com.renlelix.widget.pull.OnPullRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyMsgListFragment extends BaseFragment {

	private MPullToRefreshLayout pullToRefreshLayout;
	private JDFrameLoading mJDFrameLoading;

	/**
	 * Shared with MsgAdapter by reference, so it is only changed in place with clear and addAll;
	 * assigning a new list here would leave the adapter showing the old one.
	 */
	private ArrayList<MessageList> dataList = new ArrayList<>();
	private MsgAdapter adapter;

	public static void goTo(final Activity mActivity) {
		MCommonActivity.start(mActivity, MyMsgListFragment.class, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_msg_fragment, container, false);
		pullToRefreshLayout = (MPullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
		mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);

		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity)); //设置它的LayoutManager对象
		adapter = new MsgAdapter(dataList, mActivity);
		recyclerView.setAdapter(adapter);
		// First load: shows the full-screen loading view and fetches page 1. Because isFirstInit
		// is still true, this call also wires the pull and retry listeners.
		doAsyncRequest(true, true);
		return view;
	}


	/**
	 * isFirstInit makes the listener wiring in doAsyncRequest run once. currentPage is the last
	 * page loaded successfully, with 0 meaning none, and each request asks for currentPage + 1.
	 * pageSize is the item count sent with every request.
	 */
	public boolean isFirstInit = true;
	public long currentPage = 0;
	public long pageSize = 20;

	/**
	 * isShowDialog drives the full-screen loading, empty and error states. isRefreshNotLoading
	 * picks a refresh, which replaces the list and ends the header, over a load-more, which
	 * appends and ends the footer.
	 */
	private void doAsyncRequest(final boolean isShowDialog, final boolean isRefreshNotLoading) {
		if (isFirstInit) {
			// A pull-down restarts from page 1 without the full-screen view, and a pull-up appends
			// the next page.
			pullToRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
				@Override
				public void onRefresh() {
					doAsyncRequest(false, true);
				}

				@Override
				public void onLoadMore() {
					doAsyncRequest(false, false);
				}
			});
			// The retry button on the loading view repeats the first-load behaviour.
			mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doAsyncRequest(true, true);
				}
			});
			isFirstInit = false;
		}

		// Offline, the method shows a toast, ends the pull as failed and sends no request.
		if (!MNetworkUtil.isNetworkAvailable()) {
			MToastUtil.show(getString(R.string.networkerror));
			if (isRefreshNotLoading) {
				pullToRefreshLayout.completeHeaderRefreshFailure();
			} else {
				pullToRefreshLayout.completeFooterLoadFailure();
			}
			return;
		}

		// 每次加载新数据都从第一页开始加载
		if (isRefreshNotLoading || isShowDialog) {
			currentPage = 0;
		}
		// The server page is one-based. After a reset, currentPage 0 requests page 1; during a
		// load-more with currentPage 2, page 3 is requested.
		final GetMessageInfoRequestModel requestModel = new GetMessageInfoRequestModel();
		requestModel.data.currentPage = currentPage + 1;
		requestModel.data.pageSize = pageSize;

		if (isShowDialog) {
			mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
		}
		MApiManager.getService().getMessageInfo(requestModel).enqueue(new OnRetrofitCallbackListener<GetMessageInfoResponseModel>(mActivity) {
			@Override
			public void onSuccess(final GetMessageInfoResponseModel result) {
				// The reply can arrive after the activity is gone, and views are then left
				// untouched.
				if (!MCheckerUtil.isContextValid(mActivity)) {
					return;
				}


				// Runs for every reply that gets this far, including a null result, before the
				// list is updated.
				processToRead();


				if (isShowDialog) {
					mJDFrameLoading.hideAll();
				}

				if (result != null) {
					// currentPage moves only on a non-null result, so a failed load-more asks for
					// the same page again.
					currentPage = requestModel.data.currentPage;
					if (isRefreshNotLoading) {
						dataList.clear();
						pullToRefreshLayout.completeHeaderRefreshSuccess();
					} else {
						// Example: with totalPage 3 and page 3 just loaded, 3 >= 3, so the footer
						// reports that there is no more data.
						if (currentPage >= result.data.totalPage) {
							pullToRefreshLayout.completeFooterLoadNoMoreData();
						} else {
							pullToRefreshLayout.completeFooterLoadSuccess();
						}
					}

					// On refresh the list was cleared above, so this replaces its contents; on
					// load-more it appends.
					dataList.addAll(result.data.messageList);

					// An empty list also closes the footer, and the empty state shows only when
					// the full-screen view is in use.
					if (dataList.isEmpty()) {
						pullToRefreshLayout.completeFooterLoadNoMoreData();
						if (isShowDialog) {
							mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					if (isShowDialog) {
						mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				if (!MCheckerUtil.isContextValid(mActivity)) {
					return;
				}
				// Only calls that showed the full-screen view switch it to the network-error
				// state; pull-driven calls just end the pull as failed.
				if (isShowDialog) {
					mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION);
				}
				if (isRefreshNotLoading) {
					pullToRefreshLayout.completeHeaderRefreshFailure();
				} else {
					pullToRefreshLayout.completeFooterLoadFailure();
				}
			}
		});
	}


	/**
	 * Sends an empty request to setMessagerRead. On success it posts EventMsgRead(false) on the
	 * default EventBus, and a failure is dropped without any message.
	 */
	private void processToRead() {
		EmptyRequestModel requestModel = new EmptyRequestModel();
		MApiManager.getService().setMessagerRead(requestModel).enqueue(new OnRetrofitCallbackListener<EmptyResponseModel>(mActivity) {
			@Override
			public void onSuccess(EmptyResponseModel result) {
				EventBus.getDefault().post(new EventMsgRead(false));
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
			}
		});

	}

	/**
	 * Binds MessageList items into msg_item rows from the list given at construction.
	 */
	private static class MsgAdapter extends RecyclerView.Adapter<MsgHolder> {
		private ArrayList<MessageList> dataList = new ArrayList<>();
		private Context context;

		public MsgAdapter(ArrayList<MessageList> dataList, Context context) {
			this.dataList = dataList;
			this.context = context;
		}

		@Override
		public MsgHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.msg_item, viewGroup, false);
			MsgHolder holder = new MsgHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(final MsgHolder holder, int position) {
			MessageList item = dataList.get(position);
			// messageType 0 and 1 each choose a fixed image and label. Any other value sets
			// neither, so the holder keeps whatever icon and label it last showed.
			if (item.messageType == 0) {
				holder.simpleDraweeView.setImageURI(Uri.parse("res:///2131165608"));
				holder.mInfoLabelTV.setText("系统消息");
			} else if (item.messageType == 1) {
				holder.simpleDraweeView.setImageURI(Uri.parse("res:///2131165648"));
				holder.mInfoLabelTV.setText("用户消息");
			}
			holder.mTimeTV.setText(item.messageDate);
			holder.mMsgDescTV.setText(item.messageContent);
		}

		@Override
		public int getItemCount() {
			return dataList.size();
		}
	}


	private static class MsgHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView simpleDraweeView;
		public TextView mInfoLabelTV, mTimeTV, mMsgDescTV;

		public MsgHolder(View view) {
			super(view);
			// This id is read from the com.brivavan R class, not from this module's R.
			simpleDraweeView = (SimpleDraweeView) view.findViewById(com.brivavan.R.id.simpleDraweeView);
			mInfoLabelTV = (TextView) view.findViewById(R.id.mInfoLabelTV);
			mTimeTV = (TextView) view.findViewById(R.id.mTimeTV);
			mMsgDescTV = (TextView) view.findViewById(R.id.mMsgDescTV);
		}
	}


	/**
	 * Posted by processToRead with hasNewMsg set to false.
	 */
	public static class EventMsgRead {
		public boolean hasNewMsg = false;

		public EventMsgRead(boolean hasNewMsg) {
			this.hasNewMsg = hasNewMsg;
		}
	}
}
