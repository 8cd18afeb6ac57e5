/*
 * Binds MoneyChangeBean2.ResultBean balance changes to item_funddetails2 rows grouped into monthly
 * cards. The isShowMonth and isIsbub flags choose the card background and divider lines. The sign
 * of the change amount picks the tag drawable, the amount colour and a leading plus sign. The
 * change date is reformatted into a month, day and hour:minute label, and an optional memo line is
 * shown under the amount. Nothing here catches parsing errors, so an amount or date in an
 * unexpected form throws out of handleData. Taps go to the listener set through setOnClick.
 */
package com.ixdador.platform.activity.user.funmanagement.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.funmanagement.entity.MoneyChangeBean2;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class FunDetailsAdapter2  extends MySimpleStateRvAdapter<MoneyChangeBean2.ResultBean> {

    private MyClickListener<MoneyChangeBean2.ResultBean> mOnClick;
    /**
     * Supplies the colours and drawables used when binding rows.
     */
    private final Context mContext;

    public FunDetailsAdapter2(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, MoneyChangeBean2.ResultBean data, State state) {
        RelativeLayout rl_item=(RelativeLayout)holder.getView(R.id.rl_item);
        TextView tv_type=(TextView) holder.getView(R.id.tv_type);
        TextView tv_content=(TextView) holder.getView(R.id.tv_content);
        TextView tv_time=(TextView) holder.getView(R.id.tv_time);
        TextView tv_money=(TextView)holder.getView(R.id.tv_money);
        TextView tv_money_content=(TextView)holder.getView(R.id.tv_money_content);
        RelativeLayout bgLayout = (RelativeLayout) holder.getView(R.id.bgLayout);
        // Every bind starts from a white colour, so a recycled row drops any card drawable from
        // its previous record.
        bgLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        View line1=holder.getView(R.id.linew1);
        View line2=holder.getView(R.id.linew2);
        View line3=holder.getView(R.id.linew3);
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

        tv_type.setText(data.getMoneyType());
        // The amount string must parse as a double, or this throws. A negative value such as
        // "-5.00" is shown as it stands with the blue tag and dark text. Zero or positive, such as
        // "12", becomes "+12" with the red tag and red text.
        if (Double.parseDouble(data.getChangeBal())<0) {
            tv_money.setText(""+data.getChangeBal());
            tv_type.setBackground(mContext.getResources().getDrawable(R.drawable.yuan_blue));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.color_1A1A1A));
        }else {
            tv_money.setText("+"+data.getChangeBal());
            tv_type.setBackground(mContext.getResources().getDrawable(R.drawable.yuan_red));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.color_EC3A30));
        }

        tv_content.setText(data.getMoneyName());
        // The change date must hold a space, dashes in the date and colons in the time. Only hours
        // and minutes are kept, so "18:07:42" becomes "18:07".
        String date = data.getChangeDate().split(" ")[0];
        String time_=data.getChangeDate().split(" ")[1];
        String time=time_.split(":")[0]+":"+time_.split(":")[1];

        // drop leading zeros of month and day
        String month=date.split("-")[1];
        String day=date.split("-")[2];
        // Month and day need at least two characters each. For example, "03" and "09" give "3月9日",
        // while "12" and "25" keep both digits.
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

        // An empty memo uses INVISIBLE rather than GONE, so the row keeps its height. The memo
        // must not be null, since equals is called on it.
        if (data.getMemo().equals("")){
            tv_money_content.setVisibility(View.INVISIBLE);
        }else{
            tv_money_content.setVisibility(View.VISIBLE);
            tv_money_content.setText(data.getMemo());
        }
        rl_item.setOnClickListener(v -> {
            if (null == mOnClick)
                return;

            // Hands over the record and the position this row was bound at.
            mOnClick.onClick(data, position);
        });
    }

    public void setOnClick(MyClickListener<MoneyChangeBean2.ResultBean> onClick) {
        this.mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_funddetails2;
    }
}
