/*
 * Binds FrozenBean2.Result freeze records to item_funddetails3 rows grouped into cards by month.
 * Each row gets a status-coloured type tag, the money name, the frozen amount and a time label
 * built from the freeze date. The isShowMonth and isIsbub flags of a record choose the card
 * background and which of the three divider lines appear. Every bind first resets the background
 * and the third line, so recycled rows start from a known state. The date parsing expects a
 * complete date and time, and because nothing here catches errors, a malformed value throws out of
 * handleData. Taps are forwarded to the listener from setOnClick.
 */
package com.ixdador.platform.activity.user.funmanagement.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.funmanagement.entity.FrozenBean2;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;

import java.text.DecimalFormat;

public class FrozenDetailsAdapter2 extends MySimpleStateRvAdapter<FrozenBean2.Result> {
    private MyClickListener<FrozenBean2.Result> mOnClick;
    /**
     * 冻结类型 FrozinType
     */
    String[] FreezeType = {"代练预付款", "订单保证金", "效率保证金", "提现", "订单补款", "高级代练认证保证金", "陪练认证保证金", "其它", "托管订单预付款", "托管订单补款", "托管服务费", "人寿保险预付款"};
    /**
     * 账变类型 MoneyStatus
     */
    String[] Status = {"冻结","解冻", "提现"};

    private final Util util = Util.getInstance();
    /**
     * Context used to load colours and drawables for the row.
     */
    private final Context mContext;

    public FrozenDetailsAdapter2(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, FrozenBean2.Result data, State state) {
        RelativeLayout rl_item=(RelativeLayout)holder.getView(R.id.rl_item);
        TextView tv_type=(TextView) holder.getView(R.id.tv_type);
        TextView tv_content=(TextView) holder.getView(R.id.tv_content);
        TextView tv_time=(TextView) holder.getView(R.id.tv_time);
        TextView tv_money=(TextView)holder.getView(R.id.tv_money);
        RelativeLayout bgLayout = (RelativeLayout) holder.getView(R.id.bgLayout);
        // Resets the row to a plain white colour on every bind. The branches below replace this
        // with a drawable only in some cases, and otherwise it stays white.
        bgLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        View line1=holder.getView(R.id.linew1);
        View line2=holder.getView(R.id.linew2);
        View line3=holder.getView(R.id.linew3);
        // The third line is hidden by default, and only the isIsbub branches turn it back on.
        line3.setVisibility(View.GONE);
        if (data.isShowMonth()) {
            holder.setViewVisibleGone(R.id.tv_month, true);
            holder.setText(R.id.tv_month, data.getMonth());

            if (data.isIsbub()) {
                bgLayout.setBackgroundResource(R.drawable.bg_funapp_content);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
            }else {
                bgLayout.setBackgroundResource(R.drawable.bg_funapp_top);
                line2.setVisibility(View.VISIBLE);
            }
            line1.setVisibility(View.VISIBLE);
        } else {
            holder.setViewVisibleGone(R.id.tv_month, false);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            if (data.isIsbub()) {
                line2.setVisibility(View.VISIBLE);
                bgLayout.setBackgroundResource(R.drawable.bg_funapp_botoom);
                line3.setVisibility(View.VISIBLE);
            }

        }

        // Status 11 and status 10 choose different tag drawables. Any other code leaves the tag
        // background as the recycled view already had it.
        if (data.getStatus()==11){
            tv_type.setBackground(mContext.getResources().getDrawable(R.drawable.yuan_red2));
        }else if(data.getStatus()==10){
            tv_type.setBackground(mContext.getResources().getDrawable(R.drawable.yuan_red));
        }
        tv_type.setText(data.getMoneyType());
        tv_content.setText(data.getMoneyName());
        // The amount is written unformatted via String.valueOf.
        tv_money.setText(String.valueOf(data.getFreezeBal()));
        // Needs the form "date time": the date with dashes and the time with colons. The time
        // keeps only hours and minutes, so "09:30:15" becomes "09:30".
        String date = data.getFreezeDate().split(" ")[0];
        String time_=data.getFreezeDate().split(" ")[1];
        String time=time_.split(":")[0]+":"+time_.split(":")[1];

        // drop leading zeros of month and day
        String month=date.split("-")[1];
        String day=date.split("-")[2];
        // Month and day must each have at least two characters, or substring(1,2) throws. For
        // example, month "03" and day "12" give "3月12日", while "11" and "05" give "11月5日".
        String month_1=month.substring(0,1);
        String month_2=month.substring(1,2);
        String day_1=day.substring(0,1);
        String day_2=day.substring(1,2);
        String time_all="";
        if(month_1.equals("0")){
            time_all=month_2+"月";
        }else{
            time_all=month+"月";
        }
        if(day_1.equals("0")){
            time_all+=day_2+"日";
        }else{
            time_all+=day+"日";
        }
        tv_time.setText(time_all+" "+time);

        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mOnClick) return;

                // Sends the record and the position captured when the row was bound.
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<FrozenBean2.Result> onClick) {
        this.mOnClick = onClick;
    }

    /**
     * 判断double是否为整数
     */
    public static boolean isIntegerForDouble(double x) {
        // Returns true when the fractional part of x is under 1e-10. For example, 7.0 is true and
        // 7.25 is false.
        return x - Math.floor(x) < 0.0000000001;
    }

    private String getPrice(Double price) {
        DecimalFormat df = new DecimalFormat("#.00");
        return (isIntegerForDouble(price) ? df.format(price) : price + "");
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_funddetails3;
    }


}
