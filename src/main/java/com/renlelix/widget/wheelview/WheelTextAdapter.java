/*
 * Adapts a list of WheelItemEntity to centered TextViews for a TosGallery wheel. The list arrives
 * through the constructor or notifyDataSetChanged. setItemSize sets the box for new row views,
 * with the height converted from dp. Rows show only the entry text.
 */
package com.renlelix.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlelix.widget.wheelview.base.TosGallery;
import com.renlelix.widget.wheelview.base.Utils;

import java.util.ArrayList;

class WheelTextAdapter extends BaseAdapter {

    private Context _context = null;
    private ArrayList<WheelItemEntity> _dataList = null;

    /**
     * Width is used as given, so it is a layout constant such as MATCH_PARENT or a pixel count;
     * height holds pixels after conversion.
     */
    private int _width = AbsListView.LayoutParams.MATCH_PARENT;
    private int _height = 40;

    public WheelTextAdapter(Context context,
                            ArrayList<WheelItemEntity> dataList) {
        _context = context;
        _dataList = dataList;
        // The default height gets the same dpToPixel conversion as setItemSize, keeping both paths
        // in one unit.
        _height = (int) Utils.dpToPixel(context, _height);
    }

    /**
     * Replaces the list reference, then tells observers so the wheel redraws from it.
     */
    public void notifyDataSetChanged(ArrayList<WheelItemEntity> dataList) {
        _dataList = dataList;
        super.notifyDataSetChanged();
    }

    /**
     * Only rows created after this call get the new size, since getView sets layout params only on
     * fresh views.
     */
    public void setItemSize(int width, int height) {
        _width = width;
        _height = (int) Utils.dpToPixel(_context, height);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return _dataList != null ? _dataList.size() : 0;
    }

    @Override
    public WheelItemEntity getItem(int position) {
        return _dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = null;
        // A new row gets its size, centering, 12dip text and black color once; a recycled row
        // keeps these and only gets new text.
        if (convertView == null) {
            item = new TextView(_context);
            item.setLayoutParams(new TosGallery.LayoutParams(_width, _height));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            item.setTextColor(Color.BLACK);
            convertView = item;
        }

        if (item == null) {
            item = (TextView) convertView;
        }
        WheelItemEntity entity = getItem(position);
        item.setText(entity.text);

        return convertView;
    }
}
