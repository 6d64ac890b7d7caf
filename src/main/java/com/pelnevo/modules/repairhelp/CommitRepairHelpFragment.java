/*
 * Repair request form: the user picks and crops an image, types a repair type and an address, and
 * submits everything as one multipart upload. Two TextWatchers copy the trimmed text into the
 * shared requestModel on every edit, so the model is current when submit reads it, and the chosen
 * image path is kept in filePath. addUserRepair checks the network, image, type and address,
 * serializes requestModel with Gson, and sends the file and the JSON as two parts. On success it
 * opens MyRepairHelpOrdersFragment and finishes the host activity.
 */
package com.pelnevo.modules.repairhelp;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddUserRepairRequestModel;
import com.pelnevo.service.model.AddUserRepairResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.util.picture.MPictureFragment;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
  提交维修
 */
public class CommitRepairHelpFragment extends BaseFragment {
  /**
   * Filled field by field by the TextWatchers and never rebuilt, so it holds the latest text of
   * both fields.
   */
  private AddUserRepairRequestModel requestModel = new AddUserRepairRequestModel();
  private EditText repairAddressET;
  private EditText repairET;

  /**
   * Opens this fragment inside MCommonActivity with no arguments.
   */
  public static void goTo(Activity activity) {
    MCommonActivity.start(activity, CommitRepairHelpFragment.class, null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.commit_repair_help_fragment, container, false);
    repairAddressET = view.findViewById(R.id.repairAddressET);
    repairET = view.findViewById(R.id.repairET);

    addImage = view.findViewById(R.id.addImage);
    addImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Opens the picker in ALL_CROP mode with 300 and 300 as size arguments; on success the
        // returned path is stored and shown on the button, and a failure keeps the previous
        // choice.
        MPictureFragment.goToMPictureFragment(mActivity, MPictureFragment.Mode.ALL_CROP, 300, 300, false, new MGlobalCacheManager.OnCacheCallBack<String>() {
          @Override
          public void onSuccess(String obj) {
            filePath = obj;
            addImage.setImageDrawable(MPictureFragment.getDrawableByFilePath(mActivity, filePath));
          }

          @Override
          public void onFailure(String e) {

          }
        });
      }
    });
    repairET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // afterTextChanged runs on every edit, so the model follows the field, including when it
        // is cleared to empty.
        requestModel.data.repairType = editable.toString().trim();
      }
    });
    repairAddressET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        requestModel.data.userAddress = editable.toString().trim();
      }
    });
    // The dialog is created here up front, but addUserRepair still creates it if it is null.
    progressDialog = MDialogUtil.getProgressDialog(mActivity);
    ((TextView) view.findViewById(R.id.mBtnCommit)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Always passes true, so every submit from this button shows the progress dialog.
        addUserRepair(true);
      }
    });

    return view;
  }

  private MaterialDialog progressDialog = null;
  private long currentPage = 0;
  private long pageSize = 20;
  private ImageView addImage;
  private String filePath;

  /**
   * 提交
   */
  private void addUserRepair(final boolean isShowDialog) {
    if (!MNetworkUtil.isNetworkAvailable()) {
      MToastUtil.show(getString(R.string.networkerror));
      return;
    }
    // A null path becomes an empty one so new File can be built; an empty path does not exist, so
    // having no image leads to the 请选择图片 toast.
    if (filePath == null)
      filePath = "";
    final File file = new File(filePath);
    // The JSON is built before the type and address checks, but those checks read the same
    // requestModel, so the JSON that is sent matches what was checked.
    final String jsonRequest = new Gson().toJson(requestModel);
    if (!file.exists()) {
      MToastUtil.show("请选择图片");
      return;
    }
    if (TextUtils.isEmpty(requestModel.data.repairType)) {
      MToastUtil.show("请填写类型");
      return;
    }
    if (TextUtils.isEmpty(requestModel.data.userAddress)) {
      MToastUtil.show("请填写地址");
      return;
    }
    if (isShowDialog) {
      if (progressDialog == null)
        progressDialog = MDialogUtil.getProgressDialog(mActivity);
      progressDialog.show();
    }
    // The image goes as a form part named file carrying its own file name, and the JSON goes as a
    // separate body; both are labelled multipart/form-data.
    MApiManager.getService().addUserRepair(MultipartBody.Part.createFormData("file", file.getName(),
            RequestBody.create(MediaType.parse("multipart/form-data"), file)),
            RequestBody.create(MediaType.parse("multipart/form-data"), jsonRequest)).enqueue(new OnRetrofitCallbackListener<AddUserRepairResponseModel>(mActivity) {


      @Override
      public void onSuccess(AddUserRepairResponseModel responseModel) {
        // Dismisses the dialog only if it was shown for this call, then opens the orders list and
        // finishes the host activity so Back does not reopen this form.
        if (isShowDialog)
          progressDialog.dismiss();
        if (responseModel != null && !TextUtils.isEmpty(responseModel.message))
          MToastUtil.show(responseModel.message);

        MyRepairHelpOrdersFragment.goTo(mActivity);
        mActivity.finish();
      }

      @Override
      public void onFailure(int i, String s) {
        if (isShowDialog)
          progressDialog.dismiss();
        // An empty failure message shows no toast; the form keeps its data for another attempt.
        if (!TextUtils.isEmpty(s))
          MToastUtil.show(s);
      }
    });
  }

}
