/*
 * Shows one complaint or suggestion with the reply to it, and lets the user submit a four-level
 * satisfaction rating once. onAttach reads isTouSu and the id from the arguments before
 * onCreateView uses them to set the title and start the detail request. The detail response either
 * locks the rating to the saved score or enables the radio group and commit button. The radio
 * listener keeps score up to date, and addSuggestionSatisfaction sends it. goTo stores the
 * caller's callback in a global cache slot, and onDestroy takes it out and reports whether the
 * detail ever loaded.
 */
package com.pelnevo.modules.complaintsuggest;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.MDialogUtil;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.AddSuggestionSatisfactionRequestModel;
import com.pelnevo.service.model.AddSuggestionSatisfactionResponseModel;
import com.pelnevo.service.model.GetUserSuggestionDetailRequestModel;
import com.pelnevo.service.model.GetUserSuggestionDetailResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.titlebar.MTitleBar;

/**
 * 投诉建议回复
 */

public class ComplainSuggestReplyFragment extends BaseFragment {
    private TextView complainSuggestContent, wuyeContent, mManyiTV, mCommit;
    private RadioGroup mRadioGroup;
    private RadioButton radio100, radio90, radio75, radio60;
    /**
     * A missing isTouSu key defaults to true; if there are no arguments at all it stays false.
     */
    private boolean isTouSu;
    private int userSuggestionId;
    /**
     * Set only by a successful detail request, and decides which callback method onDestroy calls.
     */
    private boolean isRequestSuccess = false;
    /**
     * Created lazily and shared by the detail and rating requests.
     */
    private MaterialDialog progressDialog = null;
    /**
     * Starts at 0, the value of the lowest radio, so committing without a choice sends 0.
     */
    private int score = 0;

