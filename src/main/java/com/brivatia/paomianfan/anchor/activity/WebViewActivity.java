/*
 * Shows one web page in the app under a title bar, and can report an ad click. init reads the
 * intent once from onCreate: it settles how the title is chosen, wires the WebView, starts loading
 * and then sends the click report. The title choice made there is reused each time the page
 * reports a new title. Back first walks the page history, and onDestroy releases the WebView.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.net.HubRequestHelper;

/**
 * 网页（广告、协议、活动页）：加载 "WEB_URL"，标题栏显示 "SHOW_TITLE"。
 * 没有传标题（null）时显示网页自己的标题；传了空串则标题留空。
 * 从广告打开时（"IS_ADVERTISEMENT"）向服务器记一次点击："ADVERTISEMENT_ID"，"ADVERTISEMENT_TYPE"（1 广告，2 轮播图）。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        init();
    }

    private void init() {
        String url = getIntent().getStringExtra("WEB_URL");
        // Kept final so the anonymous WebChromeClient below can read it long after init returns.
        final String title = getIntent().getStringExtra("SHOW_TITLE");

        tv_title = findViewById(R.id.tv_title);
        if (title != null) {
            tv_title.setText(title);
        }
        findViewById(R.id.tv_title_left).setOnClickListener(this);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        // onReceivedTitle can fire again as later pages load in this view, so with no given title
        // the bar follows whichever page is current.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (title == null) {
                    tv_title.setText(pageTitle);
                }
            }
        });
        // With no url extra nothing loads and the view stays blank, but an ad click is still
        // reported below.
        if (url != null) {
            webView.loadUrl(url);
        }
        if (getIntent().getBooleanExtra("IS_ADVERTISEMENT", false)) {
            // The type falls back to 1 when the extra is absent. Neither callback does anything,
            // so neither the reply nor a failure changes this page.
            HubRequestHelper.getAdvClickCount(this, getIntent().getStringExtra("ADVERTISEMENT_ID"),
                    getIntent().getIntExtra("ADVERTISEMENT_TYPE", 1), new HubRequestHelper.OnDataBack<JSONArray>() {
                        @Override
                        public void onData(@NonNull JSONArray value) {
                        }

                        @Override
                        public void onFail(String errCode, String errMsg) {
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 返回键先在网页内后退，退到第一页再关闭
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
