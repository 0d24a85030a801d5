/*
 * Shows a web page whose address comes from the version-check service. onCreate builds the WebView
 * with a loading dialog open and then calls SyncHelper.getVersion. When the
 * CHECK_VERSION_UPDATE_SUCCEED reply arrives, onHandleReceive loads the reply's code string as the
 * URL. The WebView's clients keep link navigation inside the view, copy the page title into the
 * title bar, and close the loading dialog when progress reaches 100.
 */
package com.dk527.dpqb.fragment;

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

import com.dk527.dpqb.R;
import com.dk527.dpqb.adapter.RepaymentOrderListViewAdapter;
import com.dk527.dpqb.base.BaseFragment;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.OrderItem;
import com.dk527.dpqb.entity.VersionUpdateItem;
import com.dk527.dpqb.server.SyncHelper;

import java.util.ArrayList;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private LinearLayout backLayout;
    private TextView titleTextView;
    private WebView webView;
    private RepaymentOrderListViewAdapter adapter;
    private ArrayList<OrderItem> list;

    @Override
    protected void onHandleReceive(Message msg) {
        switch (msg.what) {
            case HandlerConstant.CHECK_VERSION_UPDATE_SUCCEED:
                // msg.obj is read as a VersionUpdateItem and its getCode() string is used as the
                // page address. Any other what value is ignored, so no page loads and the loading
                // dialog stays open.
                webView.loadUrl(((VersionUpdateItem) msg.obj).getCode());
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // initView runs first, so webView and its clients exist before the version reply can be
        // handled.
        SyncHelper.getVersion(handler);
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
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_more, null);

        init();
    }

    private void init() {
        backLayout = (LinearLayout) view.findViewById(R.id.back_layout);
        titleTextView = (TextView) view.findViewById(R.id.title_textview);
        webView = (WebView) view.findViewById(R.id.webview);
        // JavaScript, the app cache, default cache mode and DOM storage are all set before any URL
        // is loaded, so the first page already gets them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);

        // The dialog opened here is closed only by onProgressChanged reaching 100.
        showLoadingDialog("加载中...");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every followed link is loaded into this same WebView, and returning true tells
                // the WebView the URL was handled, so navigation is not handed to an outside
                // browser.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A null title leaves the previous text in the title bar.
                if (title != null) {
                    titleTextView.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Intermediate progress values are ignored, and only a full load closes the
                // dialog.
                if (newProgress == 100) {
                    dismissLoadingDialog();
                }
            }
        });
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }
}
