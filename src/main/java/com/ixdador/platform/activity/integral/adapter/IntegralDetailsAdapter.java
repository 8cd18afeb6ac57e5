/*
 * Binds each record entry into an item_integral_deatils row, showing memo, amount, creation time
 * and expiry time, and colouring the amount text by the record's type.
 */
package com.ixdador.platform.activity.integral.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.entity.IntegralDeailsEntiy;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class IntegralDetailsAdapter extends MySimpleStateRvAdapter<IntegralDeailsEntiy.ResultDTO> {


    @Override
    public void handleData(MyRvViewHolder holder, int position, IntegralDeailsEntiy.ResultDTO data, State state) {
        TextView tvHead = (TextView) holder.getView(R.id.tv_head);
        TextView tvHeadTime = (TextView) holder.getView(R.id.tv_head_time);
        TextView tvGrades = (TextView) holder.getView(R.id.tv_grades);
        TextView tvEndTime = (TextView) holder.getView(R.id.tv_end_time);


        tvHead.setText(data.getMemo());
        // Appending an empty string turns the numeric value into text, e.g. 5 is shown as "5".
        tvGrades.setText(data.getNumber() + "");
        tvHeadTime.setText(data.getCreateDate());
        tvEndTime.setText(data.getExpireTime());

        // Type 0 and type 1 each get their own colour, and any other value, including negatives,
        // falls to the last branch. The empty start value is always replaced before parseColor
        // reads it.
        String color = "";
        if (data.getType() == 0) {
            color = "#333333";
        } else if (data.getType() == 1) {
            color = "#FF6637";
        } else {
            color = "#00A400";
        }
        tvGrades.setTextColor(Color.parseColor(color));


    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_integral_deatils;
    }

}
