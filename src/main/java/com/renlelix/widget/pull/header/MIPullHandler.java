/*
 * Gives a header handler its title, result and time text views.
 */
package com.renlelix.widget.pull.header;

import android.widget.TextView;

public interface MIPullHandler {

    TextView getTitleTextView();
        
    TextView getResultTextView();
        
    TextView getTimeTextView();
}
