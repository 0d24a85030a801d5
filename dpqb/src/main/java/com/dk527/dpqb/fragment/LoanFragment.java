/*
 * Builds the home loan page once in onCreate and then fills it from handler replies. The carousel
 * request goes out at attach, and the user and order list requests go out on each resume.
 * onHandleReceive sends each reply to its own area: the limit texts, the short order list or the
 * carousel. Taps go through onClick or the carousel listener, which check the stored user and then
 * open a login prompt, authentication, the order list or a loan screen. list and rollList are
 * shared with their adapters and are only changed in place, so notifyDataSetChanged on the adapter
 * shows each change.
 */
package com.dk527.dpqb.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.dpqb.R;
import com.dk527.dpqb.activity.AuthenticationActivity;
import com.dk527.dpqb.activity.LoanActivity;
import com.dk527.dpqb.activity.LoanConnectActivity;
import com.dk527.dpqb.activity.LoanDetailActivity;
import com.dk527.dpqb.activity.OrderListActivity;
import com.dk527.dpqb.activity.UserActivity;
import com.dk527.dpqb.activity.WebViewActivity;
import com.dk527.dpqb.adapter.LoanOrderListViewAdapter;
import com.dk527.dpqb.adapter.RollNormalAdapter;
import com.dk527.dpqb.base.BaseFragment;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.CarouselItem;
import com.dk527.dpqb.entity.OrderItem;
import com.dk527.dpqb.entity.UserItem;
import com.dk527.dpqb.model.UserModel;
import com.dk527.dpqb.server.SyncHelper;
import com.dk527.dpqb.tools.CodeUtil;
import com.dk527.dpqb.view.IosDialog;
import com.dk527.dpqb.view.NoScrollListView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home loan page showing limits, at most two orders and a carousel. user stays null until a
 * GET_USER_SUCCEED message arrives, and several actions ask for login while it is null.
 */
