/*
 * Fragment base that keeps the attaching context as mActivity when it is an Activity. Otherwise
 * mActivity keeps its earlier value, which is null before the first attach.
 */
package com.pelnevo.base;

import android.app.Activity;
import android.content.Context;

import com.renlelix.base.MFragment;

/**
 * @Discription Fragment的基类, mActivity在onAttach时设置
 */
public class BaseFragment extends MFragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        super.onAttach(context);
    }
}
