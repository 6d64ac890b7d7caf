/*
 * Shows and edits the logged-in user's profile: avatar, name, nickname and phone, plus the
 * addresses of the current community. goTo makes sure the user is logged in before opening the
 * screen. onCreateView registers with EventBus, asks MUserManager to fetch address details, and
 * fills the form through onEvent(null). Later OnUserInfoModifyEvent posts refresh the same fields
 * and the list. Saving from the title bar, uploading a cropped avatar and adding an address each
 * check the network first, then show the one shared progressDialog and dismiss it in both
 * callbacks.
 */
package com.pelnevo.modules.mine;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.AppUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.brivavan.CCCommunityAddFragment;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.database.model.HouseModel;
import com.pelnevo.database.model.UserModel;
import com.pelnevo.modules.registerlogin.ForgetPwdFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddUserAddressRequestModel;
import com.pelnevo.service.model.AddUserAddressResponseModel;
import com.pelnevo.service.model.UpdateUserInfoRequestModel;
import com.pelnevo.service.model.UpdateUserInfoResponseModel;
import com.pelnevo.service.model.UploadHeadPicRequestModel;
import com.pelnevo.service.model.UploadHeadPicResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MDisplayUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.image.MFrescoUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.util.picture.MPictureFragment;
import com.renlelix.widget.MListView;
import com.renlelix.widget.titlebar.MTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPersonalInfoFragment extends BaseFragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * 48 dp converted to pixels once, when the class is loaded.
	 */
	public static float HEIGHT_BASE = MDisplayUtil.getPxFromDp(48.0f);

	/**
	 * When the user is not logged in, login runs first and the screen opens only if it succeeds.
	 * On failure the error is shown, or "登录失败" when the error is empty.
	 */
	public static void goTo(final Activity mActivity) {
		if (!MUserManager.getInstance().isLoginAndNotCareCommunity()) {
			MUserManager.getInstance().doLogin(mActivity, new MUserManager.OnLoginCallBack() {
				@Override
				public void onLoginSuccess() {
					MCommonActivity.start(mActivity, MyPersonalInfoFragment.class, null);
				}

				@Override
				public void onLoginFailure(final String error) {
					MToastUtil.show(TextUtils.isEmpty(error) ? "登录失败" : error);
				}
			});
		} else {
			MCommonActivity.start(mActivity, MyPersonalInfoFragment.class, null);
		}
	}


	private MTitleBar mTitleBar;

	private LinearLayout mAvatarLayout, mModifyPwdLayout, mAddNewAddressLayout;
	private TextView mBtnRenZheng, labelAddress;

	private SimpleDraweeView avatarSimpleDraweeView;

	private MListView mListView;

	private EditText mNameTV, mNickNameTV, mPhoneTV;

	/**
	 * Replaced rather than changed in place on each reload, so the adapter must be given the new
	 * list through its notifyDataSetChanged(List).
	 */
	private List<HouseModel> mDataList = new ArrayList<>();

	private AddressAdapter mAdapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy, so events reach this fragment only
		// between those two points.
		EventBus.getDefault().register(this);
		MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(mActivity);
		// Created before any click can need it. Every request method shows and dismisses this
		// single dialog.
		progressDialog = MDialogUtil.getProgressDialog(mActivity);

		View view = inflater.inflate(R.layout.my_personal_info_fragment, container, false);


		mAvatarLayout = (LinearLayout) view.findViewById(R.id.mAvatarLayout);
		mModifyPwdLayout = (LinearLayout) view.findViewById(R.id.mModifyPwdLayout);
		mAddNewAddressLayout = (LinearLayout) view.findViewById(R.id.mAddNewAddressLayout);
		avatarSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.avatarSimpleDraweeView);
		mListView = (MListView) view.findViewById(R.id.mListView);
		mBtnRenZheng = (TextView) view.findViewById(R.id.mBtnRenZheng);
		labelAddress = (TextView) view.findViewById(R.id.labelAddress);
		mNameTV = (EditText) view.findViewById(R.id.mNameTV);
		mNickNameTV = (EditText) view.findViewById(R.id.mNickNameTV);
		mPhoneTV = (EditText) view.findViewById(R.id.mPhoneTV);
		mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);


		mAvatarLayout.setOnClickListener(this);
		mModifyPwdLayout.setOnClickListener(this);
		mBtnRenZheng.setOnClickListener(this);
		mAddNewAddressLayout.setOnClickListener(this);


		MUserManager.getInstance().getTmpCurrentCommunityModel();
		// When AppUtil.isJiDuoJiaYuan() returns false, mBtnRenZheng gets the "添加地址" label instead
		// of its layout text.
		if (!AppUtil.isJiDuoJiaYuan()) {
			mBtnRenZheng.setText("添加地址");
		}

		// Addresses for getTmpCurrentCommunityId(); the adapter starts over this list.
		mDataList = MUserManager.getInstance().getHouseModels(MUserManager.getInstance().getTmpCurrentCommunityId());
		mAdapter = new AddressAdapter(mActivity, mDataList);
		mListView.setAdapter(mAdapter);

		resetAddressListVisible();


		mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				doUpdateUserInfo();
			}
		});
		// Passing null makes onEvent fill the form from the stored user, the same path later
		// events take.
		onEvent(null);
		return view;
	}


	/**
	 * The address label is hidden while there are no addresses.
	 */
	private void resetAddressListVisible() {
		labelAddress.setVisibility(mDataList.isEmpty() ? View.GONE : View.VISIBLE);
	}


	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mAvatarLayout:
				doGetImage();
				break;
			case R.id.mModifyPwdLayout:
				ForgetPwdFragment.goTo(mActivity);
				break;

			case R.id.mBtnRenZheng:
				MineFragment.processRenZheng(mActivity);
				break;

			case R.id.mAddNewAddressLayout:
				doAddAddressRequest();
				break;
		}
	}

	/**
	 * Opens the picker in ALL_CROP mode with 300, 300 and false as arguments. On success the local
	 * file is shown at once as the avatar and then uploaded. A failed or cancelled pick changes
	 * nothing.
	 */
	private void doGetImage() {
		MPictureFragment.goToMPictureFragment(mActivity,
				MPictureFragment.Mode.ALL_CROP,
				300,
				300,
				false, new MGlobalCacheManager.OnCacheCallBack<String>() {
					@Override
					public void onSuccess(final String filePath) {
						MFrescoUtil.showProgressiveImage(Uri.parse("file://" + filePath), avatarSimpleDraweeView);
						doUploadHeadPic(filePath);
					}

					@Override
					public void onFailure(final String error) {
					}
				});
	}


	private MaterialDialog progressDialog = null;

	/**
	 * Sends only the nickname and name. The trimmed field texts are compared with the stored user,
	 * and nothing is sent when both match; for example, a stored nickname "a" and a field holding
	 * " a " count as unchanged. On success the same values are written into the stored user, so
	 * the next comparison uses them. The phone field is never sent.
	 */
	private void doUpdateUserInfo() {
		if (!MNetworkUtil.isNetworkAvailable()) {
			MToastUtil.show("网络不能连接");
			return;
		}
		UserModel userModel = MUserManager.getInstance().getUser();
		if (userModel == null) {
			return;
		}
		final UpdateUserInfoRequestModel requestModel = new UpdateUserInfoRequestModel();
		requestModel.data.nickName = mNickNameTV.getText().toString().trim();
		requestModel.data.userName = mNameTV.getText().toString().trim();
		if (userModel.getNickName().equals(requestModel.data.nickName)
				&& userModel.getNameCH().equals(requestModel.data.userName)) {
			MToastUtil.show("没有任何更改");
			return;
		}
		progressDialog.show();
		MApiManager.getService().updateUserInfo(requestModel).enqueue(new OnRetrofitCallbackListener<UpdateUserInfoResponseModel>(mActivity) {
			@Override
			public void onSuccess(final UpdateUserInfoResponseModel result) {
				progressDialog.dismiss();
				UserModel savedUser = MUserManager.getInstance().getUser();
				if (savedUser != null) {
					savedUser.setNickName(requestModel.data.nickName);
					savedUser.setNameCH(requestModel.data.userName);
					MUserManager.getInstance().updateOrInsertUserInfo(savedUser, null);
				}
				MToastUtil.show("保存成功");
			}

			@Override
			public void onFailure(final int errorCode, final String errorMessage) {
				progressDialog.dismiss();
				// The toast joins the message and the code; an empty message with code 500 shows
				// "请求失败 : 500".
				MToastUtil.show((TextUtils.isEmpty(errorMessage) ? "请求失败" : errorMessage) + " : " + errorCode);
			}
		});
	}

	/**
	 * Sends the file as a multipart part named file, with its own file name, plus a second part
	 * holding the Gson JSON of a new UploadHeadPicRequestModel. The avatar view is disabled during
	 * the upload and enabled again in both callbacks. A path with no file only shows a toast,
	 * without the dialog.
	 */
	public void doUploadHeadPic(final String filePath) {
		if (!MNetworkUtil.isNetworkAvailable()) {
			MToastUtil.show("网络不能连接");
			return;
		}
		File file = new File(filePath);
		Gson gson = new Gson();
		String json = gson.toJson(new UploadHeadPicRequestModel());

		if (file.exists()) {
			progressDialog.show();
			avatarSimpleDraweeView.setEnabled(false);
			// create RequestBody instance from file
			RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

			// MultipartBody.Part is used to send also the actual file name
			MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

			// add another part within the multipart request
			RequestBody filed = RequestBody.create(MediaType.parse("multipart/form-data"), json);
			MApiManager.getService().uploadHeadPic(body, filed)
					.enqueue(new OnRetrofitCallbackListener<UploadHeadPicResponseModel>(mActivity) {
						@Override
						public void onSuccess(final UploadHeadPicResponseModel result) {
							progressDialog.dismiss();
							avatarSimpleDraweeView.setEnabled(true);
							// Only a non-empty headPicPath is saved as the stored user's avatar
							// URL. Otherwise the picked picture stays on screen, but nothing is
							// saved and no toast appears.
							if (result != null) {
								String path = result.data.headPicPath;
								if (!TextUtils.isEmpty(path)) {
									UserModel userModel = MUserManager.getInstance().getUser();
									if (userModel != null) {
										userModel.setAvatarUrl(path);
										MUserManager.getInstance().updateOrInsertUserInfo(userModel, null);
										MToastUtil.show("上传头像成功");
									}
								}

							}
						}

						@Override
						public void onFailure(final int errorCode, final String errorMessage) {
							progressDialog.dismiss();
							avatarSimpleDraweeView.setEnabled(true);
							MToastUtil.show((TextUtils.isEmpty(errorMessage) ? "上传失败" : errorMessage) + " : " + errorCode);
						}
					});
		} else {
			MToastUtil.show("文件不存在");
		}
	}

	/**
	 * Handles OnUserInfoModifyEvent and the null call from onCreateView. The event's user is used
	 * when it has one, and the stored user otherwise. The text fields are overwritten, which
	 * discards any unsaved edits. The address list is reloaded every time, even when there is no
	 * user.
	 */
	@Subscribe
	public void onEvent(MUserManager.OnUserInfoModifyEvent event) {
		// 修改完个人信息，更新界面UI
		UserModel mUser = null;
		if (event != null && event.userModel != null) {
			mUser = event.userModel;
		} else {
			mUser = MUserManager.getInstance().getUser();
		}
		if (mUser != null) {
			if (!TextUtils.isEmpty(mUser.getAvatarUrl())) {
				MFrescoUtil.showProgressiveImage(mUser.getAvatarUrl(), avatarSimpleDraweeView);
			}

			mNameTV.setText(mUser.getNameCH());
			mNickNameTV.setText(mUser.getNickName());
			mPhoneTV.setText(mUser.getMobilePhone());
		}
		mDataList = MUserManager.getInstance().getHouseModels(MUserManager.getInstance().getTmpCurrentCommunityId());
		mAdapter.notifyDataSetChanged(mDataList);
		resetAddressListVisible();
	}

	private void doAddAddressRequest() {
		// Without a current community the user is sent to CCCommunityAddFragment instead of the
		// address dialog.
		if (MUserManager.getInstance().getTmpCurrentCommunityModel() == null) {
			MToastUtil.show("你尚未添加小区");
			// 跳转添加小区界面
			CCCommunityAddFragment.goTo(mActivity);
			return;
		}

		// Input dialog prefilled with getShouHuoAddress(). Its false argument forbids empty input,
		// so the callback receives text.
		new MaterialDialog.Builder(mActivity)
				.input("添加小区地址", MUserManager.getInstance().getShouHuoAddress(), false, new MaterialDialog.InputCallback() {
					@Override
					public void onInput(MaterialDialog dialog, CharSequence input) {
						if (input != null) {
							doRequestAddAddress(input.toString());
						}
					}
				})
				.title("添加小区地址")
				.build()
				.show();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * On success the address is not added to mDataList directly. Instead, address details are
	 * fetched again through MUserManager, the same call onCreateView makes.
	 */
	private void doRequestAddAddress(String _userAddress) {
		if (!MNetworkUtil.isNetworkAvailable()) {
			MToastUtil.show("网络不能连接");
			return;
		}
		UserModel userModel = MUserManager.getInstance().getUser();
		if (userModel == null) {
			return;
		}
		final AddUserAddressRequestModel requestModel = new AddUserAddressRequestModel();
		requestModel.data.userAddress = _userAddress;
		progressDialog.show();
		MApiManager.getService().addUserAddress(requestModel).enqueue(new OnRetrofitCallbackListener<AddUserAddressResponseModel>(mActivity) {
			@Override
			public void onSuccess(final AddUserAddressResponseModel result) {
				progressDialog.dismiss();
				MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(mActivity);
				MToastUtil.show("保存成功,后台正在更新数据");

			}

			@Override
			public void onFailure(final int errorCode, final String errorMessage) {
				progressDialog.dismiss();
				MToastUtil.show((TextUtils.isEmpty(errorMessage) ? "请求失败" : errorMessage) + " : " + errorCode);
			}
		});
	}

	/**
	 * Renders the address rows from whatever list it was last given.
	 */
	private static class AddressAdapter extends BaseAdapter {

		private List<HouseModel> _dataList = new ArrayList<>();

		private Context _context;

		public AddressAdapter(Context context, List<HouseModel> dataList) {
			_context = context;
			_dataList = dataList;
		}


		/**
		 * Swaps in the new list before notifying. This is needed because the fragment replaces
		 * mDataList on every reload.
		 */
		public void notifyDataSetChanged(List<HouseModel> dataList) {
			_dataList = dataList;
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return _dataList.size();
		}

		@Override
		public HouseModel getItem(int position) {
			return _dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convert, ViewGroup parent) {
			// Inflates a new row on every call, without reusing convert and with no parent.
			View view = LayoutInflater.from(_context).inflate(R.layout.address_item, null);

			TextView mAddressTV = (TextView) view.findViewById(R.id.mAddressTV);
			TextView label = (TextView) view.findViewById(R.id.label);
			mAddressTV.setText(_dataList.get(position).getCommunityAddress());
			// Auth status 0 and 1 get their own labels, and any other value falls back to "未知状态".
			int status = _dataList.get(position).getAuthStatus();
			if (status == 0) {
				label.setText("未认证");
			} else if (status == 1) {
				label.setText("已认证");
			} else {
				label.setText("未知状态");
			}
			return view;
		}
	}
}