    /**
     * The cache slot uses a fixed key, so a new callback replaces any earlier one; a null callback
     * leaves the slot as it was.
     */
    public static void goTo(Activity activity, boolean isTouSu, int userSuggestionId, MGlobalCacheManager.OnCacheCallBack<String> back) {
        if (back != null) {
            MGlobalCacheManager.getInstance().put("ComplainSuggestReplyFragment", "ComplainSuggestReplyFragment", back);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTouSu", isTouSu);
        bundle.putInt("userSuggestionId", userSuggestionId);
        MCommonActivity.start(activity, ComplainSuggestReplyFragment.class, bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            isTouSu = getArguments().getBoolean("isTouSu", true);
            userSuggestionId = getArguments().getInt("userSuggestionId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complain_suggest_reply_fragment, container, false);
        complainSuggestContent = view.findViewById(R.id.complainSuggestContent);
        wuyeContent = view.findViewById(R.id.wuyeContent);
        mManyiTV = view.findViewById(R.id.mManyiTV);
        mCommit = view.findViewById(R.id.mCommit);
        mRadioGroup = view.findViewById(R.id.mRadioGroup);
        radio100 = view.findViewById(R.id.radio100);
        radio90 = view.findViewById(R.id.radio90);
        radio75 = view.findViewById(R.id.radio75);
        radio60 = view.findViewById(R.id.radio60);
        MTitleBar mTitleBar = view.findViewById(R.id.mTitleBar);
        mTitleBar.titleText.setText(isTouSu ? "投诉详情" : "建议详情");
        getUserSuggestionDetail();
        return view;
    }

    private void getUserSuggestionDetail() {
        GetUserSuggestionDetailRequestModel requestModel = new GetUserSuggestionDetailRequestModel();

        requestModel.data.userSuggestionId = userSuggestionId;

        // Offline, no dialog is shown and isRequestSuccess stays false, so the caller later gets
        // onFailure.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        if (progressDialog == null) {
            progressDialog = MDialogUtil.getProgressDialog(mActivity);
        }
        progressDialog.show();

        MApiManager.getService().getUserSuggestionDetail(requestModel).enqueue(new OnRetrofitCallbackListener<GetUserSuggestionDetailResponseModel>(mActivity) {
            @Override
            public void onSuccess(GetUserSuggestionDetailResponseModel response) {
                progressDialog.dismiss();
                // Set before the null check, so even an empty response makes onDestroy report
                // success.
                isRequestSuccess = true;
                if (response != null) {
                    complainSuggestContent.setText(response.data.suggestionContent);
                    wuyeContent.setText(response.data.replySuggestionContent);
                    // An isSatisfaction of 1 means a rating already exists; scores 3, 2, 1 and 0
                    // map to radio100, radio90, radio75 and radio60, and any other score leaves
                    // none checked.
                    if (response.data.isSatisfaction == 1) {
                        disableClick();
                        switch ((int) response.data.satisfactionScore) {
                            case 3:
                                radio100.setChecked(true);
                                break;
                            case 2:
                                radio90.setChecked(true);
                                break;
                            case 1:
                                radio75.setChecked(true);
                                break;
                            case 0:
                                radio60.setChecked(true);
                                break;
                        }
                    } else {
                        // Not yet rated: the group is enabled, the commit button shown, and
                        // selections are turned into score using the same mapping in reverse.
                        mRadioGroup.setClickable(true);
                        mRadioGroup.setEnabled(true);
                        mCommit.setVisibility(View.VISIBLE);
                        mCommit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addSuggestionSatisfaction();
                            }
                        });
                        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.radio100:
                                        score = 3;
                                        break;
                                    case R.id.radio90:
                                        score = 2;
                                        break;
                                    case R.id.radio75:
                                        score = 1;
                                        break;
                                    case R.id.radio60:
                                        score = 0;
                                        break;
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int i, String msg) {
                progressDialog.dismiss();
                MToastUtil.show(TextUtils.isEmpty(msg) ? "请求失败" : msg);
            }
        });
    }

    /**
     * Used both for an already-rated detail and after a successful submit, hiding the commit
     * button and marking the heading as rated.
     */
    private void disableClick() {
        mCommit.setVisibility(View.GONE);
        mManyiTV.setText("满意度调查(已评价)");
        mRadioGroup.setClickable(false);
        mRadioGroup.setEnabled(false);
    }

    private void addSuggestionSatisfaction() {
        AddSuggestionSatisfactionRequestModel requestModel = new AddSuggestionSatisfactionRequestModel();

        // The suggestion id from the arguments is sent as replySuggestionId.
        requestModel.data.replySuggestionId = userSuggestionId;
        requestModel.data.satisfactionScore = score;

        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        if (progressDialog == null) {
            progressDialog = MDialogUtil.getProgressDialog(mActivity);
        }
        progressDialog.show();

        MApiManager.getService().addSuggestionSatisfaction(requestModel).enqueue(new OnRetrofitCallbackListener<AddSuggestionSatisfactionResponseModel>(mActivity) {
            @Override
            public void onSuccess(AddSuggestionSatisfactionResponseModel response) {
                progressDialog.dismiss();
                if (response != null) {
                    if (!TextUtils.isEmpty(response.message)) {
                        MToastUtil.show(response.message);
                    }

                    // The form is locked only on a non-null response, whether or not a message
                    // came back; on a null response or a failure it stays open to try again.
                    disableClick();
                }
            }

            @Override
            public void onFailure(int i, String msg) {
                progressDialog.dismiss();
                MToastUtil.show(TextUtils.isEmpty(msg) ? "请求失败" : msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The cached value is cast back to the callback type; the try block catches any
            // exception here so the fragment still finishes destroying.
            MGlobalCacheManager.OnCacheCallBack<String> back = (MGlobalCacheManager.OnCacheCallBack<String>) MGlobalCacheManager.getInstance().get("ComplainSuggestReplyFragment", "ComplainSuggestReplyFragment");
            // The slot is emptied before the callback runs, so a later reply screen opened without
            // a callback won't find this one.
            MGlobalCacheManager.getInstance().put("ComplainSuggestReplyFragment", "ComplainSuggestReplyFragment", null);
            if (back != null) {
                if (isRequestSuccess) {
                    // The callback receives a null key, and the list's callback does not use it.
                    back.onSuccess(null);
                } else {
                    back.onFailure(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
