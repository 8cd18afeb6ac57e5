/*
 * Lists SmallTalkData.Result values in item_small_new and styles the text view itself, not a
 * container, from the isIsselect flag rather than isEnable. A selected entry gets one background
 * with white text, and any other entry gets a second background with dark text.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class SmallTalkAdapter4 extends MySimpleStateRvAdapter<SmallTalkData.Result> {
    /**
     * Used only to look up the drawables and colours for each bind.
     */
    private Context context;

    public SmallTalkAdapter4(Context context) {
        this.context = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_small_new;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SmallTalkData.Result result, State state) {
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(result.getValue());
        // Selection is read from isIsselect; both branches set the background and the colour, so
        // recycled views are fully restyled.
        if(result.isIsselect()){
            tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_new_dlt_bg4));
            tv_name.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_new_dlt_bg3));
            tv_name.setTextColor(context.getResources().getColor(R.color.color_333));
        }
    }
}
