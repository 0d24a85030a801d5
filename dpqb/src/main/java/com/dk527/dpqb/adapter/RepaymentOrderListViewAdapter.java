/*
 * Feeds the list of orders awaiting repayment. Each row shows the total due, which is loan money
 * plus the overdue fine. The row then branches on the repayment timestamp: if it has not passed,
 * it shows the days left; if it has, it shows the overdue days in red, a loan and fine breakdown,
 * and the continue button. Three click targets per row forward the position and order to the
 * listener: the repayment button, the continue button and the row container. notifyDataSetChanged
 * reports emptiness to the same listener.
 */
package com.dk527.dpqb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.dk527.dpqb.R;
import com.dk527.dpqb.entity.OrderItem;
import com.dk527.dpqb.tools.CodeUtil;

import java.util.ArrayList;

public class RepaymentOrderListViewAdapter extends BaseAdapter {

    private Context context;
    private int resourceId;

    /**
     * The list is held by reference; the owner changes it and then calls notifyDataSetChanged.
     */
    private ArrayList<OrderItem> list;

    public RepaymentOrderListViewAdapter(Context context, int resourceId, ArrayList<OrderItem> list) {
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
        // Child views are looked up only when a row is first inflated; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            viewHolder.overdueLayout = (LinearLayout) view.findViewById(R.id.overdue_layout);
            viewHolder.repaymentMoneyTextView = (TextView) view.findViewById(R.id.repayment_money_textview);
            viewHolder.dateLimitTextView = (TextView) view.findViewById(R.id.date_limit_textview);
            viewHolder.dateTextView = (TextView) view.findViewById(R.id.date_textview);
            viewHolder.statusTextView = (TextView) view.findViewById(R.id.status_textview);
            viewHolder.loanMoneyTextView = (TextView) view.findViewById(R.id.loan_money_textview);
            viewHolder.overdueFineTextView = (TextView) view.findViewById(R.id.overdue_fine_textview);
            viewHolder.repaymentButton = (Button) view.findViewById(R.id.repayment_button);
            viewHolder.continueButton = (Button) view.findViewById(R.id.continue_button);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The loan and the fine are added before formatting, so a loan of 1000 with a fine of 50
        // is shown as the formatted 1050 followed by the currency suffix.
        viewHolder.repaymentMoneyTextView.setText(CodeUtil.formatMoney(list.get(position).getLoanMoney() + list.get(position).getDueFine()) + "元");


        //日期使用unix时间戳，转成毫秒再比较大小
        if (list.get(position).getRepaymentDate() * 1000L >= TimeUtils.getNowTimeMills()) {
            // The days-left value is turned into text by joining it to an empty string. The label
            // and status words beside it set this branch's wording.
            viewHolder.dateLimitTextView.setText("" + list.get(position).getDateLeave());
            viewHolder.dateTextView.setText("天后");
            viewHolder.statusTextView.setText("到期");
            // The colour is set in both branches because a recycled row may still carry the red of
            // an overdue item.
            viewHolder.dateLimitTextView.setTextColor(context.getResources().getColor(R.color.main_text_color));
            if (TimeUtils.getNowTimeMills() > list.get(position).getRepaymentDate() * 1000L){
                viewHolder.continueButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.continueButton.setVisibility(View.GONE);
            }
            // The breakdown is hidden for rows not yet due, so a recycled overdue row does not
            // keep showing its old figures.
            viewHolder.overdueLayout.setVisibility(View.GONE);
        } else {
            // In this branch the due timestamp is in the past, and the count shown is the order's
            // overdue-day value instead of days left.
            viewHolder.dateLimitTextView.setText("" + list.get(position).getDateDue());
            viewHolder.dateTextView.setText("天");
            // The overdue count is compared as a string. "0" means the due moment has passed
            // without a whole overdue day, so the status keeps the due wording rather than the
            // overdue one.
            if (list.get(position).getDateDue().equals("0")) {
                viewHolder.statusTextView.setText("到期");
            } else {
                viewHolder.statusTextView.setText("逾期");
            }
            viewHolder.dateLimitTextView.setTextColor(context.getResources().getColor(R.color.mark_red));
            viewHolder.continueButton.setVisibility(View.VISIBLE);
            viewHolder.overdueLayout.setVisibility(View.VISIBLE);
            // The breakdown repeats the two figures that make up the total shown above. For
            // example, 1000 and 50 appear as separate lines under a total of 1050.
            viewHolder.loanMoneyTextView.setText("借款金额 " + CodeUtil.formatMoney(list.get(position).getLoanMoney()) + "元");
            viewHolder.overdueFineTextView.setText("滞纳金 " + CodeUtil.formatMoney(list.get(position).getDueFine()) + "元");
        }

        // Each of the three listeners is recreated on every bind and captures this call's final
        // position, so a recycled row reports its current order.
        viewHolder.repaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRepaymentClick(position, list.get(position));
            }
        });
        viewHolder.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContinueClick(position, list.get(position));
            }
        });
        viewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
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
        LinearLayout llContainer;
        LinearLayout overdueLayout;
        TextView repaymentMoneyTextView;
        TextView dateLimitTextView;
        TextView dateTextView;
        TextView statusTextView;
        TextView loanMoneyTextView;
        TextView overdueFineTextView;
        Button repaymentButton;
        Button continueButton;
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, OrderItem item);

        void onRepaymentClick(int position, OrderItem item);

        void onContinueClick(int position, OrderItem item);

        void onNothing(boolean isEmpty);
    }

}
