/*
 * Lists SmallTalkData.Result values as chips in item_double_row_new_filter, where isEnable selects
 * one of two backgrounds and one of two text colours. The Context from the constructor resolves
 * these resources on each bind, and this adapter sets no click handling.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class SmallTalkAdapter2 extends MySimpleStateRvAdapter<SmallTalkData.Result> {
    /**
     * Used only to look up the drawables and colours for each bind.
     */
    private Context context;

    public SmallTalkAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_double_row_new_filter;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SmallTalkData.Result result, State state) {
        LinearLayout ll_item = holder.getView(R.id.item);
        TextView tv_name = holder.getView(R.id.tv_content);
        tv_name.setText(result.getValue());
        // Background and text colour change together, so either state fully overwrites what a
        // recycled view showed before.
        if(result.isEnable()){
            ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_talk1));
            tv_name.setTextColor(context.getResources().getColor(R.color.color_new_blue));
        }else{
            ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_talk2));
            tv_name.setTextColor(context.getResources().getColor(R.color.color_000));
        }
    }
}
