/*
 * Builds a form for sending a complaint or suggestion, with a type choice, a visibility choice, an
 * anonymous box, a text field and a required picture. The view listeners copy each user choice
 * straight into one shared request model, so the model already holds the current form state when
 * commit is pressed. Commit first passes a login and community verification check.
 * addUserSuggestion then checks the network, the text and the picture and uploads them as one
 * multipart request.
 */
package com.pelnevo.modules.complaintsuggest;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddUserSuggestionRequestModel;
import com.pelnevo.service.model.AddUserSuggestionResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.util.picture.MPictureFragment;
import com.renlelix.widget.titlebar.MTitleBar;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

public class ComplaintFragment extends BaseFragment {
    private MTitleBar mTitleBar;
    private CheckBox mCheckBox;
    private RadioGroup typeGroup;
    private RadioGroup visibleGroup;

    private RadioButton typeRadioComplaint;
    private RadioButton typeRadioSuggest;
    private RadioButton visibleRadioLinju;
    private RadioButton visibleRadioSelf;

    private EditText descET;
    private ImageView image;
    /**
     * Path of the chosen picture. It stays empty until the picker returns one, and
     * addUserSuggestion will not submit until it names an existing file.
     */
    private String imagePath = "";
    /**
     * Created on the first submit and reused on later submits, so repeated commits show the same
     * dialog.
     */
    private MaterialDialog progressDialog = null;

    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, ComplaintFragment.class, null);
    }

    /**
     * Single request filled in by the view listeners and serialized as a whole on submit; it lives
     * as long as the fragment.
     */
    private AddUserSuggestionRequestModel requestModel;

    public ComplaintFragment() {
        requestModel = new AddUserSuggestionRequestModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complain_fragment, container, false);
        TextView mBtnCommit = (TextView) view.findViewById(R.id.mBtnCommit);
        mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already verified users submit at once. Others go through the login and
                // verification flow, and the form is sent only if that flow reports success; on
                // failure nothing is sent and the form keeps its contents.
                if (MUserManager.getInstance().isLoginAndCurrentCommunityVerified()) {
                    addUserSuggestion();
                } else {
                    MUserManager.goToAndMustLoginAndMustHasCommunityAndCurrentCommunityMustBeVerified(mActivity, new MGlobalCacheManager.OnCacheCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            addUserSuggestion();
                        }

                        @Override
                        public void onFailure(String s) {
                        }
                    });
                }
            }
        });

        mCheckBox = (CheckBox) view.findViewById(R.id.mCheckBox);

        typeGroup = (RadioGroup) view.findViewById(R.id.typeGroup);
        visibleGroup = (RadioGroup) view.findViewById(R.id.visibleGroup);

        typeRadioComplaint = (RadioButton) view.findViewById(R.id.typeRadioComplaint);
        typeRadioSuggest = (RadioButton) view.findViewById(R.id.typeRadioSuggest);
        visibleRadioLinju = (RadioButton) view.findViewById(R.id.visibleRadioLinju);
        visibleRadioSelf = (RadioButton) view.findViewById(R.id.visibleRadioSelf);

        descET = (EditText) view.findViewById(R.id.descET);
        image = (ImageView) view.findViewById(R.id.image);

        // The picker crops to 300 by 300. On success the returned path is kept for upload and
        // shown as the preview; a cancelled or failed pick leaves the earlier picture in place.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择图片
                MPictureFragment.goToMPictureFragment(mActivity, MPictureFragment.Mode.ALL_CROP, 300, 300, false, new MGlobalCacheManager.OnCacheCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        imagePath = s;
                        image.setImageDrawable(MPictureFragment.getDrawableByFilePath(mActivity, s));
                    }

                    @Override
                    public void onFailure(String s) {
                    }
                });
            }
        });

        descET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed here, so text made only of spaces reaches addUserSuggestion as empty and
                // is rejected there.
                requestModel.data.content = s.toString().trim();
            }
        });

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Besides the model value, the title and hint change so the screen matches the
                // chosen type: suggestionType 0 goes with the complaint button and 1 with the
                // suggestion button.
                if (R.id.typeRadioComplaint == checkedId) {
                    requestModel.data.suggestionType = 0L;
                    mTitleBar.titleText.setText("我要投诉");
                    descET.setHint("请填写投诉内容");
                } else if (R.id.typeRadioSuggest == checkedId) {
                    requestModel.data.suggestionType = 1L;
                    mTitleBar.titleText.setText("我要建议");
                    descET.setHint("请填写建议内容");
                }
            }
        });
        // Checked after the listener is attached, so the listener runs and sets suggestionType 0
        // with the complaint title and hint as the starting state.
        typeRadioComplaint.setChecked(true);
        visibleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing visibleRadioLinju clears the anonymous box, and that sets isAnonymous
                // to 0, so an anonymous entry is never left under visibleRadioLinju.
                if (R.id.visibleRadioLinju == checkedId) {
                    requestModel.data.visiblityType = 0L;
                    mCheckBox.setChecked(false);
                } else if (R.id.visibleRadioSelf == checkedId) {
                    requestModel.data.visiblityType = 1L;
                }
            }
        });

        // Also set after attaching the listener, so visiblityType starts at 0.
        visibleRadioLinju.setChecked(true);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box forces visibleRadioSelf, so visiblityType becomes 1 as well. For
                // example, ticking it while visibleRadioLinju is selected yields isAnonymous 1 and
                // visiblityType 1. The visibleRadioSelf branch does not touch the box, so the two
                // listeners do not loop.
                if (isChecked) {
                    requestModel.data.isAnonymous = 1L;
                    visibleRadioSelf.setChecked(true);
                } else {
                    requestModel.data.isAnonymous = 0L;
                }
            }
        });

        // setChecked notifies the listener only when the state changes, so this line sets
        // isAnonymous only if the box started out checked.
        mCheckBox.setChecked(false);

        return view;
    }

    /**
     * 添加意见
     */
    private void addUserSuggestion() {
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }

        // Used only to pick the wording of the empty-content message.
        boolean isSuggest = requestModel.data.suggestionType == 1;

        if (TextUtils.isEmpty(requestModel.data.content)) {
            MToastUtil.show("请填写" + (isSuggest ? "建议" : "投诉") + "内容");
            return;
        }

        // The whole model, including the selections gathered by the listeners, becomes the JSON
        // text part of the upload.
        String dataString = new Gson().toJson(requestModel);

        // An empty path makes a File that does not exist, so a form with no picture stops at the
        // check below.
        if (imagePath == null) {
            imagePath = "";
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            MToastUtil.show("请选择图片");
            return;
        }
        if (progressDialog == null) {
            progressDialog = MDialogUtil.getProgressDialog(mActivity);
        }
        progressDialog.show();
        // Two parts go out: the picture under the field name file with its own file name, and the
        // JSON text.
        Call<AddUserSuggestionResponseModel> call = MApiManager.getService().addUserSuggestion(
                MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)),
                RequestBody.create(MediaType.parse("multipart/form-data"), dataString));

        call.enqueue(new OnRetrofitCallbackListener<AddUserSuggestionResponseModel>(mActivity) {
            @Override
            public void onSuccess(AddUserSuggestionResponseModel responseModel) {
                // Success dismisses the dialog, shows any server message, opens the list with
                // argument 0 and closes the host activity, so this form is not left on the back
                // stack.
                progressDialog.dismiss();
                if (responseModel != null) {
                    if (!TextUtils.isEmpty(responseModel.message)) {
                        MToastUtil.show(responseModel.message);
                    }
                }
                ComplainSuggestListFragment.goTo(mActivity, 0);
                mActivity.finish();
            }

            @Override
            public void onFailure(int i, String s) {
                // The form stays open with its contents so the user can retry. The server text is
                // shown when given, otherwise a fixed failure message.
                progressDialog.dismiss();
                MToastUtil.show(TextUtils.isEmpty(s) ? "提交失败" : s);
            }
        });

    }

}
