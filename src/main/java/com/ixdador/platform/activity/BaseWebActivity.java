/*
 * Shows a web page inside the app with a title bar and a progress bar. initView reads the target
 * from the intent and configures the WebView. processLogic then loads the address, optionally
 * under a loading dialog that onPageFinished closes. Addresses using http or https stay in the
 * WebView, other schemes go to the system, and the back key walks the page history before it
 * closes the screen.
 */
package com.ixdador.platform.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.utils.Util;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 应用内网页：协议、规则、活动、横幅链接等。
 * 参数：bean(WebBean 标题 + 地址)；type = "loading" 时加载完成前显示加载框，"tag" 为订单标签链接（附 SerialNo）。
 * ARouter 路由 /app/BaseWebActivity 也指向这里。
 */
@ContentView(R.layout.activity_base_web)
public class BaseWebActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.progress_bar)
    ProgressBar progress_bar;
    @ViewInject(R.id.webview)
    WebView webView;

    private WebBean webBean;
    private String type;
    /**
     * 订单标签链接所属订单
     */
    private String SerialNo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // When no bean extra is sent, a bean is built from a plain url extra with an empty title,
        // so callers that pass only an address still work.
        webBean = (WebBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");
        SerialNo = getIntent().getStringExtra("SerialNo");
        if (webBean == null) {
            webBean = new WebBean("", getIntent().getStringExtra("url"));
        }
        // Side-swipe closing follows the bean's own flag.
        addSideslipClose = webBean.isAddSideslipClose();
        tv_title.setText(TextUtils.isEmpty(webBean.getTitle()) ? "" : webBean.getTitle());
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Enables scripts and DOM storage for the pages. A wide viewport together with overview
        // mode scales wide pages to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页地址在本页打开，其它协议（支付、微信、QQ等）交给系统
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load the address itself.
                    return false;
                }
                // startActivity throws for a scheme that no installed app handles. The error is
                // only logged, and true is still returned so the WebView does not try to load the
                // address.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogUtil.e("无法打开链接:" + url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress_bar.setVisibility(View.GONE);
                // Only the loading type opened a dialog in processLogic, so only that type closes
                // one here.
                if ("loading".equals(type)) {
                    Util.dismissLoading();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress_bar.setProgress(newProgress);
            }

            // Page titles that start with http are skipped. A title given in the bean is kept
            // unless isneedtitle is 1.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 横幅等未给标题的页面（isneedtitle = 1）用网页自己的标题
                if ((webBean.getIsneedtitle() == 1 || TextUtils.isEmpty(webBean.getTitle()))
                        && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    tv_title.setText(title);
                }
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String url = webBean.getUrl();
        LogUtil.e("网页:" + url + (TextUtils.isEmpty(SerialNo) ? "" : " 订单:" + SerialNo));
        // Without an address nothing is loaded, and the page stays blank.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ("loading".equals(type)) {
            Util.showDialog(getSupportFragmentManager());
        }
        webView.loadUrl(url);
    }

    @Event(R.id.ll_left)
    private void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 网页内有上一页时先返回上一页
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy, so the page does
        // not outlive the screen.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
