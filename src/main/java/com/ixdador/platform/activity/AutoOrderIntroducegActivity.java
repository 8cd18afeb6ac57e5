/*
 * Static intro page that reuses the activity_start_simple_list layout. It fills the title, hint
 * and action text from string resources, shows the action button, and closes on either the back
 * bar or the action.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 自动接单功能介绍（AutoOrderEffectActivity 的悬浮按钮打开）
 */
@ContentView(R.layout.activity_start_simple_list)
public class AutoOrderIntroducegActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.tv_action)
    TextView tv_action;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.start_auto_order_intro_title);
        tv_hint.setText(R.string.start_auto_order_intro);
        tv_action.setText(R.string.start_auto_order_intro_ok);
        // Made visible explicitly rather than relying on the layout's default.
        tv_action.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event({R.id.ll_left, R.id.tv_action})
    private void onClick(View view) {
        // Both bound ids close the page the same way.
        onBackPressed();
    }
}
