/*
 * Adapts a list of message items to ListView rows showing each item's title, a relative time and
 * its content. Rows are reused through a ViewHolder stored as the row view's tag, so the views are
 * looked up only when a row is first inflated. The adapter keeps the caller's list by reference.
 * The caller changes that list and then calls notifyDataSetChanged, which also tells the listener
 * whether the list is now empty. setOnItemClickListener must be called before
 * notifyDataSetChanged, because the listener is used without a null check.
 */
package com.dk527.jxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.dk527.jxh.R;
import com.dk527.jxh.entity.InformationItem;

import java.util.ArrayList;

/**
 * @Description:展示消息的adapter
 */

public class InformationListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Layout resource inflated for each new row.
     */
    private int resourceId;
    private ArrayList<InformationItem> list;

    private OnItemClickListener listener;

    public InformationListViewAdapter(Context context, int resourceId, ArrayList<InformationItem> list) {
        this.context = context;
        this.resourceId = resourceId;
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
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root means the row's root layout_* attributes are not applied
            // by the inflater.
            view = LayoutInflater.from(context).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
            viewHolder.typeImageView = (ImageView) view.findViewById(R.id.type_imageview);
            viewHolder.typeTextView = (TextView) view.findViewById(R.id.type_textview);
            viewHolder.dateTextView = (TextView) view.findViewById(R.id.date_textview);
            viewHolder.contentTextView = (TextView) view.findViewById(R.id.content_textview);
            viewHolder.authenticationTextView = (TextView) view.findViewById(R.id.authentication_textview);
            viewHolder.reauthenticationTextView = (TextView) view.findViewById(R.id.reauthentication_textview);
            viewHolder.repaymentTextView = (TextView) view.findViewById(R.id.repayment_textview);
            // The holder is stored as a tag so that a recycled convertView can hand its looked-up
            // children back in the else branch.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.typeTextView.setText(list.get(position).getTitle());
        // The item's date is formatted relative to the current time each time the row is bound, so
        // the text changes only when the row is bound again.
        viewHolder.dateTextView.setText(TimeUtils.getFriendlyTimeSpanByNow(list.get(position).getDate()));
        viewHolder.contentTextView.setText(list.get(position).getContent());

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // After the usual refresh, the listener is told true for an empty list and false
        // otherwise. If no listener is set, this throws NullPointerException.
        listener.onNothing(list.size() == 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        LinearLayout actionLayout;
        ImageView typeImageView;
        TextView typeTextView;
        TextView dateTextView;
        TextView contentTextView;
        TextView authenticationTextView;
        TextView reauthenticationTextView;
        TextView repaymentTextView;
    }

    /**
     * Callbacks for the host screen. onNothing receives the empty-list flag from
     * notifyDataSetChanged.
     */
    public interface OnItemClickListener {
        void onAuthenticationClick(int position, InformationItem item);

        void onReauthenticationClick(int position, InformationItem item);

        void onRepaymentClick(int position, InformationItem item);

        void onNothing(boolean isEmpty);
    }


}
