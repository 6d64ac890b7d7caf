/*
 * Shows a web page under an MTitleBar in a fragment started through MCommonActivity, with the URL
 * and title passed in the argument bundle. onCreateView builds the views, configures the WebView
 * and loads the URL. The back handler steps back through the page history first, and onDestroyView
 * destroys the WebView.
 */
package com.renlelix.widget.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.renlelix.base.MCommonActivity;
import com.renlelix.base.MFragment;
import com.renlelix.util.MDisplayUtil;
import com.renlelix.widget.titlebar.MTitleBar;

/**
 * 标题栏加WebView的网页页面; 返回键先在网页内后退
 */
public class MWebFragment extends MFragment implements MFragment.OnBackPressedListener {

    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";

    private WebView mWebView;

    public static void goTo(Activity activity, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        MCommonActivity.start(activity, MWebFragment.class, bundle);
    }

    /**
     * 补全http协议头后打开, 例如 www.example.com 打开 http://www.example.com
     */
    public static void goToCompleteHttpUrl(Activity activity, String url, String title) {
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        goTo(activity, url, title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);

        MTitleBar titleBar = new MTitleBar(getActivity());
        rootView.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) MDisplayUtil.getPxFromDp(48)));

        mWebView = new WebView(getActivity());
        // Height 0 with weight 1 gives the WebView all the height left under the 48dp title bar.
        rootView.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        Bundle args = getArguments();
        if (args != null) {
            titleBar.titleText.setText(args.getString(KEY_TITLE));
            String url = args.getString(KEY_URL);
            if (url != null) {
                mWebView.loadUrl(url);
            }
        }
        return rootView;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only after going back in the page history, and false once there is no
        // history or the view is gone.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // The field is cleared after destroy, so a back press after the view is gone returns
            // false instead of touching a destroyed WebView.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
