/*
 * Merchant revenue report. processLogic selects today. Each tab tap calls selectRange, which
 * highlights that tab, works out the start and end dates, shows them and posts the request through
 * ReleaseHttpPresenters. The reply reaches complete, which shows the first result entry, or an
 * empty entry when there is none. The presenter shares the CompositeDisposable, which onDestroy
 * clears.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.neworderdetail.presenters.ReleaseHttpPresenters;
import com.ixdador.platform.bean.RevenueData;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 营收报表（商户中心工具"营收报表"）：按时间范围（今日、昨日、近7日、近30日）统计商户发布订单的
 * 订单数、发单金额、撤销/结算/仲裁的单数与金额、平均接单和结算时长。数据为 RevenueData 的第一条。
 */
@ContentView(R.layout.ac_revenue)
public class RevenueActivity extends BaseActivity implements ResultListener {

    /**
     * Sent as the request action and matched exactly in complete to pick out this reply.
     */
    public static final String Action_GetRevenueData = "vendorBill/GetRevenueData";

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.txt_range_today)
    TextView txt_range_today;
    @ViewInject(R.id.txt_range_yesterday)
    TextView txt_range_yesterday;
    @ViewInject(R.id.txt_range_week)
    TextView txt_range_week;
    @ViewInject(R.id.txt_range_month)
    TextView txt_range_month;
    @ViewInject(R.id.txt_date_range)
    TextView txt_date_range;
    @ViewInject(R.id.txt_total_order_count)
    TextView txt_total_order_count;
    @ViewInject(R.id.txt_total_issuance_amount)
    TextView txt_total_issuance_amount;
    @ViewInject(R.id.txt_settlement_order_count)
    TextView txt_settlement_order_count;
    @ViewInject(R.id.txt_settlement_amount)
    TextView txt_settlement_amount;
    @ViewInject(R.id.txt_cancel_order_count)
    TextView txt_cancel_order_count;
    @ViewInject(R.id.txt_cancel_pay_amount)
    TextView txt_cancel_pay_amount;
    @ViewInject(R.id.txt_arbitrate_order_count)
    TextView txt_arbitrate_order_count;
    @ViewInject(R.id.txt_arbitrate_pay_amount)
    TextView txt_arbitrate_pay_amount;
    @ViewInject(R.id.txt_avg_receive_time)
    TextView txt_avg_receive_time;
    @ViewInject(R.id.txt_avg_settlement_time)
    TextView txt_avg_settlement_time;

    private CompositeDisposable compositeDisposable;
    private ReleaseHttpPresenters httpPresenters;
    private int rangeType = 0;//0 今日 1 昨日 2 近7日 3 近30日
    /**
     * Money amounts always show two decimals, so 12.5 becomes 12.50.
     */
    private final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Hours show at most one decimal and no trailing zero, so 2.0 becomes 2 and 1.46 becomes 1.5.
     */
    private final DecimalFormat timeFormat = new DecimalFormat("0.#");

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("营收报表");
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new ReleaseHttpPresenters(this, compositeDisposable);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        selectRange(0);
    }

    @Event({R.id.ll_left, R.id.txt_range_today, R.id.txt_range_yesterday, R.id.txt_range_week, R.id.txt_range_month})
    private void mclick(View view) {
        int id = view.getId();
        if (id == R.id.ll_left) {
            onBackPressed();
        } else if (id == R.id.txt_range_today) {
            selectRange(0);
        } else if (id == R.id.txt_range_yesterday) {
            selectRange(1);
        } else if (id == R.id.txt_range_week) {
            selectRange(2);
        } else if (id == R.id.txt_range_month) {
            selectRange(3);
        }
    }

    /**
     * 切换时间范围并请求该范围的营收数据
     */
    private void selectRange(int type) {
        rangeType = type;
        // Tabs are listed in the same order as type indexes 0 to 3, so the tab at the chosen index
        // gets the highlight colour and the others get the normal colour.
        TextView[] tabs = {txt_range_today, txt_range_yesterday, txt_range_week, txt_range_month};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == type ? "#FF4B44" : "#333333"));
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // end is today, or yesterday for type 1. start is a copy of end moved back 6 or 29 days,
        // and both days are counted, so type 2 covers 7 calendar days and type 3 covers 30.
        Calendar end = Calendar.getInstance();
        if (type == 1) {
            end.add(Calendar.DAY_OF_YEAR, -1);
        }
        // start is a clone so that moving it leaves end unchanged.
        Calendar start = (Calendar) end.clone();
        if (type == 2) {
            start.add(Calendar.DAY_OF_YEAR, -6);
        } else if (type == 3) {
            start.add(Calendar.DAY_OF_YEAR, -29);
        }
        String startDate = sdf.format(start.getTime());
        String endDate = sdf.format(end.getTime());
        // Today and yesterday show a single date; the longer ranges show "start 至 end".
        txt_date_range.setText(startDate.equals(endDate) ? startDate : startDate + " 至 " + endDate);
        GetRevenueData(startDate, endDate);
    }

    /**
     * 营收数据，日期格式 yyyy-MM-dd，含首尾两天
     */
    private void GetRevenueData(String startDate, String endDate) {
        // Keys and values are matched by position, so the order of the values must follow this
        // array.
        String[] keys = {"UserID", "StartDate", "EndDate", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(startDate);
        values.add(endDate);
        // TimeStamp is built from the current time and given in seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        httpPresenters.PostHttp(Action_GetRevenueData, keys, values);
    }

    private void setRevenue(RevenueData.Result data) {
        txt_total_order_count.setText(data.getTotalOrderCount() + "");
        txt_total_issuance_amount.setText(data.getTotalIssuanceAmount() + "");
        txt_settlement_order_count.setText(data.getSettlementOrderCount() + "");
        txt_settlement_amount.setText(moneyFormat.format(data.getSettlementAmount()));
        txt_cancel_order_count.setText(data.getCancelOrderCount() + "");
        txt_cancel_pay_amount.setText(moneyFormat.format(data.getCancelPayAmount()));
        txt_arbitrate_order_count.setText(data.getArbitrateOrderCount() + "");
        txt_arbitrate_pay_amount.setText(moneyFormat.format(data.getArbitratePayAmount()));
        //平均时长单位：小时
        txt_avg_receive_time.setText(timeFormat.format(data.getAvgReceiveTime()) + "小时");
        txt_avg_settlement_time.setText(timeFormat.format(data.getAvgSettlementTime()) + "小时");
    }

    @Override
    public void complete(String key, String result) {
        try {
            if (key.equals(Action_GetRevenueData)) {
                RevenueData revenueData = GsonTools.changeGsonToBean(result, RevenueData.class);
                // ReturnCode 1 means success; any other code shows the server's message and leaves
                // the earlier numbers on screen.
                if (revenueData.getReturnCode() == 1) {
                    // 无数据时全部显示 0
                    RevenueData.Result data = revenueData.getResult() != null && revenueData.getResult().size() > 0
                            ? revenueData.getResult().get(0) : new RevenueData.Result();
                    setRevenue(data);
                } else {
                    ToastUtils.showShort(revenueData.getMessage());
                }
            }
        } catch (Exception e) {
            // Parse errors are only logged, and the figures already shown stay in place.
            LogUtil.e("接口错误：" + e.getMessage());
        }
    }

    @Override
    public void error(String error) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the container stops any request still pending for this screen.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
