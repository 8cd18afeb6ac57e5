/*
 * Lists SmallTalkData.Result values in the item_small layout, where isEnable chooses between two
 * container backgrounds and two text colours. The Context from the constructor resolves the
 * resources, and no click handling is set here.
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

public class SmallTalkAdapter3 extends MySimpleStateRvAdapter<SmallTalkData.Result> {
    /**
     * Used only to look up the drawables and colours for each bind.
     */
    private Context context;

    public SmallTalkAdapter3(Context context) {
        this.context = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_small;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SmallTalkData.Result result, State state) {
        LinearLayout ll = holder.getView(R.id.ll_item);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(result.getValue());
        // Both branches set the background and the text colour, so a recycled item always shows
        // the state of its current entry.
        if(result.isEnable()){
            ll.setBackground(context.getResources().getDrawable(R.drawable.bg_small6));
            tv_name.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            ll.setBackground(context.getResources().getDrawable(R.drawable.bg_small5));
            tv_name.setTextColor(context.getResources().getColor(R.color.bg_drawer));
        }
    }
}
