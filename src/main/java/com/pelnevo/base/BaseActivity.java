/*
 * Activity base whose mContext refers to the activity itself, set at construction and again after
 * super.onCreate.
 */
package com.pelnevo.base;

import android.app.Activity;
import android.os.Bundle;

import com.renlelix.base.MActivity;

/**
 * @Discription 全屏Activity的基类
 */
public class BaseActivity extends MActivity {

    protected Activity mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
