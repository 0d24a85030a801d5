package com.dk527.jxh.fragment;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dk527.jxh.AppTest;
import com.dk527.jxh.R;
import com.dk527.jxh.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The More tab opens the page whose address the server gives; the page's title heads it. */
public class MoreFragmentTest extends AppTest {

    @Test
    public void moreTabLoadsTheServersPage() throws Exception {
        signUp();
        View more = tab(next(launch()), R.id.mine_layout, MoreFragment.class);
        WebView webView = (WebView) more.findViewById(R.id.webview);
        await(() -> (server.url() + "oss/more.html").equals(shadowOf(webView).getLastLoadedUrl()));
        // What the page engine reports once the page is in.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "更多服务");
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("更多服务", ((TextView) more.findViewById(R.id.title_textview)).getText().toString());
        // The page's loading dialog is closed (home's update dialog may come before or after it).
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof LoadingDialog) assertFalse(dialog.isShowing());
    }
}
