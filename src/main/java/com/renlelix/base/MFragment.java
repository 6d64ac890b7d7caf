package com.renlelix.base;

import androidx.fragment.app.Fragment;

/**
 * @Discription 基础Fragment
 */
public class MFragment extends Fragment {

    public final String TAG = getClass().getSimpleName();

    /**
     * The host activity hands Back to a shown fragment that implements this; true consumes it.
     */
    public interface OnBackPressedListener {
        boolean onBackPressed();
    }
}
