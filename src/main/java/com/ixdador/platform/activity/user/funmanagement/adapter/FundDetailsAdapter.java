/*
 * Binds money-change entries to rows of a RecyclerView through MySimpleStateRvAdapter. For each
 * entry, handleData derives the weekday and short date from the change date and shows the month
 * header only when the entry is flagged for it. It sums the joined amount segments to decide
 * between income and expense, and shows the first comment segment. A click rebuilds the entry as a
 * FundBillDetailBean and passes it, together with the position, to the listener from setOnClick.
 * With no listener set, the click does nothing.
 */
package com.ixdador.platform.activity.user.funmanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.funmanagement.entity.FundBillDetailBean;
import com.ixdador.platform.activity.user.funmanagement.entity.MoneyChangeBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;

import java.math.BigDecimal;

/**
 * 资金明细（旧版 MoneyChangeList）的一行（同 FrozenDetailsAdapter 的 item_funddetails）：按月分组；同一关联单号合并的行各字段用 "&&" 连着，
 * 金额显示合计，说明显示第一段。点一行把它整理成 FundBillDetailBean 交给 setOnClick 的监听。
 */
public class FundDetailsAdapter extends MySimpleStateRvAdapter<MoneyChangeBean.MoneyChangeListBean> {

    private final Context mContext;
    private MyClickListener<FundBillDetailBean> mOnClick;

    public FundDetailsAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_funddetails;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, MoneyChangeBean.MoneyChangeListBean data, State state) {
        // A null change date becomes "" so split cannot fail; for a value shaped like yyyy-MM-dd
        // HH:mm, date is the part before the first space.
        String changeDate = data.getChangeDate() == null ? "" : data.getChangeDate();
        String date = changeDate.split(" ")[0];
        // Any exception from dateToWeek leaves the weekday label blank instead of failing the
        // whole bind.
        try {
            holder.setText(R.id.tv_day, Util.getInstance().dateToWeek(date));
        } catch (Exception e) {
            holder.setText(R.id.tv_day, "");
        }
        // Drops everything up to and including the first dash, so a yyyy-MM-dd value shows as
        // MM-dd; text without a dash is shown as it is.
        holder.setText(R.id.tv_date, date.contains("-") ? date.substring(date.indexOf("-") + 1) : date);
        holder.setViewVisibleGone(R.id.tv_month, data.isShowMonth());
        holder.setText(R.id.tv_month, data.getMonth());
        String total = sum(data.getChangeBal());
        // The sign of the sum decides the row type. "-5&&2" sums to "-3" and counts as expense. A
        // sum of 0 counts as income and is shown as "+0".
        boolean out = total.startsWith("-");
        holder.setText(R.id.tv_type, out ? "支出" : "收入");
        TextView tv_detailed = holder.getView(R.id.tv_detailed);
        tv_detailed.setText(out ? total : "+" + total);
        tv_detailed.setTextColor(ContextCompat.getColor(mContext, out ? R.color.color_1A1A1A : R.color.color_EC3A30));
        holder.setText(R.id.tv_describe, first(data.getComment()));
        holder.getView(R.id.item).setOnClickListener(v -> {
            if (mOnClick == null) return;
            // Rebuilt on every click from the entry's current values. For an expense the last
            // argument is the sum without its minus sign; for income it is "0".
            FundBillDetailBean bill = new FundBillDetailBean(first(data.getChangeType()), data.getRelaSerialNo(),
                    changeDate, first(data.getComment()), out ? "0" : "1", total,
                    data.getChangeBal(), "0", total, out ? total.substring(1) : "0");
            mOnClick.onClick(bill, position);
        });
    }

    /** "a&&b" 取 a */
    private static String first(String joined) {
        // Null gives "", and text with no && comes back whole: "a" gives "a", while "&&b" gives
        // "".
        if (joined == null) return "";
        int i = joined.indexOf("&&");
        return i < 0 ? joined : joined.substring(0, i);
    }

    /** "10&&-2" 合计为 "8"；不是数字的段跳过 */
    private static String sum(String joined) {
        if (TextUtils.isEmpty(joined)) return "0";
        BigDecimal total = BigDecimal.ZERO;
        // Each segment is trimmed before parsing. An empty or non-numeric segment throws
        // NumberFormatException and is skipped, so "5&&x&&1.50" sums to 6.50.
        for (String part : joined.split("&&")) {
            try {
                total = total.add(new BigDecimal(part.trim()));
            } catch (NumberFormatException e) {
                // 跳过
            }
        }
        // stripTrailingZeros followed by toPlainString gives "6.5" for 6.50 and "100" for 100.00,
        // not the exponent form "1E+2".
        return total.stripTrailingZeros().toPlainString();
    }

    public void setOnClick(MyClickListener<FundBillDetailBean> onClick) {
        mOnClick = onClick;
    }
}
