/*
 * Shows DoubleData options as a grid of tags. Checked items get the selected background and a blue
 * text color, and the others are grey. Taps are passed to the listener set through setItemClick.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.DoubleData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class AskAdapter extends MySimpleStateRvAdapter<DoubleData> {
    MyClickListener clickListener;
private Context context;
    /**
     * The context is kept only to resolve the text colors in handleData.
     */
    public AskAdapter(Context c){
        context = c;

    }
    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, DoubleData item, State state) {
        LinearLayout linearLayout = viewHolder.getView(R.id.ll_item);
        TextView textView = viewHolder.getView(R.id.tv1);
        textView.setText(item.getName());
        // The look is driven entirely by the item's check flag, so toggling must happen in the
        // listener, followed by a refresh.
        if(item.isCheck()){
            linearLayout.setBackgroundResource(R.drawable.item_setting_select);
            textView.setTextColor(ContextCompat.getColor(context,R.color.color_5190FF));
        }else{
            linearLayout.setBackgroundResource(R.drawable.item_setting_unselect);
            textView.setTextColor(ContextCompat.getColor(context,R.color.color_333));
        }
        // Unlike the other row adapters, a tap is dropped when no listener has been registered.
        linearLayout.setOnClickListener(view ->{ if (clickListener!=null) clickListener.onClick(item,position);});
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_setting_double;
    }

    public void setItemClick(MyClickListener<DoubleData> myClickListener){
        this.clickListener = myClickListener;
    }

}
