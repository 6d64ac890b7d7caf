/*
 * Shows a title and a block of text, either passed in through the arguments or fetched from the
 * server as a rule description for a numeric request type. Both goTo overloads put their values in
 * a Bundle and open this fragment through MCommonActivity. onCreateView reads those arguments,
 * picks a title from the request type and then calls doRequest. doRequest does nothing in text
 * mode; otherwise it shows a loading state, renders the returned description as HTML, and falls
 * back to a no-data view or a retry view.
 */
package com.pelnevo.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetRuleDescriptionRequestModel;
import com.pelnevo.service.model.GetRuleDescriptionResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.network.MNetworkUtil;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.titlebar.MTitleBar;

/**
 * 各种显示文字的
 * 传入标题和文字直接显示，或按 requestType 从服务器加载说明
 *
 */
public class MCommonShowTextFragment extends BaseFragment {

    private String title;

    private String text;
    private TextView mTextTV;
    private JDFrameLoading mJDFrameLoading;

    /**
     * -1 means text mode: doRequest returns at once and no request is sent.
     */
    private int requestType = -1;

    /**
     * @param requestType
     *         0.相关法律法规
     *         1.房产租售
     *         2.社区集采
     *         3.使用协议
     *         5.认证说明
     *         6.使用协议
     *         7.隐私政策
     */
    public static void goTo(Activity activity, int requestType) {
        // No title is put in the Bundle, so onCreateView falls back to the default title and then
        // lets the switch replace it.
        Bundle bundle = new Bundle();
        bundle.putInt("requestType", requestType);
        MCommonActivity.start(activity, MCommonShowTextFragment.class, bundle);
    }

    public static void goTo(Activity activity, String title, String text) {
        // No requestType is put in the Bundle, so it reads as -1 and the text is shown as given,
        // not parsed as HTML.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("text", text);
        MCommonActivity.start(activity, MCommonShowTextFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.common_show_text_fragment, container, false);
        mTextTV = (TextView) view.findViewById(R.id.mTextTV);
        mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);
        mTextTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        MTitleBar titleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);

        // With no arguments, title and text stay null and requestType stays -1.
        if (getArguments() != null) {
            title = getArguments().getString("title", "信息说明");
            text = getArguments().getString("text");
            requestType = getArguments().getInt("requestType", -1);
        }
        // Types 3 and 6 get the same title. Type 4 and any other non-negative value not listed
        // keep the title from the arguments, yet doRequest still sends them to the server.
        switch (requestType) {
            case 0: {
                title = "相关法律法规";
                break;
            }
            case 1: {
                title = "房产租售";
                break;
            }
            case 2: {
                title = "社区集采";
                break;
            }
            case 3: {
                title = "使用协议";
                break;
            }
            case 5: {
                title = "认证说明";
                break;
            }
            case 6: {
                title = "使用协议";
                break;
            }
            case 7: {
                title = "隐私政策";
                break;
            }
            default: {
            }
        }
        titleBar.titleText.setText(title);
        mTextTV.setText(text);

        // Tapping the loading layout's refresh target, as in the error view below, runs the
        // request again.
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequest();
            }
        });

        doRequest();
        return view;
    }

    public void doRequest() {
        //type（integer，必须） = [‘0.相关法律法规’,’1.房产租售’,’2.社区集采’,’3.使用协议’]
        if (requestType < 0) {
            return;
        }
        // When offline only a toast is shown; no loading state is set, so whatever text was
        // already there stays visible.
        if (!MNetworkUtil.isNetworkAvailable()) {
            MToastUtil.show(getString(R.string.networkerror));
            return;
        }
        GetRuleDescriptionRequestModel model = new GetRuleDescriptionRequestModel();
        // The request type is sent unchanged as ruleType, so the numbering listed for goTo is also
        // the server's numbering.
        model.data.ruleType = requestType;
        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        MApiManager.getService()
                .getRuleDescription(model)
                .enqueue(new OnRetrofitCallbackListener<GetRuleDescriptionResponseModel>(mActivity) {
                    @Override
                    public void onSuccess(GetRuleDescriptionResponseModel responseModel) {
                        mJDFrameLoading.hideAll();
                        // The server message is toasted for every non-null response, even one that
                        // carries a description; a missing or empty description leads to the
                        // no-data view.
                        if (responseModel != null) {
                            MToastUtil.show(responseModel.message);
                            if (responseModel.data != null
                                    && !TextUtils.isEmpty(responseModel.data.description)) {
                                text = responseModel.data.description;
                                mTextTV.setText(Html.fromHtml(text));
                                return;
                            }
                        }
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                    }

                    @Override
                    public void onFailure(int responseCode, String codeMsg) {
                        MToastUtil.show(codeMsg);
                        // The error view shows a fixed retry prompt, with codeMsg on a second line
                        // when it is not empty.
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION,
                                "加载错误,点击空白重试\n" + (TextUtils.isEmpty(codeMsg) ? "" : codeMsg));
                    }
                });
    }

}
