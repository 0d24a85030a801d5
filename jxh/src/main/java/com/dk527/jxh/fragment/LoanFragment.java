/*
 * Builds the loan home screen: a carousel, the user's limit figures, up to two recent orders, and
 * shortcuts to loan, order list and profile. Each request goes through SyncHelper with this
 * fragment's handler and lands in onHandleReceive, which fills the lists and the user field. The
 * carousel is requested once on attach, the user and orders again on every resume, and the user on
 * relogin. Actions that need an account check the user field, which is null until
 * GET_USER_SUCCEED, and show a login prompt instead.
 */
package com.dk527.jxh.fragment;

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

import com.dk527.jxh.R;
import com.dk527.jxh.activity.AuthenticationActivity;
import com.dk527.jxh.activity.LoanActivity;
import com.dk527.jxh.activity.LoanConnectActivity;
import com.dk527.jxh.activity.LoanDetailActivity;
import com.dk527.jxh.activity.OrderListActivity;
import com.dk527.jxh.activity.UserActivity;
import com.dk527.jxh.activity.WebViewActivity;
import com.dk527.jxh.adapter.LoanOrderListViewAdapter;
import com.dk527.jxh.adapter.RollNormalAdapter;
import com.dk527.jxh.base.BaseFragment;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.CarouselItem;
import com.dk527.jxh.entity.OrderItem;
import com.dk527.jxh.entity.UserItem;
import com.dk527.jxh.model.UserModel;
import com.dk527.jxh.server.SyncHelper;
import com.dk527.jxh.tools.CodeUtil;
import com.dk527.jxh.view.IosDialog;
import com.dk527.jxh.view.NoScrollListView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款界面
 */

public class LoanFragment extends BaseFragment implements View.OnClickListener{

    private View view;
    private LinearLayout nothingLayout;
    private LinearLayout applyLayout;
    private LinearLayout auditLayout;
    private LinearLayout seeAllLayout;
    private Button loanButton;
    private NoScrollListView orderListView;
    private ArrayList<OrderItem> list;
    private LoanOrderListViewAdapter adapter;
    private TextView limitTextView;
    private TextView limitHasLoanTextView;
    private TextView limitRemanentTextView;
    private IosDialog dialog;
    private IosDialog loginDialog;
    /**
     * Set from GET_USER_SUCCEED and passed as the "item" extra to the loan, loan-contact and
     * authentication screens.
     */
    private UserItem user;
    private RollPagerView rollPagerView;
    private RollNormalAdapter rollNormalAdapter;
    private ImageView imgUser;

