/*
 * Shows a web page inside the app. launch puts the address into the intent extra "url", and
 * onCreate reads it back and loads it in a WebView with JavaScript on. When the page reports its
 * title, it replaces the empty title set on the bar.
 */
package com.melbelia.lighthouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melbelia.lighthouse.R;

/**
 * 在应用内打开网页（用户协议、隐私政策、消息里的链接等），标题取网页标题
 */
public class WebViewActivity extends BaseFragmentActivity {
    private WebView mWebView;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The key "url" is read back in onCreate; without it getStringExtra returns null.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initActionBar();
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页内跳转留在本页，不交给外部浏览器
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(title);
            }
        });
        // Loading starts only after both clients are installed, so in-page navigation and the
        // title callback already apply to the first page.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initActionBar() {
        // Left empty until onReceivedTitle supplies the page title.
        setTitleText("");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's back button behaves like the system back key.
                onBackPressed();
            }
        });
    }
}
