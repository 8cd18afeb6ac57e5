/*
 * Shows a list of named options, highlighting the checked ones, and reports a tap on an unchecked
 * row to the listener set through setItemClick.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.DoubleData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class PeopleAdapter extends MySimpleStateRvAdapter<DoubleData> {
    MyClickListener clickListener;
    /**
     * Needed to resolve the text colours through ContextCompat.
     */
    private Context context;

    public PeopleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, int i, DoubleData doubleData, State state) {
        LinearLayout LlItem = myRvViewHolder.getView(R.id.ll_item);
        TextView tv1 = myRvViewHolder.getView(R.id.tv1);
        tv1.setText(doubleData.getName());
        // Both branches set the background and the colour, so a recycled row never keeps the
        // previous item's highlight.
        if (doubleData.isCheck()) {
            LlItem.setBackgroundResource(R.drawable.item_setting_select);
            tv1.setTextColor(ContextCompat.getColor(context, R.color.color_5190FF));
        } else {
            LlItem.setBackgroundResource(R.drawable.item_setting_unselect);
            tv1.setTextColor(ContextCompat.getColor(context, R.color.color_333));
        }

        LlItem.setOnClickListener(view -> {
            // Taps on a checked row are dropped. The adapter never changes isCheck itself, so a
            // new highlight appears only after the data is updated and the row is rebound.
            if (doubleData.isCheck()) {
                return;
            }
            if (clickListener != null) {
                clickListener.onClick(doubleData, i);
            }
        });
    }

    public void setItemClick(MyClickListener<DoubleData> mclick) {
        this.clickListener = mclick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_setting_double;
    }
}
