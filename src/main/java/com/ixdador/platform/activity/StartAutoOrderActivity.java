/*
 * Shows the user's auto-accept templates from the server as plain text rows, one per template,
 * each with today's accept count and whether it is enabled. A hint line above the rows gives the
 * number of enabled templates. The request starts in processLogic. On a reply with ReturnCode 1,
 * showTemplates rebuilds the rows and the hint, while empty replies, other codes, errors and
 * cancellation leave the screen as it is. Title and hint text come from protected methods, so a
 * subclass can reuse the layout and flow with different wording. The action button opens template
 * management and closes this screen.
 */
package com.ixdador.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.bean.AutoZoneBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 自动接单已开启：列出正在生效（Enable 1）的自动接单模板和今日接单数，可进入模板管理（AutoOrderEffectActivity）
 */
@ContentView(R.layout.activity_start_simple_list)
public class StartAutoOrderActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.ll_list)
    LinearLayout ll_list;
    @ViewInject(R.id.tv_action)
    TextView tv_action;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(getPageTitle());
        tv_action.setText("管理自动接单模板");
        tv_action.setVisibility(View.VISIBLE);
    }

    /**
     * Read once, in initView.
     */
    protected String getPageTitle() {
        return "自动接单";
    }

    /**
     * 模板列表上方的说明；enabled 为生效中的模板数
     */
    protected String getHint(int enabled, int total) {
        // Only enabled picks the text. For example, enabled 2 gives the sentence naming 2 active
        // templates, and enabled 0 gives the no-active-template text.
        return enabled > 0 ? "自动接单已开启，" + enabled + "个模板生效中，符合条件的订单将自动接手" : "暂无生效的自动接单模板";
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        selectAutomaticAccept();
    }

    /**
     * 自动抢单模板列表
     */
    private void selectAutomaticAccept() {
        // Only onSuccess touches the UI. Errors and cancellation leave the previous rows and hint
        // on screen.
        Http.selectAutomaticAccept(Util.getUserId(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("自动接单模板:" + result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                AutoZoneBean autoZoneBean = GsonTools.changeGsonToBean(result, AutoZoneBean.class);
                // A null parse or any ReturnCode other than 1 is ignored, leaving the list
                // untouched.
                if (autoZoneBean != null && autoZoneBean.getReturnCode() == 1) {
                    showTemplates(autoZoneBean.getResult());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showTemplates(List<AutoZoneBean.Result> list) {
        // Cleared first so that a repeated load replaces rows instead of appending them.
        ll_list.removeAllViews();
        int enabled = 0;
        // total counts every template, and enabled counts only those whose Enable is 1. A null
        // list gives 0 and 0, so the hint falls back to the no-active-template text.
        int total = list == null ? 0 : list.size();
        if (list != null) {
            for (AutoZoneBean.Result item : list) {
                if (item.getEnable() == 1) {
                    enabled++;
                }
                TextView row = new TextView(this);
                // Server and level names are each left out when empty, and the two spaces after
                // the server name appear only when it is present. For example, server "A", level
                // "B", count 3 and Enable 1 give "A  B" on the first line and "今日接单 3    生效中" on
                // the next.
                row.setText((TextUtils.isEmpty(item.getServerName()) ? "" : item.getServerName() + "  ")
                        + (TextUtils.isEmpty(item.getLevelTypeName()) ? "" : item.getLevelTypeName())
                        + "\n今日接单 " + item.getTodayAccetpCount() + "    " + (item.getEnable() == 1 ? "生效中" : "未开启"));
                row.setTextSize(14);
                row.setTextColor(getResources().getColor(R.color.start_text_dark));
                int p = Util.dip2px(this, 16);
                // Vertical padding is half the horizontal: 16dp on the sides, 8dp at top and
                // bottom.
                row.setPadding(p, p / 2, p, p / 2);
                ll_list.addView(row);
            }
        }
        // Set after the loop because it needs the final counts.
        tv_hint.setText(getHint(enabled, total));
    }

    @Event({R.id.ll_left, R.id.tv_action})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_action:
                // finish() removes this summary from the back stack, so going back from template
                // management skips it.
                startActivity(new Intent(this, AutoOrderEffectActivity.class));
                finish();
                break;
        }
    }
}
