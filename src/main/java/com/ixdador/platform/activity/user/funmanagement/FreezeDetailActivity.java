/*
 * Loads all records of one freeze by serial number and status, then adds a block of label-value
 * rows for each record returned. processLogic leaves the screen when SerialNo is empty. Otherwise
 * it shows a loading dialog and issues a GET whose subscription ends with the activity's destroy
 * event. Results are handled on the main thread, and every field goes through
 * BillDetailActivity.addRow, so empty fields are dropped record by record.
 */
package com.ixdador.platform.activity.user.funmanagement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.funmanagement.entity.FreezeBean;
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
 * 冻结明细详情（FrozenDetailActivity2 点开一条）：参数 "SerialNo"、"status"，
 * 向 share/UserMoneyFreezeDetail 取这笔冻结的记录（FreezeBean，可有多条：冻结与解冻）并逐条显示。
 */
@ContentView(R.layout.activity_bill_detail)
public class FreezeDetailActivity extends BaseActivity {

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
        tv_title.setText("冻结详情");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String serialNo = getIntent().getStringExtra("SerialNo");
        if (TextUtils.isEmpty(serialNo)) {
            finish();
            return;
        }
        Util.showDialog(getSupportFragmentManager());
        // The names and values are two parallel collections of equal length: SerialNo then Status,
        // in the same order the values are added below.
        String[] names = {"SerialNo", "Status"};
        List<String> values = new ArrayList<>();
        values.add(serialNo);
        // The status extra defaults to 0 when absent and is sent as decimal text, so a missing
        // extra sends "0".
        values.add(getIntent().getIntExtra("status", 0) + "");
        Observable.getInstance().GetHttp("share/UserMoneyFreezeDetail", names, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Util.dismissLoading();
                    FreezeBean bean = TextUtils.isEmpty(result) ? null : GsonTools.changeGsonToBean(result, FreezeBean.class);
                    // A null Result list counts as failure, but an empty list passes this check
                    // and leaves the content blank with no toast.
                    if (bean == null || bean.getReturnCode() != 1 || bean.getResult() == null) {
                        ToastUtils.showShort(bean == null || TextUtils.isEmpty(bean.getMessage()) ? "获取详情失败" : bean.getMessage());
                        return;
                    }
                    // The records are stacked one after another with no separator row between
                    // them; each adds up to seven rows, fewer when some of its fields are empty.
                    for (FreezeBean.Result r : bean.getResult()) {
                        BillDetailActivity.addRow(this, ll_content, "类型", r.getMoneyName());
                        BillDetailActivity.addRow(this, ll_content, "金额", String.valueOf(r.getFreezeBal()));
                        // Status 1 reads as unfrozen and any other value as still frozen, the same
                        // rule as the frozen branch of BillDetailActivity.
                        BillDetailActivity.addRow(this, ll_content, "状态", r.getStatus() == 1 ? "已解冻" : "冻结中");
                        BillDetailActivity.addRow(this, ll_content, "冻结时间", r.getFreezeDate());
                        BillDetailActivity.addRow(this, ll_content, "解冻时间", r.getUnFreezeDate());
                        BillDetailActivity.addRow(this, ll_content, "订单号", r.getOrderNo());
                        BillDetailActivity.addRow(this, ll_content, "说明", r.getComment());
                    }
                }, e -> {
                    // This dismisses the dialog as the success path does, so a network error does
                    // not leave the loading dialog on screen.
                    Util.dismissLoading();
                    ToastUtils.showShort("网络异常，请稍后再试");
                });
    }
}
