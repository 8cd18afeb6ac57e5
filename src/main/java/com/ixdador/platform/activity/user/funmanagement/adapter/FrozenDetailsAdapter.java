/*
 * Binds freeze records from a FrozenBean list to item_funddetails rows. Each row shows the weekday
 * and month-day of the freeze date, an optional month header, the frozen amount, a status label
 * and a description taken from the freeze type. Status and freeze type arrive as codes starting at
 * 10 and become labels by indexing the Status and FreezeType arrays. All of handleData runs in one
 * try block, so a record that breaks a lookup or a split is only logged, and the row keeps
 * whatever was set before the failure. Taps go to the listener from setOnClick.
 */
package com.ixdador.platform.activity.user.funmanagement.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.funmanagement.entity.FrozenBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;

import java.text.DecimalFormat;

import org.xutils.common.util.LogUtil;

public class FrozenDetailsAdapter extends MySimpleStateRvAdapter<FrozenBean.UserMoneyFreezeListBean> {
    private MyClickListener<FrozenBean.UserMoneyFreezeListBean> mOnClick;
    /**
     * 冻结类型 FrozinType
     */
    String[] FreezeType = {"代练预付款", "订单保证金", "效率保证金", "提现", "订单补款", "高级代练认证保证金", "陪练认证保证金", "其它", "托管订单预付款", "托管订单补款", "托管服务费", "人寿保险预付款"};
    /**
     * 账变类型 MoneyStatus
     */
    String[] Status = {"冻结","解冻", "提现"};

    /**
     * Shared Util instance, used here only to turn the date part into a weekday.
     */
    private final Util util = Util.getInstance();

    @Override
    public void handleData(MyRvViewHolder holder, int position, FrozenBean.UserMoneyFreezeListBean data, State state) {
        try {


        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);

        // Keeps the text before the first space, the date without its time. tv_date then shows
        // what follows the first dash, so a value shaped yyyy-MM-dd shows as MM-dd.
        String date = data.getFreezeDate().split(" ")[0];
        holder.setText(R.id.tv_day, util.dateToWeek(date));
        holder.setText(R.id.tv_date, date.substring(date.indexOf("-") + 1, date.length()));
        // status codes start at 10
        holder.setText(R.id.tv_type,Status[data.getStatus()-10]);
        // Both branches set the header's visibility, so a recycled row never keeps a month header
        // that its new record does not ask for.
        if (data.isShowMonth()) {
            holder.setViewVisibleGone(R.id.tv_month, true);
            holder.setText(R.id.tv_month, data.getMonth());
        } else {
            holder.setViewVisibleGone(R.id.tv_month, false);
        }
        // The amount is shown by plain string concatenation, without number formatting.
        holder.setText(R.id.tv_detailed,""+data.getFreezeBal());

        // Codes 10 to 21, except 17, index FreezeType directly, so code 10 is the first entry and
        // code 21 the twelfth. A code below 10 gives a negative index, which throws and lands in
        // the catch below. Code 17, code 22 and codes above 23 take the generic label in the last
        // branch.
        if (data.getFreezeType() <= 21 && data.getFreezeType() != 17) {
            holder.setText(R.id.tv_describe, FreezeType[data.getFreezeType() - 10]);
        } else if (data.getFreezeType() == 23) {
            // the part after "-" in the serial number selects the bounty kind
            if (!"".equals(data.getRelaSerialNo())&&data.getRelaSerialNo().contains("-")) {
                // Only the piece right after the first dash is checked. For example, a serial
                // ending in -2 picks the second label. Any other piece, or a serial without a
                // dash, sets no description.
                String str[] = data.getRelaSerialNo().split("-");
                if (str[1].equals("1")) {
                    holder.setText(R.id.tv_describe,"订单五杀赏金预付款");
                } else if (str[1].equals("2")) {
                    holder.setText(R.id.tv_describe,"订单连胜赏金预付款");
                } else if (str[1].equals("3")) {
                    holder.setText(R.id.tv_describe,"订单胜率赏金预付款");
                }
            }
        } else {
            holder.setText(R.id.tv_describe,"其它");
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mOnClick) return;

                mOnClick.onClick(data, position);
            }
        });
        }catch (Exception e){
            // Only the exception text is logged, and nothing is shown in the row itself.
            LogUtil.e(e.toString());
        }
    }

    public void setOnClick(MyClickListener<FrozenBean.UserMoneyFreezeListBean> onClick) {
        this.mOnClick = onClick;
    }

    /**
     * 判断double是否为整数
     */
    public static boolean isIntegerForDouble(double x) {
        // Counts x as whole when its fractional part is below 1e-10. For example, 3.0 gives true
        // and 3.5 gives false, and for -2.5 the part is 0.5, so false.
        return x - Math.floor(x) < 0.0000000001;
    }

    private String getPrice(Double price) {
        DecimalFormat df = new DecimalFormat("#.00");
        return (isIntegerForDouble(price) ? new Double(price).intValue() : df.format(price)) + "";
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_funddetails;
    }


}
