/*
 * Form for a community authentication request of a given authType for one userCommunityId. goTo
 * passes the id, type and invitation code as arguments, and onAttach reads them back. onCreateView
 * wires an address picker and a photo picker whose results are kept in louHaoFangHaoEntity and
 * filePath, and shows the photo section only for authType 1. The commit button hands all values to
 * the static addUserCommunityAuth, which validates them by type, shows a progress dialog and sends
 * a multipart request, closing the page on success.
 */
package com.pelnevo.modules.mine.house;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddUserCommunityAuthRequestModel;
import com.pelnevo.service.model.AddUserCommunityAuthResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MKeyEventUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.util.picture.MPictureFragment;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class XiaoQuRenZhengCommitFragment extends BaseFragment {

    /**
     * The keys here must match those read in onAttach.
     */
    public static void goTo(Activity activity, int userCommunityId, int authType, String invitationCode) {
        Bundle bundle = new Bundle();
        bundle.putString("invitationCode", invitationCode);
        bundle.putInt("authType", authType);
        bundle.putInt("userCommunityId", userCommunityId);
        MCommonActivity.start(activity, XiaoQuRenZhengCommitFragment.class, bundle);
    }

    private String invitationCode;
    private int authType;
    private int userCommunityId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Without arguments the fields keep their defaults: a null code, and 0 for both type and
        // id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            invitationCode = bundle.getString("invitationCode");
            authType = bundle.getInt("authType", 0);
            userCommunityId = bundle.getInt("userCommunityId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.xiaoqu_renzheng_commit_fragment, container, false);

        TextView mBtnCommit = mRootView.findViewById(R.id.mBtnCommit);

        final TextView mAddress = mRootView.findViewById(R.id.mAddress);
        final EditText mName = mRootView.findViewById(R.id.mName);
        final EditText mPhone = mRootView.findViewById(R.id.mPhone);
        final ImageView image = mRootView.findViewById(R.id.image);

        mAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAddressFragment.goTo(mActivity, new MGlobalCacheManager.OnCacheCallBack<AddAddressFragment.LouHaoFangHaoEntity>() {
                    @Override
                    public void onSuccess(AddAddressFragment.LouHaoFangHaoEntity t) {
                        // A null pick is ignored, so an earlier address stays both on screen and
                        // in the field used on commit.
                        if (t != null) {
                            // The two parts are joined with no separator, so building "3" and room
                            // "201" show as "3201".
                            mAddress.setText(t.buildingNo + t.roomAddress);
                            louHaoFangHaoEntity = t;
                        }
                    }

                    @Override
                    public void onFailure(AddAddressFragment.LouHaoFangHaoEntity t) {

                    }
                });
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPictureFragment.goToMPictureFragment(mActivity,
                        MPictureFragment.Mode.ALL_CROP,
                        300,
                        300,
                        false,
                        new MGlobalCacheManager.OnCacheCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                // The stored path is what the commit later sends as the file; the
                                // image view previews the same file.
                                filePath = t;
                                image.setImageDrawable(MPictureFragment.getDrawableByFilePath(mActivity, t));
                            }

                            @Override
                            public void onFailure(String t) {

                            }
                        });
            }
        });

        LinearLayout pictureLayout = mRootView.findViewById(R.id.pictureLayout);
        if (pictureLayout != null) {
            // Only authType 1 shows the photo section, which matches the photo requirement in
            // addUserCommunityAuth.
            pictureLayout.setVisibility(authType == 1 ? View.VISIBLE : View.GONE);
        }

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Name and phone are trimmed, so input made only of spaces counts as empty; with
                // no address picked, both address parts go in as null.
                addUserCommunityAuth(
                        mActivity,
                        userCommunityId,
                        authType,
                        invitationCode,
                        mName.getText().toString().trim(),
                        mPhone.getText().toString().trim(),
                        louHaoFangHaoEntity == null ? null : louHaoFangHaoEntity.buildingNo,
                        louHaoFangHaoEntity == null ? null : louHaoFangHaoEntity.roomAddress,
                        filePath
                );
            }
        });

        return mRootView;
    }

    /**
     * Both stay null until their picker returns a result.
     */
    private AddAddressFragment.LouHaoFangHaoEntity louHaoFangHaoEntity;
    private String filePath;

    /**
     * Static, so it relies only on its parameters, with the activity used for strings, the dialog,
     * toasts and the closing back key. It builds the model and checks the network, then serializes
     * it, then runs the per-type checks. Only after every check passes does it show the dialog and
     * send the request.
     */
    public static void addUserCommunityAuth(final Activity activity, final int userCommunityId, final int authType, final String invitationCode, String userName, String userPhone, String buildingNo, String roomAddress, String path_file) {

        final AddUserCommunityAuthRequestModel requestModel = new AddUserCommunityAuthRequestModel();
        requestModel.data.userCommunityId = userCommunityId;
        requestModel.data.userName = userName;
        requestModel.data.userPhone = userPhone;
        requestModel.data.buildingNo = buildingNo;
        requestModel.data.roomAddress = roomAddress;
        requestModel.data.authType = authType;
        requestModel.data.verificationCode = invitationCode;
        requestModel.data.invitationCode = invitationCode;

        // Offline it returns before any validation, so no dialog is shown and no request is sent.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(activity.getString(R.string.networkerror));
            return;
        }

        // The JSON is taken here, before file is assigned below; the file is sent as its own
        // multipart part.
        String values = new Gson().toJson(requestModel);

        // Type 1 needs an existing file: an empty path or a path to a missing file stops with a
        // toast.
        if (authType == 1) {
            try {
                if (!TextUtils.isEmpty(path_file)) {
                    requestModel.data.file = new File(path_file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (requestModel.data.file == null || !requestModel.data.file.exists()) {
                MToastUtil.show("请填写选择证件照片");
                return;
            }
        }

        // Type 4 checks only the invitation code. Every other type needs the address, then the
        // name, then the phone, and the first missing one stops with its toast.
        if (authType == 4) {
            if (TextUtils.isEmpty(requestModel.data.invitationCode)) {
                if (authType == 4) {
                    MToastUtil.show("请返回上一个页面填写邀请码");
                } else {
                    MToastUtil.show("请返回上一个页面填写认证码");
                }
                return;
            }

        } else {
            if (TextUtils.isEmpty(requestModel.data.buildingNo) || TextUtils.isEmpty(requestModel.data.roomAddress)) {
                MToastUtil.show("请选择地址");
                return;
            }

            if (TextUtils.isEmpty(requestModel.data.userName)) {
                MToastUtil.show("请填写姓名");
                return;
            }

            if (TextUtils.isEmpty(requestModel.data.userPhone)) {
                MToastUtil.show("请填写手机号");
                return;
            }
        }

        // Shown only after all checks pass, and dismissed in both callbacks.
        final MaterialDialog progressDialog = MDialogUtil.getProgressDialog(activity);
        progressDialog.show();

        // The file is assigned only for authType 1, so every other type sends a null file part
        // alongside the JSON body.
        MApiManager.getService().addUserCommunityAuth(
                requestModel.data.file == null ? null :
                        MultipartBody.Part.createFormData("file", requestModel.data.file.getName(),
                                RequestBody.create(MediaType.parse("multipart/form-data"), requestModel.data.file)),
                RequestBody.create(MediaType.parse("multipart/form-data"), values)
        ).enqueue(new OnRetrofitCallbackListener<AddUserCommunityAuthResponseModel>(activity) {
            @Override
            public void onSuccess(AddUserCommunityAuthResponseModel responseModel) {
                progressDialog.dismiss();

                // A server message is shown when present, otherwise a default toast. Only success
                // closes the page; after a failure the form stays open so it can be sent again.
                if (responseModel != null && !TextUtils.isEmpty(responseModel.message)) {
                    MToastUtil.show(responseModel.message);
                } else {
                    MToastUtil.show("提交成功");
                }

                MKeyEventUtil.sendKeyBackEvent(activity);
            }

            @Override
            public void onFailure(int code, String msg) {
                progressDialog.dismiss();
                if (!TextUtils.isEmpty(msg)) {
                    MToastUtil.show(msg);
                } else {
                    MToastUtil.show("提交失败");
                }
            }
        });
    }

}
