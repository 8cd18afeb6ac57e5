/*
 * Binds a list of selectable options. Each row shows the item's name and is drawn as selected or
 * unselected from the item's check flag. A tap on an unselected row passes the item and its
 * position to the listener registered through setItemClick. Nothing here changes the check flag,
 * so the selection only moves if the listener changes the data and the list is refreshed.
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

public class ModeAdapter extends MySimpleStateRvAdapter<DoubleData> {
    private Context context;

    MyClickListener clickListener;

    public ModeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_setting_double;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, DoubleData data, State state) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_item);
        TextView tvName = (TextView) holder.getView(R.id.tv1);
        tvName.setText(data.getName());
        if (data.isCheck()) {
            layout.setBackgroundResource(R.drawable.item_setting_select);
            tvName.setTextColor(ContextCompat.getColor(context, R.color.color_5190FF));
        } else {
            layout.setBackgroundResource(R.drawable.item_setting_unselect);
            tvName.setTextColor(ContextCompat.getColor(context, R.color.color_333));
        }
        // The listener field is read when the row is tapped rather than when it is bound, so a
        // listener set after binding still takes effect. Taps on the checked row, and taps made
        // while no listener is set, do nothing.
        layout.setOnClickListener(v -> {
                    if (data.isCheck()) {
                        return;
                    }
                    if (clickListener != null)
                        clickListener.onClick(data, position);
                }
        );
    }

    public void setItemClick(MyClickListener<DoubleData> clickListener) {
        this.clickListener = clickListener;
    }
}
