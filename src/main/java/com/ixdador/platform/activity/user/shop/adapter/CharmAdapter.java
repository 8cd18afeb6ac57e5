/*
 * Binds each charm-value record into an item_charm row: an optional month header, a signed balance
 * change, a title and detail chosen by change type, and a short month-day-time label cut from the
 * record's change date. Every bind sets the visibility or text of each view, so a recycled row
 * keeps nothing from the record it showed before.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.CharmData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class CharmAdapter extends MySimpleStateRvAdapter<CharmData.Result> {

    @Override
    public void handleData(MyRvViewHolder holder, int position, CharmData.Result data, State state) {
        TextView tv_month = (TextView) holder.getView(R.id.tv_month);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_detail = (TextView) holder.getView(R.id.tv_detail);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        // 月份的显示状态
        if (data.isShowMonth()) {
            tv_month.setVisibility(View.VISIBLE);
            tv_month.setText(data.getMonth());
        } else {
            tv_month.setVisibility(View.GONE);
        }
        // Positive changes get an explicit plus sign, while zero and negatives print as the number
        // itself, so a negative keeps its own minus sign; e.g. 50 shows "+50" and -20 shows "-20".
        if (data.getChangebal() > 0) {
            tv_money.setText("+" + data.getChangebal());
        } else {
            tv_money.setText("" + data.getChangebal());
        }
        // Types 10, 12 and 13 each get a gift title and show the record's comment as detail; every
        // other type, including unknown ones, falls to the fixed withdrawal title and detail text.
        if (data.getChangetype() == 10) {
            tv_title.setText("获赠礼物   (组排)");
            tv_detail.setText(data.getComment());
        } else if (data.getChangetype() == 12) {
            tv_title.setText("获赠礼物   (订单)");
            tv_detail.setText(data.getComment());
        } else if (data.getChangetype() == 13) {
            tv_title.setText("获赠礼物   (动态)");
            tv_detail.setText(data.getComment());
        } else {
            tv_title.setText("魅力值提现");
            tv_detail.setText("提现至爬坑余额");
        }
        // 处理时间
        String yearmothday = data.getChangedate().split(" ")[0];
        // The change date must hold a date part and a time part split by a space, the date as
        // year-month-day with two-digit month and day, and the time with at least hours and
        // minutes, or the splits and substrings throw.
        String time = data.getChangedate().split(" ")[1];
        String minute = time.split(":")[0] + ":" + time.split(":")[1];
        String month = yearmothday.split("-")[1];
        String day = yearmothday.split("-")[2];
        String month0 = month.substring(0, 1);
        String month1 = month.substring(1, 2);
        String day0 = day.substring(0, 1);
        String day1 = day.substring(1, 2);
        // A leading zero is dropped from month and day; e.g. a date part ending "-04-09" with time
        // "14:05:33" gives month "04" and day "09", so the label is "4月9日" and the row shows "4月9日
        // 14:05".
        String dayTime = (month0.equals("0") ? month1 + "月" : month + "月") + (day0.equals("0") ? day1 + "日" : day + "日");
        tv_time.setText(dayTime + " " + minute);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_charm;
    }
}
