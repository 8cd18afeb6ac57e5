/*
 * Shows the bounty bill of one order. It sends the same reward-detail request as the bounty task
 * page, with the channel meta-data and the user token. A reply with ReturnCode 1 goes to showBill,
 * which rebuilds one row per item and rewrites the hint with the overall sum and the sum of
 * finished items. Errors and any other return code only show a toast.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.math.BigDecimal;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 赏金账单：订单各赏金项的金额与完成情况，合计已完成（Status 1）的赏金。参数：SerialNo 订单号
 */
@ContentView(R.layout.activity_start_simple_list)
public class BountyMissionBillActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.ll_list)
    LinearLayout ll_list;

    private String SerialNo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        SerialNo = getIntent().getStringExtra("SerialNo");
        tv_title.setText("赏金账单");
        tv_hint.setText("订单号：" + SerialNo);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Http.rewardDetail(SerialNo, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), Util.getUserToken(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("赏金账单:" + result);
                // An empty body is ignored without a toast.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                BountyDetail2 bean = GsonTools.changeGsonToBean(result, BountyDetail2.class);
                if (bean == null || bean.getReturnCode() != 1) {
                    ToastUtils.showShort(bean == null ? "获取赏金账单失败" : bean.getMessage());
                    return;
                }
                showBill(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("获取赏金账单失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showBill(BountyDetail2 bean) {
        ll_list.removeAllViews();
        // Sums are kept as BigDecimal and printed with toPlainString, so they never appear in
        // exponent notation.
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal done = BigDecimal.ZERO;
        // A null result leaves both sums at zero and the list empty. Unlike the bounty task page,
        // no placeholder row is added.
        if (bean.getResult() != null) {
            for (BountyDetail2.Result item : bean.getResult()) {
                BigDecimal price = BigDecimal.valueOf(item.getPrice());
                total = total.add(price);
                // Example: items priced 10 with Status 1 and 5 with Status 0 give a total of 15
                // and a finished sum of 10.
                if (item.getStatus() == 1) {
                    done = done.add(price);
                }
                addRow(item.getTitle() + "    ¥" + price.toPlainString() + "    " + (item.getStatus() == 1 ? "已完成" : "未完成"));
            }
        }
        // The hint is rewritten after the loop, replacing the order-only text set in initView.
        tv_hint.setText("订单号：" + SerialNo + "\n赏金合计：¥" + total.toPlainString() + "    已完成：¥" + done.toPlainString());
    }

    private void addRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(14);
        row.setTextColor(getResources().getColor(R.color.start_text_dark));
        int p = Util.dip2px(this, 16);
        row.setPadding(p, p / 2, p, p / 2);
        ll_list.addView(row);
    }

    @Event(R.id.ll_left)
    private void onClick(View view) {
        onBackPressed();
    }
}
