/*
 * Shows a static registration guide with one action button. Both the back area and the button
 * close this screen; the button first opens a register page.
 */
package com.ixdador.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.NewRegisterActivity;
import com.ixdador.platform.activity.user.RegisterActivity;
import com.ixdador.platform.utils.Util;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册引导：说明注册后可接单 / 发单，按渠道打开注册页（oppo、华为渠道用新注册页）。
 * 与启动页、引导页一样不加侧滑关闭（BaseActivity.isSwipeAc）。
 */
@ContentView(R.layout.activity_start_simple_list)
public class RegisterGuideAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.tv_action)
    TextView tv_action;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.start_register_guide_title);
        tv_hint.setText(R.string.start_register_guide);
        tv_action.setText(R.string.start_register_guide_ok);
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
        if (view.getId() == R.id.tv_action) {
            String channel = Util.getAppMetaData(this, "UMENG_CHANNEL");
            // The channels oppo, huawei and huawei02 open NewRegisterActivity, and every other
            // channel opens RegisterActivity. Both get an empty flag extra.
            boolean newRegister = "oppo".equals(channel) || "huawei".equals(channel) || "huawei02".equals(channel);
            startActivity(new Intent(this, newRegister ? NewRegisterActivity.class : RegisterActivity.class).putExtra("flag", ""));
        }
        // finish runs for both clicks, so leaving the register page does not come back to this
        // guide.
        finish();
    }
}
