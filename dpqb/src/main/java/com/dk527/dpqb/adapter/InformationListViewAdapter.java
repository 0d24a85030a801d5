/*
 * Feeds a ListView with message items, showing each item's title, its date as a friendly time span
 * relative to now, and its content. Each row is inflated once from the given layout and reused
 * through a ViewHolder stored in the view's tag. notifyDataSetChanged also tells the registered
 * listener whether the list is empty, so setOnItemClickListener must be called before the first
 * notify. Of the listener's callbacks, only onNothing is called in this class.
 */
package com.dk527.dpqb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.dk527.dpqb.R;
import com.dk527.dpqb.entity.InformationItem;

import java.util.ArrayList;

public class InformationListViewAdapter extends BaseAdapter {

    private Context context;
    private int resourceId;

    /**
     * The list is held by reference: the owner changes it and then calls notifyDataSetChanged.
     */
    private ArrayList<InformationItem> list;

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
        // The position doubles as the id, so ids follow row order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are looked up once. A recycled row takes its holder back from the tag.
        if (convertView == null) {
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

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The title, date and content are set on every bind, so a recycled row never keeps text
        // from its previous item.
        viewHolder.typeTextView.setText(list.get(position).getTitle());
        viewHolder.dateTextView.setText(TimeUtils.getFriendlyTimeSpanByNow(list.get(position).getDate()));
        viewHolder.contentTextView.setText(list.get(position).getContent());

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after every data change. For example, it passes true when the list has zero items
        // and false once it has one or more.
        listener.onNothing(list.size() == 0);
    }

    /**
     * Caches a row's child views; only the title, date and content views are filled in by getView.
     */
    class ViewHolder {
        LinearLayout actionLayout;
        ImageView typeImageView;
        TextView typeTextView;
        TextView dateTextView;
        TextView contentTextView;

        TextView authenticationTextView, reauthenticationTextView;
        TextView repaymentTextView;
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onAuthenticationClick(int position, InformationItem item);

        void onReauthenticationClick(int position, InformationItem item);

        void onRepaymentClick(int position, InformationItem item);

        void onNothing(boolean isEmpty);
    }

}
