/*
 * Lists loan orders with pull-to-refresh. The list field is shared by reference with
 * LoanOrderListViewAdapter, so replies change it in place and then notify the adapter, and a
 * failed request clears it. Data is requested once in onCreate and again on each swipe; both
 * replies land in onHandleReceive, which also stops the refresh spinner. Tapping an order opens
 * LoanDetailActivity with the order and its position, and the adapter's onNothing callback toggles
 * the empty-state layout.
 */
package com.dk527.jxh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dk527.jxh.R;
import com.dk527.jxh.adapter.LoanOrderListViewAdapter;
import com.dk527.jxh.base.BaseActivity;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.OrderItem;
import com.dk527.jxh.server.SyncHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout backLayout;
    private LinearLayout nothingLayout;
    private ListView listView;
    /**
     * Created in initData before initView hands it to the adapter. It is never reassigned, only
     * cleared and refilled, so the adapter always sees the same list.
     */
    private ArrayList<OrderItem> list;
    private LoanOrderListViewAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_LOAN_ORDER_LIST_SUCCEED:
                stopRefresh();
                // Clearing before addAll replaces the contents instead of appending, so two
                // refreshes do not duplicate orders.
                list.clear();
                list.addAll((List<OrderItem>) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            case HandlerConstant.GET_LOAN_ORDER_LIST_FAILED:
                stopRefresh();
                // A failure also empties the list, so no orders from an earlier reply stay on
                // screen. Whether the empty layout appears depends on the adapter calling
                // onNothing.
                list.clear();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // initData must run before initView because the adapter is built around list, and
        // requestData runs last so its reply finds the adapter in place.
        initData();
        initView();
        requestData();
    }

    private void initData() {
        list = new ArrayList<>();
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        nothingLayout = (LinearLayout) findViewById(R.id.nothing_layout);
        listView = (ListView) findViewById(R.id.order_listview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        adapter = new LoanOrderListViewAdapter(this, R.layout.item_loan_order_listview, list);
        adapter.setOnItemClickListener(new LoanOrderListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, OrderItem item) {
                turnToLoanDetailActivity(position, item);
            }

            @Override
            public void onNothing(boolean nothing) {
                nothingLayout.setVisibility(nothing ? View.VISIBLE : View.GONE);
            }
        });
        listView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.light_main_color, R.color.main_color);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // The pull must travel 50 before onRefresh fires and requests the list again.
        swipeRefreshLayout.setDistanceToTriggerSync(50);// 滑动距离50触发onrefresh()
        swipeRefreshLayout.setProgressViewEndTarget(true, 150);// 设定下拉圆圈的位置
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SyncHelper.getLoanOrderList(handler);
            }
        });
        backLayout.setOnClickListener(this);
    }

    private void requestData() {
        SyncHelper.getLoanOrderList(handler);
    }

    /**
     * The initial load is not started by a swipe, so the spinner may not be running; the check
     * leaves it alone in that case.
     */
    private void stopRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The order goes into the bundle as a Serializable under "item", and the position goes in as a
     * separate int extra.
     */
    private void turnToLoanDetailActivity(int position, OrderItem item) {
        Intent i = new Intent(this, LoanDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        i.putExtras(bundle);
        i.putExtra("position", position);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
