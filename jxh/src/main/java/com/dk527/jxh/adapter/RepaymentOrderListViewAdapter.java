/*
 * Binds orders awaiting repayment to ListView rows. Each row shows the total to pay, the loan
 * amount plus the late fine, and a day count. The repayment date, in seconds, is compared with the
 * current time to choose between days left and days overdue. The overdue branch also shows the
 * loan amount and the fine separately and always shows the continue button. Each row has three
 * click targets, the row container, the repay button and the continue button, and each sends its
 * position and order to the listener. notifyDataSetChanged also reports whether the list is empty.
 * The listener must be set before any click or refresh.
 */
package com.dk527.jxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.dk527.jxh.R;
import com.dk527.jxh.entity.OrderItem;
import com.dk527.jxh.tools.CodeUtil;

import java.util.ArrayList;

/**
 * @Description: 还款列表的 adapter
 */

public class RepaymentOrderListViewAdapter extends BaseAdapter {
    private Context context;
    private int resourceId;

    /**
     * The caller's list, held by reference and shown after notifyDataSetChanged.
     */
    private ArrayList<OrderItem> list;

    private OnItemClickListener listener;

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
        if (convertView == null) {
            // Child views are looked up once for each inflated row and then reused through the
            // tag.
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
        // The fine is added before formatting. For example, a loan of 100000 plus a fine of 5000
        // is formatted as 105000, with "元" appended.
        viewHolder.repaymentMoneyTextView.setText(CodeUtil.formatMoney(list.get(position).getLoanMoney() + list.get(position).getDueFine()) + "元");
        // The seconds value is multiplied by 1000L to compare with the current time in
        // milliseconds. A due time equal to now still counts as not yet overdue.
        if((list.get(position).getRepaymentDate()*1000L) >= TimeUtils.getNowTimeMills()){
            // Before the due time, the row shows the days left followed by "天后" and "到期".
            viewHolder.dateLimitTextView.setText("" + list.get(position).getDateLeave());
            viewHolder.dateTextView.setText("天后");
            viewHolder.statusTextView.setText("到期");
            viewHolder.dateLimitTextView.setTextColor(context.getResources().getColor(R.color.main_text_color));

            // The branch condition already requires the due time to be at or after now. This
            // second clock reading is later than the due time only if time moves past it between
            // the two reads; otherwise the continue button is hidden.
            if(TimeUtils.getNowTimeMills()>(list.get(position).getRepaymentDate()*1000L)){
                viewHolder.continueButton.setVisibility(View.VISIBLE);
            }else{
                viewHolder.continueButton.setVisibility(View.GONE);
            }
            // The overdue breakdown is hidden here, so the text left in it from a recycled row is
            // never seen.
            viewHolder.overdueLayout.setVisibility(View.GONE);
        }else {
            // Overdue rows show the days overdue, compared as a string. Exactly "0" keeps the "到期"
            // status, and any other value shows "逾期".
            viewHolder.dateLimitTextView.setText("" + list.get(position).getDateDue());
            viewHolder.dateTextView.setText("天");

            if (list.get(position).getDateDue().equals("0")) {
                viewHolder.statusTextView.setText("到期");
            } else {
                viewHolder.statusTextView.setText("逾期");
            }

            // Overdue counts are drawn in the red mark color, and the first branch resets the
            // color to the normal text color for recycled rows.
            viewHolder.dateLimitTextView.setTextColor(context.getResources().getColor(R.color.mark_red));
            viewHolder.continueButton.setVisibility(View.VISIBLE);
            viewHolder.overdueLayout.setVisibility(View.VISIBLE);
            // The breakdown repeats the two parts of the total shown above: the loan amount and
            // the fine, each formatted on its own.
            viewHolder.loanMoneyTextView.setText("借款金额 " + CodeUtil.formatMoney(list.get(position).getLoanMoney()) + "元");
            viewHolder.overdueFineTextView.setText("滞纳金 " + CodeUtil.formatMoney(list.get(position).getDueFine()) + "元");
        }

        // All three listeners are attached again on each bind, so recycled rows report their
        // current position and order.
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
        // Reports true to the listener when the list is empty after a refresh. This needs a
        // listener to be set.
        listener.onNothing(list.size() == 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        Button repaymentButton;
        LinearLayout llContainer;
        TextView repaymentMoneyTextView;
        TextView dateLimitTextView;
        TextView dateTextView;
        TextView statusTextView;
        LinearLayout overdueLayout;
        TextView loanMoneyTextView;
        TextView overdueFineTextView;
        Button continueButton;
    }

    /**
     * Host callbacks for the three click targets and for the empty-list flag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, OrderItem item);

        void onRepaymentClick(int position, OrderItem item);

        void onContinueClick(int position, OrderItem item);

        void onNothing(boolean isEmpty);
    }


}
