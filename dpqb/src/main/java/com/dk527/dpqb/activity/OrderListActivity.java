/*
 * Lists the user's loan orders with pull-to-refresh and opens a detail screen for a tapped order.
 * onCreate fetches once and each swipe fetches again. Both replies land in onHandleReceive, which
 * refills the list shared with the adapter and notifies it. The empty-state view is toggled by the
 * adapter's onNothing callback, not by checks in this class.
 */
package com.dk527.dpqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dk527.dpqb.R;
import com.dk527.dpqb.adapter.LoanOrderListViewAdapter;
import com.dk527.dpqb.base.BaseActivity;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.OrderItem;
import com.dk527.dpqb.server.SyncHelper;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private LinearLayout nothingLayout;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LoanOrderListViewAdapter adapter;
    /**
     * This same instance is given to the adapter in initView and is only changed in place (clear,
     * addAll), never reassigned.
     */
    private ArrayList<OrderItem> list;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.GET_LOAN_ORDER_LIST_SUCCEED:
                // Success replaces the contents instead of appending to them. Failure empties the
                // list, so orders from an earlier load are not left on screen after a failed
                // refresh.
                stopRefresh();
                list.clear();
                list.addAll((ArrayList < OrderItem >) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            case HandlerConstant.GET_LOAN_ORDER_LIST_FAILED:
                stopRefresh();
                list.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // initData must run before initView because the adapter is built with list, and
        // requestData comes last because its reply needs that adapter.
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
            public void onNothing(boolean isNothing) {
                nothingLayout.setVisibility(isNothing ? View.VISIBLE : View.GONE);
            }
        });

        listView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.light_main_color, R.color.main_color);  //设置进度动画的颜色
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);  //设置进度视图的大小，只能是DEFAULT或LARGE
        swipeRefreshLayout.setDistanceToTriggerSync(50);  //设置手指在屏幕上下拉多少距离会触发下拉刷新
        swipeRefreshLayout.setProgressViewEndTarget(true, 150);  //设置进度视图是否缩放及结束位置偏移
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe sends the same request as requestData. The spinner keeps turning until
                // stopRefresh handles the reply.
                SyncHelper.getLoanOrderList(handler);
            }
        });

        backLayout.setOnClickListener(this);
    }

    private void requestData() {
        SyncHelper.getLoanOrderList(handler);
    }

    /**
     * Also called after the initial load from onCreate, which started no spinner. isRefreshing is
     * then false and nothing changes.
     */
    private void stopRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The order goes in as a serializable extra under "item" and its list index under "position".
     */
    private void turnToLoanDetailActivity(int position, OrderItem item) {
        Intent intent = new Intent(this, LoanDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        intent.putExtra("position", position);
        startActivity(intent);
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
