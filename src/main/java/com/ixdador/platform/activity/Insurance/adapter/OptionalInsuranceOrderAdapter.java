/*
 * Shows the insurable orders inside the details row. Each order shows its role, serial number and
 * rank, a check icon and a countdown to its last date. The check mark comes from the shared State
 * passed to handleData: only the row whose index equals the State's position is checked. Taps
 * report the order and its position, and the owner then moves the State and refreshes.
 */
package com.ixdador.platform.activity.Insurance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.Insurance.entity.OptionalInsuranceOrderBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.view.TimeTextView;

public class OptionalInsuranceOrderAdapter extends MySimpleStateRvAdapter<OptionalInsuranceOrderBean.ResultBean> {
    private MyClickListener<OptionalInsuranceOrderBean.ResultBean> mItemClick;
    private Context mContext;

    public OptionalInsuranceOrderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_optinsrance_order;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final OptionalInsuranceOrderBean.ResultBean data, State mCheckState) {


        // The position is the one at bind time; the owner stores it in the shared State to move
        // the check mark.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });

        holder.setText(R.id.txt_acount,"游戏角色："+data.getNActor());
        holder.setText(R.id.txt_sno,data.getSerialNo());
        holder.setText(R.id.txt_duan,"保障段位："+data.getRank());
        ImageView img= (ImageView) holder.getView(R.id.iv_check);
        int temp=R.mipmap.icon_gray_uncheck;
        // With no State, every row stays unchecked. With State position -1, no row index matches,
        // so no row is checked.
        if (mCheckState!=null){
            if(mCheckState.getPos()==position){
                temp=R.mipmap.icon_check_task;
            }
            img.setImageResource(temp);
        }else {
            img.setImageResource(R.mipmap.icon_gray_uncheck);
        }

        // The last date is converted to milliseconds by TimeUtil, and TimeTextView does the
        // counting down.
        long timeMill=TimeUtil.getTimeMill(data.getLastDate());
        TimeTextView timeTextView=(TimeTextView)holder.getView(R.id.txt_countdown);
        timeTextView.setTimes(timeMill);
    }

    /**
     * Formats only when the value exceeds 1000; smaller values leave the text unchanged.
     */
    private void setTime(TextView txt_times, long time) {


        if (time > 1000) {
            setTimeShow(time, txt_times);

        }
    }


    /**
     * Reads the value as seconds and shows one second less as hh:mm:ss, borrowing from minutes and
     * hours. Example: 3600 gives 1:00:00, so seconds become 59, minutes borrow to 59 and hours
     * drop to 0, which shows "00:59:59". Hours are not wrapped at 24, so 90000 shows "24:59:59".
     */
    private void setTimeShow(long serviceTime, TextView txt_times) {
        int hours = (int) (serviceTime / 3600);
        final long day = hours / 24;
        final int minutes = (int) (serviceTime / 60 % 60);
        final int seconds = (int) (serviceTime % 60);
        int seconds_new = seconds - 1;
        int minutes_new = minutes;
        int hours_new = hours;
        if (seconds_new < 0) {
            seconds_new = 59;
            minutes_new = minutes_new - 1;
            if (minutes_new < 0) {
                minutes_new = 59;
                hours_new = hours - 1;
            }
        }
        String hoursShow = hours_new < 10 ? "0" + hours_new : hours_new + "";
        String minutesShow = minutes_new < 10 ? "0" + minutes_new : minutes_new + "";
        String secondsShow = seconds_new < 10 ? "0" + seconds_new : seconds_new + "";
        String hint = "限时购买 ";
        txt_times.setText(hint + hoursShow + ":" + minutesShow + ":" + secondsShow);
    }

    public void setItemClick(MyClickListener<OptionalInsuranceOrderBean.ResultBean> itemClick) {
        mItemClick = itemClick;
    }

}