    /**
     * The same list object is handed to RollNormalAdapter, so GET_CAROUSEL_SUCCEED refills it in
     * place.
     */
    private List<CarouselItem> rollList = new ArrayList<CarouselItem>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initData();
    }

    private void initData() {
        setIsOpenFilter(false);
        list= new ArrayList<>();
        // Asked for once per attach, unlike the user and orders, so the carousel is not refetched
        // on resume.
        SyncHelper.getCarousel(handler);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Inflated without a parent in onCreate, so onCreateView can simply return it.
        view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_loan,null);

        nothingLayout=(LinearLayout)view.findViewById(R.id.nothing_layout);
        applyLayout=(LinearLayout)view.findViewById(R.id.apply_layout);
        auditLayout=(LinearLayout)view.findViewById(R.id.audit_layout);
        seeAllLayout=(LinearLayout)view.findViewById(R.id.see_all_layout);
        limitTextView=(TextView) view.findViewById(R.id.limit_textview);
        limitHasLoanTextView=(TextView) view.findViewById(R.id.limit_has_loan_textview);
        limitRemanentTextView=(TextView) view.findViewById(R.id.limit_remanent_textview);
        loanButton=(Button)view.findViewById(R.id.loan_button);
        imgUser=(ImageView)view.findViewById(R.id.imgUser);
        orderListView=(NoScrollListView)view.findViewById(R.id.order_listview);

        rollPagerView=(RollPagerView)view.findViewById(R.id.rollpagerview);
        // Keeps a reference to rollList; clicks read rollList by position, so positions match what
        // is displayed.
        rollNormalAdapter=new RollNormalAdapter(getContext(),rollList);
        rollPagerView.setAdapter(rollNormalAdapter);
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CarouselItem carouselItem=rollList.get(position);
                // A URL containing the "inside:renzheng" marker opens AuthenticationActivity
                // inside the app and needs a loaded user; any other URL opens in WebViewActivity
                // with the item's name as title.
                if(carouselItem.getUrl().contains("inside:renzheng")){
                    if(user==null){
                        showLoginDialog();
                    }else{
                        turnToAuthenticationActivity(user);
                    }
                }else {
                    turnToWebViewActivity(carouselItem.getUrl(),carouselItem.getName());
                }
            }
        });

        // Backed by list, which onHandleReceive caps at two orders.
        adapter=new LoanOrderListViewAdapter(getActivity(), R.layout.item_loan_order_listview,list);
        adapter.setOnItemClickListener(new LoanOrderListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, OrderItem item) {
                turnToLoanDetailActivity(position,item);
            }

            @Override
            public void onNothing(boolean isNothing) {
                // The adapter reports whether it has rows, toggling the empty-state layout.
                nothingLayout.setVisibility(isNothing?View.VISIBLE:View.GONE);
            }

        });
        orderListView.setAdapter(adapter);
        orderListView.setFocusable(false);

        applyLayout.setOnClickListener(this);
        auditLayout.setOnClickListener(this);
        seeAllLayout.setOnClickListener(this);
        loanButton.setOnClickListener(this);
        imgUser.setOnClickListener(this);
    }

    private void turnToWebViewActivity(String url,String title){
        Intent intent=new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    /**
     * Expects all four authentication objects and their statuses to be non-null; each status
     * enum's constant name is compared as a string.
     */
    private void refreshView(UserItem user){
        Log.d("ddd",user.getRealNameAuthentication().getStatus().name());
        Log.d("ddd",user.getAlipayAuthentication().getStatus().name());
        Log.d("ddd",user.getOperatorAuthentication().getStatus().name());
        Log.d("ddd",user.getCardAuthentication().getStatus().name());

        String loan= CodeUtil.formatMoney(user.getLoanLimit());
        /** 四项认证均未完成时显示默认额度 **/
        if(user.getRealNameAuthentication().getStatus().name()
                .equals("未认证") &&
                user.getAlipayAuthentication().getStatus().name()
                        .equals("未认证") &&
                user.getOperatorAuthentication().getStatus().name()
                        .equals("未认证") &&
                user.getCardAuthentication().getStatus().name()
                        .equals("未认证")){
            // With all four statuses named "未认证", the limit shown is the fixed 800000 passed
            // through formatMoney instead of the user's own limit.
            loan= CodeUtil.formatMoney(800000L);
        }

        limitTextView.setText(loan);
        limitHasLoanTextView.setText(CodeUtil.formatMoney(user.getUsedLimit()));
        // Remaining is loanLimit minus usedLimit from the user record, even when the default
        // figure is shown above; e.g. limit 500000 and used 200000 give 300000 before formatting.
        limitRemanentTextView.setText(CodeUtil.formatMoney(user.getLoanLimit()-user.getUsedLimit()));
    }

    /**
     * Builds the dialog and stores it in the dialog field, which the listener dismisses; both
     * buttons only dismiss it.
     */
    private void showOperatorAuthenticationDialog(String text) {
        dialog=new IosDialog.DialogBuilder(getActivity())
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
     * Shares the dialog field with the other authentication dialogs; each listener dismisses
     * whatever that field holds when its button is pressed.
     */
    private void showAlipayAuthenticationDialog(String text) {
        dialog=new IosDialog.DialogBuilder(getActivity())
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

    private void showLoginDialog(){
        // Kept in its own field so it does not overwrite dialog; confirm goes to login and then
        // dismisses.
        loginDialog=new IosDialog.DialogBuilder(getActivity())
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

    private void showAuthenticationDialog() {
        dialog=new IosDialog.DialogBuilder(getActivity())
                .setText("请先完成认证")
                .setAsureText("去认证")
                .setCancelText("取消")
                .addListener(new IosDialog.OnButtonClickListener() {

                    @Override
                    public void onAsureClick() {
                        // Opens authentication without the user extra, unlike
                        // turnToAuthenticationActivity.
                        startActivity(new Intent(getActivity(),AuthenticationActivity.class));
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
     * The user goes as a Serializable "item" extra, the same key used for orders and for the loan
     * screens.
     */
    private void turnToAuthenticationActivity(UserItem user){
        Intent intent=new Intent(getActivity(), AuthenticationActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("item",user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void turnToLoanDetailActivity(int pos,OrderItem orderItem){
        Intent intent=new Intent(getActivity(), LoanDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("item",orderItem);
        intent.putExtras(bundle);
        // The list position travels as a separate "position" extra beside the serialized order.
        intent.putExtra("position",pos);
        startActivity(intent);
    }

    private void turnToLoanActivity(){
        Intent intent=new Intent(getActivity(), LoanActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("item",user);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Used when all authentications pass but the user has no emergency contact yet.
     */
    private void turnToLoanConnectActivity(){
        Intent intent=new Intent(getActivity(), LoanConnectActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("item",user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    @Override
    protected void onHandleReceive(Message msg) {
        // Each case casts msg.obj to the type expected for that what code; codes not listed are
        // ignored.
        switch (msg.what){
            // 订单列表获取成功，最多显示两条
            case HandlerConstant.GET_LOAN_ORDER_LIST_SUCCEED:
                // Cleared even if the reply has no orders, so a null result shows an empty list.
                list.clear();
                List<OrderItem> orders = (ArrayList<OrderItem>) msg.obj;
                if (orders!= null) {
                    // Keeps at most the first two, e.g. five orders give orders 0 and 1.
                    if (orders.size() <= 2) {
                        list.addAll(orders);
                    } else {
                        for (int i = 0; i < 2; i++) {
                            list.add(orders.get(i));
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // 订单列表获取失败
            case HandlerConstant.GET_LOAN_ORDER_LIST_FAILED:
                if(list.size()>0){
                    list.clear();
                }
                adapter.notifyDataSetChanged();
                break;
            // 用户信息获取成功
            case HandlerConstant.GET_USER_SUCCEED:
                // user is set only here. Until GET_USER_SUCCEED arrives it stays null, and guarded
                // clicks show the login dialog.
                user= (UserItem)msg.obj;
                refreshView(user);
                break;
            // 轮播图获取成功
            case HandlerConstant.GET_CAROUSEL_SUCCEED:
                // Replaced wholesale from msg.obj, which must be a non-null list here since it is
                // iterated without a check.
                rollList.clear();
                List<CarouselItem> carousels = (ArrayList<CarouselItem>) msg.obj;
                for (int i = 0; i < carousels.size(); i++) {
                    rollList.add(carousels.get(i));
                }
                rollNormalAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onRelogin() {
        // After relogin only the user is refetched; orders wait for the next resume.
        SyncHelper.getUser(handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the figures and orders reflect changes made in the screens
        // opened from here.
        SyncHelper.getUser(handler);
        SyncHelper.getLoanOrderList(handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The only handled click without a user check.
            case R.id.imgUser:
                startActivity(new Intent(getContext(),UserActivity.class));
                break;
            case R.id.see_all_layout:
                if(user==null){
                    showLoginDialog();
                    break;
                }
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.loan_button:
                if(user==null){
                    showLoginDialog();
                    break;
                }
                // Order of checks: no user shows login; all authentications passed with an
                // emergency contact opens LoanActivity, passed without one opens
                // LoanConnectActivity, otherwise the authentication prompt is shown.
                if(UserModel.isPassAllAuthentication(user)){
                    if(user.isHasEmergencyConnect()){
                        turnToLoanActivity();
                    }else{
                        turnToLoanConnectActivity();
                    }
                }else{
                    showAuthenticationDialog();
                }
                break;
        }
    }
}
