/*
 * Turns plain "url" and "title" intent extras into the WebBean "bean" extra, then runs the normal
 * BaseWebActivity creation.
 */
package com.ixdador.charroom.activitys;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.entity.WebBean;

/**
 * 语聊房模块的网页（ARouter 路由 /app/YLWebActivity）：同 BaseWebActivity，
 * 另外接受路由常带的 "title"、"url" 两个文字参数（没有 "bean" 时用它们）。
 */
public class YLWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An existing bean wins; with neither a bean nor a url, the intent is passed on unchanged.
        if (getIntent().getSerializableExtra("bean") == null) {
            String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                String title = getIntent().getStringExtra("title");
                getIntent().putExtra("bean", new WebBean(TextUtils.isEmpty(title) ? "" : title, url));
            }
        }
        // The bean is placed on the intent before this call, so the parent's creation already
        // finds it.
        super.onCreate(savedInstanceState);
    }
}