public class LoanFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated once in initView without a parent, and handed back unchanged by every onCreateView
     * call.
     */
    private View view;
    private LinearLayout nothingLayout;
    private TextView limitTextView;
    private TextView limitHasLoanTextView;
    private TextView limitRemanentTextView;
    private ImageView imgUser;
    private Button loanButton;
    private LinearLayout applyLayout;
    private LinearLayout auditLayout;
    private LinearLayout seeAllLayout;
    private NoScrollListView orderListView;
    /**
     * The same instance is passed to LoanOrderListViewAdapter. It is cleared and refilled but
     * never reassigned, so the adapter always sees the current orders.
     */
    private ArrayList<OrderItem> list;
    private LoanOrderListViewAdapter adapter;
    /**
     * Shared by the authentication dialog builders. Each build rebinds it, and their button
     * listeners dismiss whatever it holds when tapped, which is the most recently built dialog.
     */
    private IosDialog dialog;
    private UserItem user;
    private RollPagerView rollPagerView;
    /**
     * Created at declaration rather than in initData, so it exists when initView hands it to
     * RollNormalAdapter.
     */
    private List<CarouselItem> rollList = new ArrayList<>();
    /**
     * Rebuilt on every showLoginDialog call rather than reused.
     */
    private IosDialog loginDialog;
    private RollNormalAdapter rollNormalAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreate, so list exists when initView builds the order adapter. It also
        // sends the carousel request before any view has been inflated.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here rather than in onCreateView, so the widgets and adapters exist
        // before the resume requests send back replies that update them.
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater, container and saved state are not used.
        return view;
    }

    private void initData() {
        setIsOpenFilter(false);
        list = new ArrayList<>();
        // The carousel is requested once, at attach. User and orders are requested again on every
        // resume.
        SyncHelper.getCarousel(handler);
    }

    private void initView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_loan,null);
        nothingLayout = (LinearLayout) view.findViewById(R.id.nothing_layout);
        applyLayout = (LinearLayout) view.findViewById(R.id.apply_layout);
        auditLayout = (LinearLayout) view.findViewById(R.id.audit_layout);
        seeAllLayout = (LinearLayout) view.findViewById(R.id.see_all_layout);
        limitTextView = (TextView) view.findViewById(R.id.limit_textview);
        limitHasLoanTextView = (TextView) view.findViewById(R.id.limit_has_loan_textview);
        limitRemanentTextView = (TextView) view.findViewById(R.id.limit_remanent_textview);
        loanButton = (Button) view.findViewById(R.id.loan_button);
        imgUser = (ImageView) view.findViewById(R.id.imgUser);
        orderListView = (NoScrollListView) view.findViewById(R.id.order_listview);
        rollPagerView = (RollPagerView) view.findViewById(R.id.rollpagerview);
        // The adapter holds rollList itself, so GET_CAROUSEL_SUCCEED refills that list and
        // notifies rather than building a new adapter.
        rollNormalAdapter = new RollNormalAdapter(getContext(), rollList);
        rollPagerView.setAdapter(rollNormalAdapter);
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // getUrl() must not be null. A url containing "inside:renzheng" leads to
                // AuthenticationActivity, asking for login first when there is no user. Any other
                // url opens in WebViewActivity, titled with the item name.
                CarouselItem carouselItem = rollList.get(position);
                // position indexes rollList, the same list the carousel adapter displays.
                if (carouselItem.getUrl().contains("inside:renzheng")) {
                    if (user == null) {
                        showLoginDialog();
                    } else {
                        turnToAuthenticationActivity(user);
                    }
                } else {
                    turnToWebViewActivity(carouselItem.getUrl(), carouselItem.getName());
                }
            }
        });

        // The order adapter reports clicks with the row position and item, and reports emptiness
        // through onNothing. These drive the detail screen and the empty-state layout.
        adapter = new LoanOrderListViewAdapter(getActivity(), R.layout.item_loan_order_listview, list);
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
        orderListView.setAdapter(adapter);
        orderListView.setFocusable(false);

        // All five views share this fragment as listener, and onClick tells them apart by view id.
        applyLayout.setOnClickListener(this);
        auditLayout.setOnClickListener(this);
        seeAllLayout.setOnClickListener(this);
        loanButton.setOnClickListener(this);
        imgUser.setOnClickListener(this);

    }

    /**
     * WebViewActivity gets the address under "url" and the page title under "title".
     */
    private void turnToWebViewActivity(String url, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Every authentication and its status must be non-null, since the log lines dereference them
     * first.
     */
    private void refreshView(UserItem user) {
        Log.d("ddd", user.getRealNameAuthentication().getStatus().name());
        Log.d("ddd", user.getAlipayAuthentication().getStatus().name());
        Log.d("ddd", user.getOperatorAuthentication().getStatus().name());
        Log.d("ddd", user.getCardAuthentication().getStatus().name());
        // Starts from the server limit. The all-unauthenticated case below may replace this before
        // it is shown.
        String loan = CodeUtil.formatMoney(user.getLoanLimit());
        // When all four status names equal the same string, the total shown becomes a fixed
        // amount. Used and remaining still come from getLoanLimit and getUsedLimit.
        if (user.getRealNameAuthentication().getStatus().name().equals("未认证")
                && user.getAlipayAuthentication().getStatus().name().equals("未认证")
                && user.getOperatorAuthentication().getStatus().name().equals("未认证")
                && user.getCardAuthentication().getStatus().name().equals("未认证")) {
            loan = CodeUtil.formatMoney(800000L);
        }
        limitTextView.setText(loan);
        limitHasLoanTextView.setText(CodeUtil.formatMoney(user.getUsedLimit()));
        // Remaining is limit minus used. For example, 500000 - 200000 = 300000 before formatting.
        // It is negative when used exceeds the limit.
        limitRemanentTextView.setText(CodeUtil.formatMoney(user.getLoanLimit() - user.getUsedLimit()));
    }

    /**
     * Both buttons only dismiss the dialog. The confirm label invites authentication, but
     * confirming opens no screen.
     */
    private void showOperatorAuthenticationDialog(String text) {
        dialog = new IosDialog.DialogBuilder(getActivity())
                .setText(text)
                .setAsureText("去认证")
                .setCancelText("取消")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    private void showAlipayAuthenticationDialog(String text) {
        dialog = new IosDialog.DialogBuilder(getActivity())
                .setText("支付宝认证已过期")
                .setText(text)
                .setAsureText("去认证")
                .setCancelText("取消")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Confirm first calls turnToLoginActivity from the base class and then dismisses. Cancel only
     * dismisses.
     */
    private void showLoginDialog() {
        loginDialog = new IosDialog.DialogBuilder(getActivity())
                .setText("账号未登录，是否登录？")
                .setAsureText("确认")
                .setCancelText("取消")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        turnToLoginActivity();
                        loginDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        loginDialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Confirm opens AuthenticationActivity without the "item" extra that
     * turnToAuthenticationActivity sends.
     */
    private void showAuthenticationDialog() {
        dialog = new IosDialog.DialogBuilder(getActivity())
                .setText("请先完成认证")
                .setAsureText("去认证")
                .setCancelText("取消")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        startActivity(new Intent(getActivity(), AuthenticationActivity.class));
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Every screen opened from here gets its object under the key "item".
     */
    private void turnToAuthenticationActivity(UserItem item) {
        // Both callers reach here only with a non-null user: the carousel branch checks it first.
        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void turnToLoanDetailActivity(int position, OrderItem item) {
        Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        // position indexes this fragment's list, which holds at most two orders.
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Sends the stored user under "item". onClick calls this only after checking that user is
     * non-null, passes all authentications and has an emergency contact.
     */
    private void turnToLoanActivity() {
        Intent intent = new Intent(getActivity(), LoanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Reached when the user passes all authentications but has no emergency contact, so the loan
     * flow starts by collecting one.
     */
    private void turnToLoanConnectActivity() {
        Intent intent = new Intent(getActivity(), LoanConnectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onHandleReceive(Message msg) {
        // Any what value not listed falls to default and is ignored.
        switch (msg.what) {
            case HandlerConstant.GET_USER_SUCCEED:
                // Button taps later read this stored user.
                user = (UserItem) msg.obj;
                // msg.obj must be a non-null UserItem here, since refreshView dereferences it at
                // once.
                refreshView(user);
                break;
            case HandlerConstant.GET_LOAN_ORDER_LIST_SUCCEED:
                // Keeps only the first two orders: a list of 5 contributes indexes 0 and 1. A
                // null payload still notifies, so the list shows as empty.
                list.clear();
                // The payload is cast to ArrayList, so it must be an ArrayList of OrderItem or
                // null.
                List<OrderItem> orders = (ArrayList<OrderItem>) msg.obj;
                if (orders != null) {
                    // show at most two orders
                    if (orders.size() <= 2) {
                        list.addAll(orders);
                    } else {
                        for (int i = 0; i < 2; i++) {
                            list.add(orders.get(i));
                        }
                    }
                }
                // adapter is null only if this reply arrives before onCreate has run initView.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // GET_LOAN_ORDER_LIST_FAILED clears the orders.
            case HandlerConstant.GET_LOAN_ORDER_LIST_FAILED:
                if (list.size() > 0) {
                    list.clear();
                }
                // This branch notifies without the null check used in the success branch.
                adapter.notifyDataSetChanged();
                break;
            case HandlerConstant.GET_CAROUSEL_SUCCEED:
                // Cleared first, so each reply replaces the slides instead of appending to those
                // from an earlier reply.
                rollList.clear();
                // Unlike the order list, there is no null check here, so msg.obj must be a
                // non-null list of CarouselItem.
                List<CarouselItem> carousels = (ArrayList<CarouselItem>) msg.obj;
                // Copies every slide in server order, so carousel positions match the server list.
                for (int i = 0; i < carousels.size(); i++) {
                    rollList.add(carousels.get(i));
                }
                // Tells the shared carousel adapter that rollList changed so the pager redraws.
                rollNormalAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRelogin() {
        // After re-login only the user is reloaded; orders wait for the next resume.
        SyncHelper.getUser(handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so returning from another screen refreshes limits
        // and orders.
        SyncHelper.getUser(handler);
        // The two requests are independent and their replies may arrive in either order. Each
        // reply updates only its own part of the page.
        SyncHelper.getLoanOrderList(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_layout:
                break;
            case R.id.audit_layout:
                break;
            case R.id.see_all_layout:
                // Opening the full order list requires login, checked by whether a user reply has
                // arrived.
                if(user == null) {
                    showLoginDialog();
                } else {
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                }
                break;
            case R.id.imgUser:
                // Opens even while user is null.
                startActivity(new Intent(getContext(), UserActivity.class));
                break;
            case R.id.loan_button:
                // Checked in order: logged in, then all authentications passed, then emergency
                // contact present. Without an emergency contact, LoanConnectActivity opens instead
                // of LoanActivity.
                if (null == user) {
                    showLoginDialog();
                } else if (UserModel.isPassAllAuthentication(user)) {
                    if (!user.isHasEmergencyConnect()) {
                        turnToLoanConnectActivity();
                    } else {
                        turnToLoanActivity();
                    }
                } else {
                    showAuthenticationDialog();
                }
                break;
            default:
                break;
        }
    }
}
