/*
 * Lists SmallTalkData.Result values in the item_setting_double tile, giving enabled entries the
 * selected background and all others the unselected one. Text colour is left to the layout, and
 * this adapter sets no click handling.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class SmallTalkAdapter extends MySimpleStateRvAdapter<SmallTalkData.Result> {

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_setting_double;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SmallTalkData.Result result, State state) {
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        TextView tv_name = holder.getView(R.id.tv1);
        tv_name.setText(result.getValue());
        // Both branches set a background, so a recycled tile is redrawn for its current entry.
        if(result.isEnable()){
            ll_item.setBackgroundResource(R.drawable.item_setting_select);
        }else{
            ll_item.setBackgroundResource(R.drawable.item_setting_unselect);
        }
    }
}
