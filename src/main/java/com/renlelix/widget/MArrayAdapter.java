/*
 * Passes straight to ArrayAdapter, which needs resource to be a layout whose root is a TextView.
 */
package com.renlelix.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 每一行显示对象的toString()
 */
public class MArrayAdapter<T> extends ArrayAdapter<T> {

    public MArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
