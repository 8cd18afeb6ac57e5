/*
 * Lists, for the game passed in the gameId extra, each training type with its order types joined
 * by "、", one text row per type. Without a gameId the extra defaults to 0, and then only a hint is
 * shown and no request is made. A reply with ReturnCode 1 and a result replaces the rows and the
 * hint. A failed parse toasts a generic failure, another code toasts the server message, and a
 * network error toasts a failure.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.bean.OrderTypeData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 报价单价说明（商户报价页 GetQuotesActivity 打开）：按代练 / 陪练列出该游戏可报价的订单类型。参数：gameId
 */
@ContentView(R.layout.activity_start_simple_list)
public class UnitPriceActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.ll_list)
    LinearLayout ll_list;

    private int gameId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 0 doubles as "no game chosen" and is checked in processLogic before any request.
        gameId = getIntent().getIntExtra("gameId", 0);
        tv_title.setText("单价");
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (gameId == 0) {
            tv_hint.setText("请先选择游戏");
            return;
        }
        Http.getOrderTypeAndTrainingList(gameId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                OrderTypeData data = GsonTools.changeGsonToBean(result, OrderTypeData.class);
                // A null parse, a code other than 1, or a missing result all stop here. The server
                // message is shown only when the reply parsed.
                if (data == null || data.getReturnCode() != 1 || data.getResult() == null) {
                    ToastUtils.showShort(data == null ? "获取失败" : data.getMessage());
                    return;
                }
                // Cleared only on a good reply, so a failed load keeps whatever rows were shown.
                ll_list.removeAllViews();
                tv_hint.setText("以下订单类型按单价报价，填写标题后可获取推荐价格");
                // Each row reads "type：A、B". A null order-type list leaves only the type and the
                // colon.
                for (OrderTypeData.Result item : data.getResult()) {
                    addRow(item.getTrainingType() + "：" + (item.getOrderTypeList() == null ? "" : TextUtils.join("、", item.getOrderTypeList())));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("获取失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void addRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(14);
        row.setTextColor(getResources().getColor(R.color.start_text_dark));
        int p = Util.dip2px(this, 16);
        // Same row style as the other simple-list screens: 16dp on the sides, 8dp top and bottom.
        row.setPadding(p, p / 2, p, p / 2);
        ll_list.addView(row);
    }

    @Event(R.id.ll_left)
    private void onClick(View view) {
        onBackPressed();
    }
}
