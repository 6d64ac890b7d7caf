/*
 * Builds a settings screen from the group_buy_settings_fragment layout, with a yes/no RadioGroup
 * and a save button. Selecting a radio button shows a toast naming the choice, and pressing save
 * shows its own toast. The fields only hold view references, and no chosen value is stored or sent
 * anywhere.
 */
package com.pelnevo.modules.propertypay;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnevo.R;
import com.pelnevo.base.BaseFragment;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MToastUtil;
import com.renlelix.widget.titlebar.MTitleBar;

public class PPSettingsPayAddressFragment extends BaseFragment {
    private TextView mBtnSave;
    private RadioGroup mRadioGroup;
    private RadioButton mYes, mNo;

    /**
     * Starts the fragment through MCommonActivity with a null Bundle, so the fragment gets no
     * arguments.
     */
    public static void goTo(Activity activity) {
        MCommonActivity.start(activity, PPSettingsPayAddressFragment.class, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_buy_settings_fragment, container, false);
        mBtnSave = (TextView) view.findViewById(R.id.mBtnSave);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.mRadioGroup);
        mYes = (RadioButton) view.findViewById(R.id.mYes);
        mNo = (RadioButton) view.findViewById(R.id.mNo);
        MTitleBar mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is compared with both buttons. Any other id, such as -1 when the
                // group is cleared, shows no toast.
                if (R.id.mYes == checkedId) {
                    MToastUtil.show("选择了 是");
                } else if (R.id.mNo == checkedId) {
                    MToastUtil.show("选择了 否");
                }

            }
        });

        // Pressing save only shows a toast and reads nothing from the RadioGroup.
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MToastUtil.show("保存");
            }
        });

        return view;
    }
}
