/*
 * A generic list adapter that keeps a list of items and hands view creation to a caller-supplied
 * OnItemViewCreator. getView fetches the item at the position and passes it, along with the
 * position and the recycled view, to that creator, which must be non-null.
 */
package com.pelnevo.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Adapter
 *
 */
public class MListViewAdapter<ItemModel> extends BaseAdapter {

  public List<ItemModel> dataList = new ArrayList<>();
  public Context context;
  public OnItemViewCreator<ItemModel> onListViewHandler;

  public interface OnItemViewCreator<ItemModel> {

    /**
     * 初始化并返回 Item View
     *
     * @param data
     * @param position
     * @param convertView
     * @param parent
     */
    View getView(ItemModel data, int position, View convertView, ViewGroup parent);
  }

  /**
   * 构造方法
   *
   * @param context
   * @param dataList
   * @param handler
   */
  public MListViewAdapter(Context context, List<ItemModel> dataList,
      OnItemViewCreator<ItemModel> handler) {
    this.context = context;
    // The caller's list is kept by reference, so changes to it appear after notifyDataSetChanged.
    this.dataList = dataList;
    this.onListViewHandler = handler;
  }

  @Override
  public int getCount() {
    return dataList.size();
  }

  @Override
  public ItemModel getItem(int position) {
    return dataList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is simply the position, so ids shift whenever items are added or removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return onListViewHandler.getView(getItem(position), position, convertView, parent);
  }
}
