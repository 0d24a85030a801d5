/*
 * Shows a server-supplied web page inside a WebView. onAttach runs initData first; onCreate then
 * inflates the layout, configures the WebView with a loading dialog and title tracking, and calls
 * SyncHelper.getVersion(handler). When the handler later delivers CHECK_VERSION_UPDATE_SUCCEED,
 * onHandleReceive loads the reply item's code as the URL. onCreateView hands back the view already
 * built in onCreate instead of inflating a new one.
 */
package com.dk527.jxh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.jxh.R;
import com.dk527.jxh.adapter.RepaymentOrderListViewAdapter;
import com.dk527.jxh.base.BaseFragment;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.OrderItem;
import com.dk527.jxh.entity.VersionUpdateItem;
import com.dk527.jxh.server.SyncHelper;

import java.util.ArrayList;

/**
 * @category 更多
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleTextView;
    /**
     * Loaded only from onHandleReceive; its clients keep every later navigation inside it.
     */
    private WebView webView;

    private RepaymentOrderListViewAdapter adapter;

    private View view;
    private ArrayList<OrderItem> list;

    @Override
    protected void onHandleReceive(Message msg) {
        // Only the success code is handled; any other what value leaves the WebView as it is.
        switch (msg.what){
            case HandlerConstant.CHECK_VERSION_UPDATE_SUCCEED:
                VersionUpdateItem versionUpdateItem = (VersionUpdateItem) msg.obj;
                // The VersionUpdateItem's code field carries the page address here, not a version
                // number.
                webView.loadUrl(versionUpdateItem.getCode());
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the filter flag and list exist before initView runs.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before the request, since the reply writes into webView.
        initView();
        // Fetched once per fragment creation, not on each resume.
        SyncHelper.getVersion(handler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the same view object each time, built once in onCreate; the inflater and
        // container are not used.
        return view;
    }

    private void initData() {
        setIsOpenFilter(false);
        list = new ArrayList<>();
    }

    private void initView() {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied;
        // getActivity() is available because onAttach has already run.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_more, null);
        init();
    }

    private void init() {
        backLayout = (LinearLayout) view.findViewById(R.id.back_layout);
        titleTextView = (TextView) view.findViewById(R.id.title_textview);
        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings ws = webView.getSettings();
        // JavaScript, DOM storage and the app cache are enabled, and LOAD_DEFAULT lets the WebView
        // follow normal HTTP caching rules.
        ws.setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        // Closed only when progress reaches 100, in onProgressChanged below.
        this.showLoadingDialog("加载中...");
        //设置使用自己的WebViewClient,若不设,浏览器将默认使用系统浏览器或者弹出浏览器选择框
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this WebView; returning true stops the default handling.
                webView.loadUrl(url);// 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null titles are skipped so the previous title stays.
                if (title != null) {
                    titleTextView.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress is a percentage from 0 to 100; every value below 100 is ignored.
                if (progress == 100) {
                    dismissLoadingDialog();
                }
            }
        });
        // Taps on the back area are routed to onClick below.
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }
}
