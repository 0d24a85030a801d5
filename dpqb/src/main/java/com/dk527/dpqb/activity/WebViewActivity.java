/*
 * Loads one page into a WebView with JavaScript, DOM storage and the app cache turned on. Every
 * link the page follows loads in the same view.
 */
package com.dk527.dpqb.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk527.dpqb.R;
import com.dk527.dpqb.base.BaseActivity;

/**
 * 网页: 在标题 (extra "title") 下显示 extra "url" 的页面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleTextView;
    private WebView webView;

    private String url;
    private String title;

    @Override
    protected void onHandleReceive(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // initData must run first, because initView reads url and title.
        initData();
        initView();
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        webView = (WebView) findViewById(R.id.webview);

        titleTextView.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_DEFAULT uses a cached copy when its HTTP cache headers allow it and the network
        // otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            //防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that the app has handled the URL itself, so the
                // loadUrl call just above is what keeps the navigation in place.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);

        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // Closes the screen at once, whatever page history the WebView holds.
                finish();
                break;
        }
    }
}
