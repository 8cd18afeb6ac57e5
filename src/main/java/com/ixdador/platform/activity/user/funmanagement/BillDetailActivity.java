/*
 * Shows one bill as a vertical stack of label-value rows. initView reads three Serializable extras
 * and renders the first non-null one in the order fund, withdrawal, frozen. If a caller passes
 * more than one, only the earliest in that order is shown; with none, only the title appears. The
 * static helpers have package access and are reused by the other detail screens in this package,
 * so addRow's rule of skipping empty values holds for all of them.
 */
package com.ixdador.platform.activity.user.funmanagement;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.funmanagement.entity.FrozenBean;
import com.ixdador.platform.activity.user.funmanagement.entity.FundBillDetailBean;
import com.ixdador.platform.activity.user.funmanagement.entity.WithdrawalsDetailsBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;

/**
 * 账单详情（旧版资金页）：显示列表里点开的一条，参数三选一：
 * "FundBill"（FundBillDetailBean，资金明细）、"Withdrawals"（WithdrawalsDetailsBean.UserWithdrawListBean，提现）、
 * "Frozen"（FrozenBean.UserMoneyFreezeListBean，冻结）。
 */
@ContentView(R.layout.activity_bill_detail)
public class BillDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Bound to the back area by the xUtils Event annotation; it leaves the screen through the
     * normal back handling.
     */
    @Event({R.id.ll_left})
    private void Myclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("账单详情");
        // getSerializableExtra returns null for a missing key, and casting null is allowed, so an
        // absent extra simply fails its branch below.
        FundBillDetailBean fund = (FundBillDetailBean) getIntent().getSerializableExtra("FundBill");
        WithdrawalsDetailsBean.UserWithdrawListBean withdrawals =
                (WithdrawalsDetailsBean.UserWithdrawListBean) getIntent().getSerializableExtra("Withdrawals");
        FrozenBean.UserMoneyFreezeListBean frozen = (FrozenBean.UserMoneyFreezeListBean) getIntent().getSerializableExtra("Frozen");
        if (fund != null) {
            addRow(this, ll_content, "金额", fund.getTotalPrice());
            addRow(this, ll_content, "类型", fund.getOrderComment());
            addRow(this, ll_content, "时间", fund.getOrderTime());
            addRow(this, ll_content, "关联单号", fund.getOrderId());
        } else if (withdrawals != null) {
            showWithdrawals(this, ll_content, withdrawals);
        } else if (frozen != null) {
            addRow(this, ll_content, "冻结金额", String.valueOf(frozen.getFreezeBal()));
            // Only status 1 reads as unfrozen; every other value, including 0 or an unknown code,
            // shows as still frozen.
            addRow(this, ll_content, "状态", frozen.getStatus() == 1 ? "已解冻" : "冻结中");
            addRow(this, ll_content, "冻结时间", frozen.getFreezeDate());
            addRow(this, ll_content, "解冻时间", frozen.getUnFreezeDate());
            addRow(this, ll_content, "关联单号", frozen.getRelaSerialNo());
            addRow(this, ll_content, "说明", frozen.getComment());
        }
    }

    /** 提现记录的各项（BillDetailActivity2 也用） */
    static void showWithdrawals(Activity activity, LinearLayout container, WithdrawalsDetailsBean.UserWithdrawListBean w) {
        // With pattern ##0.00 the output has exactly two decimals and at least one integer digit,
        // using the default locale's separator. For example, 5 becomes 5.00, 0.5 becomes 0.50, and
        // 1234.567 becomes 1234.57 under DecimalFormat's default HALF_EVEN rounding.
        DecimalFormat format = new DecimalFormat("##0.00");
        addRow(activity, container, "提现金额", format.format(w.getBal()));
        addRow(activity, container, "手续费", format.format(w.getFee()));
        addRow(activity, container, "状态", withdrawalStatus(w.getStatus()));
        addRow(activity, container, "收款人", w.getBankUser());
        addRow(activity, container, "收款账号", w.getBankAcc());
        addRow(activity, container, "申请时间", w.getApplyDate());
        addRow(activity, container, "预计到账", w.getPredictDate());
        addRow(activity, container, "到账时间", w.getRemitDate());
        addRow(activity, container, "流水号", w.getSerialNo());
        addRow(activity, container, "备注", w.getComment());
    }

    /** 提现状态：10 处理中，11 已完成，12 已撤销，13 审核中，14 延迟 */
    static String withdrawalStatus(int status) {
        // The codes are checked exactly as listed in the method comment.
        switch (status) {
            case 10:
                return "提现处理中";
            case 11:
                return "提现已完成";
            case 12:
                return "提现已撤销";
            case 13:
                return "提现审核中";
            case 14:
                return "提现延迟";
            // Any code outside 10 to 14, including 0 from a missing field, gets the generic
            // applied label.
            default:
                return "已申请";
        }
    }

    /** 加一行"名称  值"；值为空时不加 */
    static void addRow(Activity activity, LinearLayout container, String name, String value) {
        // TextUtils.isEmpty treats null and "" alike, so a missing field adds no row. A value made
        // only of spaces is not empty and still shows.
        if (TextUtils.isEmpty(value)) return;
        // Inflated with a null parent, so the row's root layout params are supplied by the
        // container when addView runs.
        View row = View.inflate(activity, R.layout.item_bill_detail_row, null);
        ((TextView) row.findViewById(R.id.tv_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_value)).setText(value);
        container.addView(row);
    }

    /**
     * Left empty because the back click is wired through the Event annotation rather than here.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
