/*
 * Binds each withdrawal record to a row with a status badge, a status sentence, the amount and a
 * month-day-time label. It also sets the row background and divider lines so that a month header
 * and the rows after it read as one block. The context given to the constructor supplies the
 * colors and drawables. Clicks go to the listener last stored by setOnClick, read at click time.
 */
package com.ixdador.platform.activity.user.funmanagement.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.funmanagement.entity.WithdrawalsDetailsBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.text.DecimalFormat;

public class WithdrawalsDetailsAdapter2 extends MySimpleStateRvAdapter<WithdrawalsDetailsBean.UserWithdrawListBean> {
    private MyClickListener<WithdrawalsDetailsBean.UserWithdrawListBean> mOnClick;
    /**
     * Badge labels are picked by status minus 10. Status 14 gets a sentence below but no badge
     * text.
     */
    String[] status = {"处理", "完成", "撤销", "审核"};

    private final Context mContext;

    public WithdrawalsDetailsAdapter2(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_funddetails3;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position,

                           WithdrawalsDetailsBean.UserWithdrawListBean data, State state) {

        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_money = holder.getView(R.id.tv_money);
        RelativeLayout layout_tow_pop_window_item = holder.getView(R.id.bgLayout);
        // Every bind starts from a white background and a hidden linew3; the branches then change
        // only what their case needs. A month header with isbub uses the content background with
        // linew1 and linew3. A header without isbub uses the top background with linew1 and
        // linew2. A row without a header but with isbub uses the bottom background with linew2 and
        // linew3. A plain row stays white with no lines.
        layout_tow_pop_window_item.setBackgroundColor(
                ContextCompat.getColor(mContext, R.color.white));
        View linew1 = holder.getView(R.id.linew1);
        View linew2 = holder.getView(R.id.linew2);
        View linew3 = holder.getView(R.id.linew3);
        linew3.setVisibility(View.GONE);

        if (data.isShowMonth()) {

            holder.setViewVisibleGone(R.id.tv_month, true);
            holder.setText(R.id.tv_month, data.getMonth());

            if (data.isIsbub()) {
                layout_tow_pop_window_item.setBackgroundResource(R.drawable.bg_funapp_content);
                linew2.setVisibility(View.GONE);
                linew3.setVisibility(View.VISIBLE);
            } else {
                layout_tow_pop_window_item.setBackgroundResource(R.drawable.bg_funapp_top);
                linew2.setVisibility(View.VISIBLE);
            }
            linew1.setVisibility(View.VISIBLE);
        } else {
            holder.setViewVisibleGone(R.id.tv_month, false);
            linew1.setVisibility(View.GONE);
            linew2.setVisibility(View.GONE);
            if (data.isIsbub()) {
                linew2.setVisibility(View.VISIBLE);
                layout_tow_pop_window_item.setBackgroundResource(R.drawable.bg_funapp_botoom);
                linew3.setVisibility(View.VISIBLE);
            }
        }

        int statusIndex = data.getStatus() - 10;
        if (statusIndex >= 0 && statusIndex < status.length) {
            tv_type.setText(status[statusIndex]);
        } else {
            tv_type.setText("");
        }

        // Only status 11 gets the blue badge; all other values, unknown ones included, get red.
        if(data.getStatus()==11){
            tv_type.setBackground(mContext.getResources().getDrawable(R.drawable.yuan_blue));
        }else{
            tv_type.setBackground(mContext.getResources().getDrawable(R.drawable.yuan_red));
        }

        tv_money.setText(getPrice(data.getBal()));
        tv_money.setTextColor(mContext.getResources().getColor(R.color.color_333));

        // A status outside 10 to 14 sets no sentence here.
        if (data.getStatus() == 10) {
            tv_content.setText("提现处理中");
        } else if (data.getStatus() == 11) {
            tv_content.setText("提现已完成");
        } else if (data.getStatus() == 12) {
            tv_content.setText("提现已撤销");
        } else if (data.getStatus() == 13) {
            tv_content.setText("提现审核中");
        } else if (data.getStatus() == 14) {
            tv_content.setText("提现延迟");
        }

        // Expects a date part and a time part split by a space. The date must split on '-' into at
        // least three parts, the time on ':' into at least two, and month and day must each have
        // two characters. Anything shorter throws, and nothing in this method catches it. For
        // example, month "03", day "12" and time "14:30:59" give "3月12日 14:30".
        String timeYMD = data.getApplyDate().split(" ")[0];
        String timeHMS = data.getApplyDate().split(" ")[1];
        String timeHM = timeHMS.split(":")[0] + ":" + timeHMS.split(":")[1];
        String moth = timeYMD.split("-")[1];
        String day = timeYMD.split("-")[2];
        String fMoth = moth.substring(0, 1);
        String lMoth = moth.substring(1, 2);
        String fDay = day.substring(0, 1);
        String lDay = day.substring(1, 2);


        // drop the leading zero of month and day
        String time = (fMoth.equals("0") ? lMoth + "月" : moth + "月") +
                (fDay.equals("0") ? lDay + "日" : day + "日");
        tv_time.setText(time + " " + timeHM);


        // With no listener set, the click does nothing; otherwise the record and its position are
        // passed on.
        rl_item.setOnClickListener(v -> {
            if (mOnClick == null) {
                return;
            }
            mOnClick.onClick(data, position);
        });
    }

    public void setOnClick(MyClickListener<WithdrawalsDetailsBean.UserWithdrawListBean> mOnClick) {
        this.mOnClick = mOnClick;
    }

    /**
     * Counts as whole when the part above the floor is under 1e-10; getPrice uses this to pick
     * between its two formats.
     */
    public static boolean isIntegerForDouble(double obj) {
        return obj - Math.floor(obj) < 0.0000000001;
    }

    /**
     * Whole values get two decimals via "0.00", so 5.0 becomes "5.00"; other values use Double's
     * own text, so 5.25 stays "5.25".
     */
    private String getPrice(Double money) {
        DecimalFormat df = new DecimalFormat("0.00");
        return (isIntegerForDouble(money) ? df.format(money) : money) + "";
    }
}
