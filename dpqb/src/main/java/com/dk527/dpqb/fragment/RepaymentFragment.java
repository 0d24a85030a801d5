/*
 * Shows a repayment summary and the user's order list. Each onResume calls
 * SyncHelper.getRepaymentOrderList. A success reply fills the total, last-repayment date and
 * counts, then replaces the list contents and refreshes the adapter, while a failure reply only
 * empties the list. The list is created in onAttach and handed to the adapter in onCreate, and the
 * handler only changes it in place, so the adapter always draws the same instance. The adapter's
 * callbacks open detail, repayment or continue-loan screens with the tapped OrderItem, and they
 * also toggle the empty-state layout.
 */
package com.dk527.dpqb.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.dk527.dpqb.R;
import com.dk527.dpqb.activity.ContinueLoanActivity;
import com.dk527.dpqb.activity.LoanDetailActivity;
import com.dk527.dpqb.activity.RepaymentActivity;
import com.dk527.dpqb.adapter.RepaymentOrderListViewAdapter;
import com.dk527.dpqb.base.BaseFragment;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.OrderItem;
import com.dk527.dpqb.server.EntityHelper;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.server.response.GetRepaymentOrderListResponse;
import com.dk527.dpqb.view.NoScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RepaymentFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView totalLoanTextView;
    private TextView lastRepaymentDateTextView;
    private TextView loanNumberTextView;
    private TextView overdueNumberTextView;
    private NoScrollListView listView;
    private RepaymentOrderListViewAdapter adapter;
    /**
     * The single list shared with the adapter. It must be cleared and refilled rather than
     * reassigned, or the adapter would keep drawing the old instance.
     */
    private ArrayList<OrderItem> list;
    private LinearLayout nothingLayout;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_REPAYMENT_ORDER_LIST_SUCCEED:
                GetRepaymentOrderListResponse.RepaymentInfo repaymentInfo = (GetRepaymentOrderListResponse.RepaymentInfo) msg.obj;
                // Example: loadsum 123456 becomes 1234.56. The "0.00" pattern always gives two
                // decimals, so 5000 shows as "50.00".
                totalLoanTextView.setText("" + new DecimalFormat("0.00").format(repaymentInfo.getLoadsum() * 0.01));//单位是分，所以转换成元需要*0.01
                // A last day of 0, or one whose decimal text is exactly 9999999999, shows "-"
                // instead of a date.
                if (repaymentInfo.getLastday() == 0 || String.valueOf(repaymentInfo.getLastday()).equals("9999999999")) {
                    lastRepaymentDateTextView.setText("-");
                } else {
                    // The value is taken as seconds. 1000L keeps the product in long arithmetic,
                    // so 1500000000 becomes 1500000000000 ms without int overflow, and it is then
                    // formatted as yyyy-MM-dd.
                    lastRepaymentDateTextView.setText(TimeUtils.millis2String(repaymentInfo.getLastday() * 1000L, "yyyy-MM-dd"));
                }
                // Concatenating with "" passes text to setText. An int argument would instead be
                // looked up as a string resource id.
                loanNumberTextView.setText(repaymentInfo.getLoadnum() + "");
                overdueNumberTextView.setText(repaymentInfo.getLatenum() + "");
                // Contents are replaced in place with the converted entries, so a refresh never
                // duplicates rows from the previous reply.
                list.clear();
                list.addAll(EntityHelper.Load2OrderItem(repaymentInfo.getList()));
                adapter.notifyDataSetChanged();
                break;
            case HandlerConstant.GET_REPAYMENT_ORDER_LIST_FAILED:
                // On failure only the list is emptied. The total, date and count views keep
                // whatever the last success wrote.
                if (list.size() > 0) {
                    list.clear();
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before onCreate, so list already exists when initView passes it to the
        // adapter constructor. If the order were reversed, the adapter would receive null.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated in onCreate, and the inflater and container passed in are not
        // used.
        return view;
    }

    private void initData() {
        setIsOpenFilter(false);
        list = new ArrayList<>();
    }

    private void initView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_repayment, null);

        nothingLayout = (LinearLayout) view.findViewById(R.id.nothing_layout);
        totalLoanTextView = (TextView) view.findViewById(R.id.total_loan_textview);
        lastRepaymentDateTextView = (TextView) view.findViewById(R.id.last_repayment_date_textview);
        loanNumberTextView = (TextView) view.findViewById(R.id.loan_number_textview);
        overdueNumberTextView = (TextView) view.findViewById(R.id.overdue_number_textview);
        listView = (NoScrollListView) view.findViewById(R.id.order_listview);
        // The adapter gets the shared list instance, which is what lets notifyDataSetChanged in
        // onHandleReceive show the new rows.
        adapter = new RepaymentOrderListViewAdapter(getActivity(), R.layout.item_repayment_order_listview, list);
        adapter.setOnItemClickListener(new RepaymentOrderListViewAdapter.OnItemClickListener() {

            @Override
            public void onRepaymentClick(int position, OrderItem item) {
                turnToRepaymentActivity(item);
            }

            @Override
            public void onContinueClick(int position, OrderItem item) {
                turnToContinueLoanActivity(item);
            }

            @Override
            public void onNothing(boolean isNothing) {
                // The adapter decides when a list counts as empty. This callback only shows or
                // hides the placeholder layout.
                nothingLayout.setVisibility(isNothing ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemClick(int position, OrderItem item) {
                turnToLoanDetailActivity(position, item);
            }
        });
        listView.setAdapter(adapter);
    }

    private void turnToLoanDetailActivity(int position, OrderItem item) {
        Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        // The row position is sent next to the serialized item, under key "position".
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 跳转到还款页面
     */
    private void turnToRepaymentActivity(OrderItem item) {
        Intent intent = new Intent(getActivity(), RepaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转到续贷页面
     */
    private void turnToContinueLoanActivity(OrderItem item) {
        Intent intent = new Intent(getActivity(), ContinueLoanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetched on every resume, so coming back from repaying or continuing a loan shows fresh
        // totals and rows.
        SyncHelper.getRepaymentOrderList(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
