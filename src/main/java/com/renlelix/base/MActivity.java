package com.renlelix.base;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * @Discription 基础Activity: 返回键先交给可见的Fragment处理
 */
public class MActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // MKeyEventUtil only sends the key down, so Back is handled here, not on key up, through the
        // screen's own onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!dispatchBackToFragments()) {
            super.onBackPressed();
        }
    }

    /**
     * @return true when a shown fragment that implements MFragment.OnBackPressedListener consumed Back
     */
    protected boolean dispatchBackToFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MFragment.OnBackPressedListener && fragment.isAdded() && !fragment.isHidden()
                    && ((MFragment.OnBackPressedListener) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
