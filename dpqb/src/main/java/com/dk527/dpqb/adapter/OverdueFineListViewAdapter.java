/*
 * Backs a list with the given items but binds no data: each row is a blank TextView, either the
 * recycled one or a new one.
 */
package com.dk527.dpqb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk527.dpqb.entity.OverdueFineItem;

import java.util.List;

/**
 * 滞纳金列表适配器（OrderItem.getOverdueFines()的条目）。LoanDetailActivity只声明了它的字段；
 * OverdueFineItem没有可显示的字段，所以每行只是一个空的TextView
 */
public class OverdueFineListViewAdapter extends BaseAdapter {

    private Context context;
    private List<OverdueFineItem> list;

    public OverdueFineListViewAdapter(Context context, List<OverdueFineItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is returned unchanged because nothing from the item is written into it,
        // and position is not read here at all.
        return convertView != null ? convertView : new TextView(context);
    }
}
