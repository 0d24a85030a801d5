/*
 * Feeds the loan order list. Each row shows the loan amount, the application date and a status
 * text set by OrderModel. For three statuses from MarkConstant it also shows the repayment date.
 * Order dates are Unix seconds, multiplied by 1000 before being formatted as yyyy-MM-dd. A tap on
 * a row goes to the listener with its position and order, and notifyDataSetChanged tells the
 * listener whether the list is empty, so a listener must be set before either can happen.
 */
package com.dk527.dpqb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.dk527.dpqb.R;
import com.dk527.dpqb.constant.MarkConstant;
import com.dk527.dpqb.entity.OrderItem;
import com.dk527.dpqb.model.OrderModel;
import com.dk527.dpqb.tools.CodeUtil;

import java.util.ArrayList;

public class LoanOrderListViewAdapter extends BaseAdapter {

    private Context context;
    private int resourceId;

    /**
     * The list is held by reference; the owner changes it and then calls notifyDataSetChanged.
     */
    private ArrayList<OrderItem> list;

    public LoanOrderListViewAdapter(Context context, int resourceId, ArrayList<OrderItem> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // kept in the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(resourceId, null);
            viewHolder = new ViewHolder();

            viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            viewHolder.moneyTextView = (TextView) view.findViewById(R.id.money_textview);
            viewHolder.loanDateTextView = (TextView) view.findViewById(R.id.loan_date_textview);
            viewHolder.repaymentDateTextView = (TextView) view.findViewById(R.id.repayment_date_textview);
            viewHolder.statusImageView = (ImageView) view.findViewById(R.id.status_imageview);
            viewHolder.markView = view.findViewById(R.id.mark_view);
            viewHolder.statusTextView = (TextView) view.findViewById(R.id.status_textview);
            viewHolder.repaymentDateImageview = (ImageView) view.findViewById(R.id.repayment_date_imageview);
            viewHolder.repaymentDatecontent = (TextView) view.findViewById(R.id.repayment_date_content);

            viewHolder.flLoanAgain = (FrameLayout) view.findViewById(R.id.fl_loan_again);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The divider is hidden only on the last row. With 3 items, for example, positions 0 and 1
        // show it and position 2 hides it.
        viewHolder.markView.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        // Status text and its styling are delegated to OrderModel, which uses both the status code
        // and the due flag.
        OrderModel.setStatusText(viewHolder.statusTextView, list.get(position).getStatus(), list.get(position).isDue());
        viewHolder.moneyTextView.setText(CodeUtil.formatMoney(list.get(position).getLoanMoney()));
        // The 1000L keeps the seconds-to-milliseconds product in long arithmetic, so 1500000000
        // seconds becomes 1500000000000 ms without overflowing int.
        viewHolder.loanDateTextView.setText("申请日期  " + TimeUtils.millis2String(list.get(position).getCreateDate() * 1000L, "yyyy-MM-dd"));
        // Only these three statuses show a repayment date. Every other status hides the date text,
        // its icon and its caption together, and both branches set all three because rows are
        // recycled.
        if (list.get(position).getStatus() == MarkConstant.LOAN_HAS_LOAN || list.get(position).getStatus() == MarkConstant.LOAN_HAS_REPAYMENT || list.get(position).getStatus() == MarkConstant.LOAN_HAS_BROKEN) {
            viewHolder.repaymentDateTextView.setVisibility(View.VISIBLE);
            viewHolder.repaymentDateImageview.setVisibility(View.VISIBLE);
            viewHolder.repaymentDatecontent.setVisibility(View.VISIBLE);
            viewHolder.repaymentDateTextView.setText("还款日期  " + TimeUtils.millis2String(list.get(position).getRepaymentDate() * 1000L, "yyyy-MM-dd"));
        } else {
            viewHolder.repaymentDateTextView.setVisibility(View.GONE);
            viewHolder.repaymentDateImageview.setVisibility(View.GONE);
            viewHolder.repaymentDatecontent.setVisibility(View.GONE);
        }

        // Continuation orders show the loan-again frame. Both branches set its visibility so a
        // recycled row does not carry over the previous item's state.
        if (list.get(position).isContinue()) {
            viewHolder.flLoanAgain.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flLoanAgain.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and captures this call's final position, so a
        // recycled row reports the item it now shows.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, list.get(position));
            }
        });
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Passes true to the listener when the list has no orders after a change.
        listener.onNothing(list.size() == 0);
    }

    class ViewHolder {
        LinearLayout itemLayout;
        TextView moneyTextView;
        TextView loanDateTextView;
        TextView repaymentDateTextView;
        ImageView statusImageView;
        View markView;
        ImageView repaymentDateImageview;
        TextView repaymentDatecontent;
        TextView statusTextView;
        FrameLayout flLoanAgain;
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, OrderItem item);

        void onNothing(boolean isEmpty);
    }
}
