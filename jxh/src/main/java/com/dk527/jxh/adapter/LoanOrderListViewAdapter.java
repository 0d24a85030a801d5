/*
 * Binds the user's loan orders to ListView rows: amount, application date, status text, a
 * repayment date for some statuses, and a renewal marker for orders flagged as continued. Rows
 * reuse their child views through a ViewHolder kept in the view tag. Because recycled rows keep
 * their earlier visibility, every optional view is set to shown or hidden on each bind. Row taps
 * and empty-list reports both go to one OnItemClickListener. That listener must be set before
 * notifyDataSetChanged is called or any row is tapped.
 */
package com.dk527.jxh.adapter;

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
import com.dk527.jxh.R;
import com.dk527.jxh.constant.MarkConstant;
import com.dk527.jxh.entity.OrderItem;
import com.dk527.jxh.model.OrderModel;
import com.dk527.jxh.tools.CodeUtil;

import java.util.ArrayList;

/**
 * @Description: 我的订单列表 adapter
 */

public class LoanOrderListViewAdapter extends BaseAdapter {
    private Context context;
    private int resourceId;

    /**
     * The caller's list, held by reference. Changes to it appear after notifyDataSetChanged.
     */
    private ArrayList<OrderItem> list;

    private OnItemClickListener listener;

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
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            // New rows are inflated with a null parent, and their children are looked up once into
            // the holder.
            view = LayoutInflater.from(context).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            viewHolder.moneyTextView = (TextView) view.findViewById(R.id.money_textview);
            viewHolder.loanDateTextView = (TextView) view.findViewById(R.id.loan_date_textview);
            viewHolder.repaymentDateTextView = (TextView) view.findViewById(R.id.repayment_date_textview);
            viewHolder.statusImageView = (ImageView) view.findViewById(R.id.status_imageview);
            viewHolder.markView = view.findViewById(R.id.mark_view);
            viewHolder.statusTextView = (TextView) view.findViewById(R.id.status_textview);
            viewHolder.repaymentDateImageview=(ImageView) view.findViewById(R.id.repayment_date_imageview);
            viewHolder.repaymentDatecontent = (TextView) view.findViewById(R.id.repayment_date_content);
            viewHolder.flLoanAgain =  (FrameLayout)view.findViewById(R.id.fl_loan_again);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The divider mark is hidden on the last row only. For example, with 3 orders, positions 0
        // and 1 show it and position 2 hides it.
        viewHolder.markView.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);

        // OrderModel chooses the status text from the status code together with the due flag.
        OrderModel.setStatusText(viewHolder.statusTextView, list.get(position).getStatus(), list.get(position).isDue());
        viewHolder.moneyTextView.setText(CodeUtil.formatMoney(list.get(position).getLoanMoney()));
        // The create date is multiplied by 1000L, treating it as seconds and giving milliseconds.
        // The long factor keeps the product in long arithmetic, so 1500000000 becomes
        // 1500000000000 with no int overflow.
        viewHolder.loanDateTextView.setText("申请日期  "+TimeUtils.millis2String(list.get(position).getCreateDate() * 1000L, "yyyy-MM-dd"));

        // 状态 3、5、6 显示还款日期
        if (list.get(position).getStatus() == MarkConstant.LOAN_HAS_LOAN ||
                list.get(position).getStatus() == MarkConstant.LOAN_HAS_REPAYMENT ||
                list.get(position).getStatus() == MarkConstant.LOAN_HAS_BROKEN) {
            // The date text, its dot and its title are shown together here and hidden together in
            // the else branch, so a recycled row never keeps a stale date.
            viewHolder.repaymentDateTextView.setVisibility(View.VISIBLE);
            viewHolder.repaymentDateImageview.setVisibility(View.VISIBLE);
            viewHolder.repaymentDatecontent.setVisibility(View.VISIBLE);

            // The repayment date goes through the same seconds-to-milliseconds step as the
            // application date.
            viewHolder.repaymentDateTextView.setText("还款日期  " + TimeUtils.millis2String(list.get(position).getRepaymentDate() * 1000L, "yyyy-MM-dd"));
        } else {
            viewHolder.repaymentDateTextView.setVisibility(View.GONE);
            viewHolder.repaymentDateImageview.setVisibility(View.GONE);
            viewHolder.repaymentDatecontent.setVisibility(View.GONE);
        }

        if(list.get(position).isContinue()){
            // The renewal marker follows isContinue on every bind, for the same recycling reason.
            viewHolder.flLoanAgain.setVisibility(View.VISIBLE);
        }else{
            viewHolder.flLoanAgain.setVisibility(View.GONE);
        }

        // A new click listener is attached on each bind and captures the final position. A
        // recycled row therefore reports its current item. A tap with no listener set throws
        // NullPointerException.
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
        // Tells the listener whether the list is empty after each refresh. This needs a listener
        // to be set.
        listener.onNothing(list.size() == 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        LinearLayout itemLayout;
        TextView moneyTextView;
        ImageView statusImageView;
        TextView statusTextView;
        ImageView repaymentDateImageview; // 线上面的小点
        TextView repaymentDatecontent; // 还款日Title
        TextView repaymentDateTextView;
        TextView loanDateTextView;
        View markView;
        FrameLayout flLoanAgain;
    }

    /**
     * Host callbacks: row taps with position and order, and the empty-list flag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, OrderItem item);

        void onNothing(boolean isEmpty);
    }

}
