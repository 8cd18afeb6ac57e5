/*
 * Renders filter options as tags whose background and text color follow each item's selected flag.
 * Taps go to the listener set through setMclick.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.NewDoubleRowFilter;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class ContentDoubleRowWzAdapter extends MySimpleStateRvAdapter<NewDoubleRowFilter> {
    MyClickListener<NewDoubleRowFilter> clickListener;


    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, NewDoubleRowFilter item, State state) {
        LinearLayout linearLayout = viewHolder.getView(R.id.item);
        TextView title = viewHolder.getView(R.id.tv_content);
        title.setText(item.getName());
        // Selected items use the blue drawable and text color #5190FF, and unselected items use
        // the grey drawable and #333333.
        if (item.isSelected()) {
            linearLayout.setBackgroundResource(R.drawable.bg_is_price_select1);
            title.setTextColor(Color.parseColor("#5190FF"));
        } else {
            linearLayout.setBackgroundResource(R.drawable.bg_is_price_select0);
            title.setTextColor(Color.parseColor("#333333"));
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is not changed here, so the listener must update isSelected and refresh
                // for the colors to change. The listener must be set before any tap, since it is
                // called without a null check.
                clickListener.onClick(item,position);
            }
        });

    }
    public void setMclick(MyClickListener<NewDoubleRowFilter> myClickListener){
        this.clickListener = myClickListener;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_double_row_new_wz_filter;
    }
}
