/*
 * Renders DoubleData choices as tiles in item_setting_double, using isCheck to pick the selected
 * or unselected background and text colour. A tap passes the item and its bind-time position to
 * the listener from setItemClick. Nothing here flips isCheck, so the caller changes the data and
 * refreshes the list to move the selection.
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

public class WayAdapter extends MySimpleStateRvAdapter<DoubleData> {
    /**
     * Needed to resolve colour resources through ContextCompat.
     */
    private Context context;
    MyClickListener clickListener;

    public WayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_setting_double;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, DoubleData data, State state) {
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        TextView tv_name = holder.getView(R.id.tv1);
        tv_name.setText(data.getName());
        // Each branch sets both the background and the colour, so a recycled tile does not carry
        // over the other state.
        if(data.isCheck()){
            ll_item.setBackgroundResource(R.drawable.item_setting_select);
            tv_name.setTextColor(ContextCompat.getColor(context,R.color.color_5190FF));
        }else{
            ll_item.setBackgroundResource(R.drawable.item_setting_unselect);
            tv_name.setTextColor(ContextCompat.getColor(context,R.color.color_333));
        }
        ll_item.setOnClickListener((v) -> {
            // Taps are ignored while no listener is set; the lambda reads the field when tapped,
            // so a later setItemClick takes effect on rows already bound.
            if(null != clickListener){
                clickListener.onClick(data,position);
            }
        });
    }
    //添加点击事件的方法
    public void setItemClick(MyClickListener<DoubleData> listener){
        clickListener = listener;
    }
}
