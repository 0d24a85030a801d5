/*
 * Repayment tab that shows a loan summary and a list of the user's orders. onAttach creates the
 * list, onCreate inflates the layout and binds an adapter to that same list, and onResume requests
 * SyncHelper.getRepaymentOrderList(handler). onHandleReceive then fills the four summary views and
 * refills the list on success, or empties the list on failure. The adapter reports row taps back
 * through its listener, which starts the loan detail, repayment or continue-loan screen, each
 * given the OrderItem under the extra key "item".
 */
package com.dk527.jxh.fragment;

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
import com.dk527.jxh.R;
import com.dk527.jxh.activity.ContinueLoanActivity;
import com.dk527.jxh.activity.LoanDetailActivity;
import com.dk527.jxh.activity.RepaymentActivity;
import com.dk527.jxh.adapter.RepaymentOrderListViewAdapter;
import com.dk527.jxh.base.BaseFragment;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.OrderItem;
import com.dk527.jxh.server.EntityHelper;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.server.response.GetRepaymentOrderListResponse;
import com.dk527.jxh.view.NoScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @category 还款
 */
public class RepaymentFragment extends BaseFragment implements View.OnClickListener {

    private TextView totalLoanTextView;
    private TextView lastRepaymentDateTextView;
    private TextView loanNumberTextView;
    /**
     * These four views hold the summary: total sum, last repayment date, loan count and overdue
     * count.
     */
    private TextView overdueNumberTextView;

    private RepaymentOrderListViewAdapter adapter;

    private LinearLayout nothingLayout;
    private NoScrollListView listView;

    private View view;
    /**
     * Created in initData and handed to the adapter in initView; it must stay the same object for
     * the fragment's life.
     */
    private ArrayList<OrderItem> list;

    @Override
    protected void onHandleReceive(Message msg) {
        // Messages arrive on handler from SyncHelper; only the two repayment-list codes are
        // handled.
        switch (msg.what){
            case HandlerConstant.GET_REPAYMENT_ORDER_LIST_SUCCEED:
                // msg.obj must be a RepaymentInfo for this what code; any other type would throw
                // ClassCastException.
                GetRepaymentOrderListResponse.RepaymentInfo repaymentInfo = (GetRepaymentOrderListResponse.RepaymentInfo) msg.obj;
                // The sum is scaled by 0.01 and shown with two decimals, e.g. 123456 shows as
                // 1234.56.
                totalLoanTextView.setText(""+new DecimalFormat("0.00").format(repaymentInfo.getLoadsum() * 0.01));
                // 0 and 9999999999 both show "-" instead of a date.
                if (repaymentInfo.getLastday() == 0 || String.valueOf(repaymentInfo.getLastday()).equals("9999999999")) {
                    lastRepaymentDateTextView.setText("-");
                } else {
                    // The value is taken as seconds; 1000L makes the product long, so seconds near
                    // 2e9 do not overflow int.
                    lastRepaymentDateTextView.setText(TimeUtils.millis2String(repaymentInfo.getLastday()*1000L, "yyyy-MM-dd" ));
                }
                // Counts are shown in their plain string form, without number formatting.
                loanNumberTextView.setText(""+repaymentInfo.getLoadnum());
                overdueNumberTextView.setText(""+repaymentInfo.getLatenum());
                // The list is refilled in place because the adapter holds this same list object;
                // replacing it would leave the adapter on the old one.
                list.clear();
                // Load2OrderItem turns a null order list into an empty one, so this path ends with
                // an empty list rather than an exception.
                list.addAll(EntityHelper.Load2OrderItem(repaymentInfo.getList()));
                // The notify makes the list view redraw from the refilled list.
                adapter.notifyDataSetChanged();
                break;
            // On failure only the list is emptied; the summary views keep whatever the last
            // success wrote.
            case HandlerConstant.GET_REPAYMENT_ORDER_LIST_FAILED:
                if (list.size() > 0) {
                    list.clear();
                }
                // Notified even when the list was already empty.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void initData() {
        setIsOpenFilter(false);
        list = new ArrayList<>();
    }

    private void initView() {
        // Built here rather than in onCreateView, so onCreateView only returns it; getActivity()
        // is set because onAttach has run.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_repayment, null);
        nothingLayout = (LinearLayout) view.findViewById(R.id.nothing_layout);
        totalLoanTextView = (TextView) view.findViewById(R.id.total_loan_textview);
        lastRepaymentDateTextView = (TextView) view.findViewById(R.id.last_repayment_date_textview);
        loanNumberTextView = (TextView) view.findViewById(R.id.loan_number_textview);
        overdueNumberTextView = (TextView) view.findViewById(R.id.overdue_number_textview);
        listView = (NoScrollListView) view.findViewById(R.id.order_listview);
        // Receives the list created in initData, so the refills in onHandleReceive reach it.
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
                // The empty-state layout follows the adapter's report of whether it has rows.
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
        // Each turnTo method passes the OrderItem as a Serializable extra under the key "item", so
        // the target screens read it by that key; OrderItem must therefore be Serializable.
        Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        // The row position travels as a separate int extra beside the serialized item.
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void turnToRepaymentActivity(OrderItem item) {
        // Same packing as turnToLoanDetailActivity, without the position.
        Intent intent = new Intent(getActivity(), RepaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void turnToContinueLoanActivity(OrderItem item) {
        // Same packing again, opening ContinueLoanActivity.
        Intent intent = new Intent(getActivity(), ContinueLoanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // super.onResume runs first, then the request; the reply arrives later through handler.
        super.onResume();
        // Refetched on every resume so repayments made in the opened screens show on return.
        SyncHelper.getRepaymentOrderList(handler);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
