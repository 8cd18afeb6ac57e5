/*
 * Shows an HTML fragment passed as the "body" extra inside a WebView, under a title taken from the
 * "title" extra, which falls back to 详情.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixdador.platform.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 自定义h5：横幅 / 活动中心下发的图文内容（body 为 html 片段），标题由 title 传入
 */
@ContentView(R.layout.activity_add_h5)
public class AddActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.webview)
    WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        tv_title.setText(TextUtils.isEmpty(title) ? "详情" : title);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String body = getIntent().getStringExtra("body");
        if (TextUtils.isEmpty(body)) {
            // Without this, string concatenation would render the text "null" for a missing body.
            body = "";
        }
        // 图片按屏宽缩放
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + body + "</body></html>";
        // With a null base URL, WebView treats the page as about:blank, so relative links or
        // images in body have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Event(R.id.ll_left)
    private void onClick(View view) {
        // Only ll_left is bound, so every click means back.
        onBackPressed();
    }
}
