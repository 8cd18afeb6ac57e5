/*
 * Shows one withdrawal record. It reads the Withdrawals extra and hands it to
 * BillDetailActivity.showWithdrawals, so the rows, their order, the amount format and the status
 * labels match the withdrawal branch of that screen. When the extra is missing, the screen shows
 * only its title.
 */
package com.ixdador.platform.activity.user.funmanagement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.funmanagement.entity.WithdrawalsDetailsBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现详情（提现明细 WithdrawalsDetailsActivity2 点开一条）：参数 "Withdrawals" 为该条记录，"type" 1 为提现
 */
@ContentView(R.layout.activity_bill_detail)
public class BillDetailActivity2 extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_content)
    LinearLayout ll_content;

    @Event({R.id.ll_left})
    private void Myclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("提现详情");
        WithdrawalsDetailsBean.UserWithdrawListBean withdrawals =
                (WithdrawalsDetailsBean.UserWithdrawListBean) getIntent().getSerializableExtra("Withdrawals");
        // Null when the extra is missing or was stored under another key; the content container
        // then stays empty.
        if (withdrawals != null) {
            BillDetailActivity.showWithdrawals(this, ll_content, withdrawals);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
