/*
 * Loads one money-change record by serial number and lays out its fields as rows. initView only
 * sets the title. processLogic checks the serNo extra, shows a loading dialog and sends a GET
 * request whose stream is bound to the activity's destroy event. On success each field goes
 * through BillDetailActivity.addRow, so empty fields leave no row. On a failed code or an empty
 * body, a toast shows the server message or a fixed fallback.
 */
package com.ixdador.platform.activity.user.funmanagement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.funmanagement.entity.DeatilOfFundBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 资金明细详情（FunDetailsActivity2 点开一条）：参数 "serNo" 为流水号，
 * 向 share/MoneyChangeDetail 取这条流水（DeatilOfFundBean）并逐项显示。
 */
@ContentView(R.layout.activity_bill_detail)
public class DetailsOfFundsActivity extends BaseActivity {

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
        tv_title.setText("明细详情");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String serNo = getIntent().getStringExtra("serNo");
        // Without a serial number there is nothing to request, so the screen closes before the
        // loading dialog is ever shown.
        if (TextUtils.isEmpty(serNo)) {
            finish();
            return;
        }
        Util.showDialog(getSupportFragmentManager());
        // The names array and the values list are passed as two parallel collections, here with
        // one entry each.
        String[] names = {"SerialNo"};
        List<String> values = new ArrayList<>();
        values.add(serNo);
        // bindUntilEvent stops delivery once the activity is destroyed, so the callbacks do not
        // touch a finished screen. The request runs on the io scheduler, and results come back on
        // the main thread, which addRow needs because it adds views.
        Observable.getInstance().GetHttp("share/MoneyChangeDetail", names, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Util.dismissLoading();
                    // An empty body is treated as a parse failure and becomes null without calling
                    // the parser.
                    DeatilOfFundBean bean = TextUtils.isEmpty(result) ? null : GsonTools.changeGsonToBean(result, DeatilOfFundBean.class);
                    if (bean == null || bean.getReturnCode() != 1 || bean.getResult() == null) {
                        // A null bean or a blank message falls back to the fixed text. Otherwise
                        // the server's message is shown, for example when ReturnCode is not 1.
                        ToastUtils.showShort(bean == null || TextUtils.isEmpty(bean.getMessage()) ? "获取详情失败" : bean.getMessage());
                        return;
                    }
                    DeatilOfFundBean.ResultBean r = bean.getResult();
                    BillDetailActivity.addRow(this, ll_content, "金额", r.getChangeBal());
                    BillDetailActivity.addRow(this, ll_content, "类型", r.getMoneyName());
                    BillDetailActivity.addRow(this, ll_content, "余额", r.getSumBal());
                    BillDetailActivity.addRow(this, ll_content, "时间", r.getChangeDate());
                    BillDetailActivity.addRow(this, ll_content, "流水号", r.getSerialNo());
                    BillDetailActivity.addRow(this, ll_content, "关联单号", r.getRelaSerialNo());
                    BillDetailActivity.addRow(this, ll_content, "备注", r.getMemo());
                }, e -> {
                    // Both callbacks dismiss the loading dialog first, so it closes on success, on
                    // a rejected result and on a network error alike.
                    Util.dismissLoading();
                    ToastUtils.showShort("网络异常，请稍后再试");
                });
    }
}
