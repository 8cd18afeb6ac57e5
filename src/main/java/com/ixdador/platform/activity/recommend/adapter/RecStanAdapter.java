/*
 * Binds SecTaskEntity rows into one layout that holds two alternative blocks. Item type 2 shows a
 * centred header block. Any other type shows a head/condition block whose divider lines and
 * condition colour depend on the data.
 */
package com.ixdador.platform.activity.recommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.dllevle.entity.SecTaskEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class RecStanAdapter extends MySimpleStateRvAdapter<SecTaskEntity> {

    private Context mContext;

    public RecStanAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SecTaskEntity data, State state) {
        int type = data.getItemType();
        RelativeLayout item1 = (RelativeLayout) holder.getView(R.id.item1);
        RelativeLayout item2 = (RelativeLayout) holder.getView(R.id.item2);
        // Both blocks are switched on every bind, because a recycled row may still carry the other
        // type's visibility.
        if(type == 2){
            item2.setVisibility(View.VISIBLE);
            item1.setVisibility(View.GONE);
            holder.setText(R.id.txt_center,data.getHeadStr());
        }else {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
            // line1 shows only for type 0 and line2 only for type 1. Any other type except 2 hides
            // both lines.
            holder.setViewVisibleGone(R.id.line1,type == 0);
            holder.setViewVisibleGone(R.id.line2,type == 1);
            holder.setText(R.id.txt_head,data.getHeadStr());
            TextView txt_tip = (TextView) holder.getView(R.id.txt_condition);
            txt_tip.setText(data.getEndStr());
            // The condition text turns green when it equals "已达标" (target reached) and dark grey
            // otherwise. The colour is set on every bind, so a recycled green row does not keep
            // green for a different value.
            txt_tip.setTextColor(Color.parseColor(data.getEndStr().equals("已达标") ? "#25B00E" : "#333333"));
        }
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_sec_task;
    }
}
