/*
 * Binds each withdrawal record to one list row. The apply date becomes a weekday and a month-day
 * label, the numeric status becomes a label, and an optional month header is shown. The amount
 * line shows either the returned sum or the net sum after the fee. Any exception while binding is
 * logged, and the row keeps whatever was set before it.
 */
package com.ixdador.platform.activity.user.funmanagement.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.funmanagement.entity.WithdrawalsDetailsBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;

import java.text.DecimalFormat;

import org.xutils.common.util.LogUtil;

public class WithdrawalsDetailsAdapter extends MySimpleStateRvAdapter<WithdrawalsDetailsBean.UserWithdrawListBean> {
    private MyClickListener<WithdrawalsDetailsBean.UserWithdrawListBean> mOnClick;
    /**
     * Labels are picked by status minus 10 in handleData, so their order must follow status codes
     * 10, 11, 12 and 13.
     */
    String[] status = {"处理中", "已完成", "已撤销", "审核中"};
private final Util util=Util.getInstance();

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_funddetails;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, WithdrawalsDetailsBean.UserWithdrawListBean data, State state) {
        try {
            RelativeLayout item = holder.getView(R.id.item);
            // Keeps the text before the first space of the apply date. The month-day label is
            // whatever follows the first '-' in it, so a year-month-day value loses its year.
            String dd=data.getApplyDate().split(" ")[0];
            holder.setText(R.id.tv_day, util.dateToWeek(dd));
            holder.setText(R.id.tv_date, dd.substring(dd.indexOf("-") + 1, dd.length()));
            // Status 10 to 13 map to entries 0 to 3. Any other value shows an empty label.
            int statusIndex = data.getStatus() - 10;
            holder.setText(R.id.tv_type, statusIndex >= 0 && statusIndex < status.length ? status[statusIndex] : "");
            if (data.isShowMonth()) {
                holder.setViewVisibleGone(R.id.tv_month, true);
                holder.setText(R.id.tv_month, data.getMonth());
            } else {
                holder.setViewVisibleGone(R.id.tv_month, false);
            }
           holder.setText(R.id.tv_detailed, data.getBal()+"");

            // Status 12 shows the whole balance as returned. Any other status shows balance minus
            // fee, and the fee. For example, balance 100.5 and fee 2 give "98.50" and "2".
            if (data.getStatus() == 12) {
                holder.setText(R.id.tv_describe, "返还资金" + data.getBal() + "元");
            } else {
                holder.setText(R.id.tv_describe, "实际到账" + getPrice(data.getBal()-data.getFee()) + "元,扣除服务费" + getPrice(data.getFee()) + "元");
            }


            // The listener field is read at click time, not bind time, so a later setOnClick still
            // reaches rows already shown. With no listener set, the click is dropped.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClick == null) {
                        return;
                    }
                    mOnClick.onClick(data, position);
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    public void setOnClick(MyClickListener<WithdrawalsDetailsBean.UserWithdrawListBean> mOnClick) {
        this.mOnClick = mOnClick;
    }

    public static boolean isIntegerForDouble(double obj) {
        return obj - Math.floor(obj) < 0.0000000001;
    }

    /**
     * Whole values print with no decimals, so 5.0 gives "5". Others go through "0.00", so 5.256
     * gives "5.26".
     */
    private String getPrice(Double money) {
        DecimalFormat df = new DecimalFormat("0.00");
        return (isIntegerForDouble(money) ? new Double(money).intValue() : df.format(money)) + "";
    }
}
