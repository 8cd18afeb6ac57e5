/*
 * Binds each item_super_rp row from its list position alone and forwards taps on the row content
 * to an optional listener. The state badge and the money label depend only on whether the position
 * is even or odd. The bound string itself is shown nowhere and is only handed back through the
 * click callback.
 */
package com.ixdador.platform.activity.share.adapter;

import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class SuperRpAdapter extends MySimpleStateRvAdapter<String> {
    /**
     * Read when the row is tapped, not when it is bound, so a listener set after binding still
     * receives clicks; while it is null, taps do nothing.
     */
    private MyClickListener<String> mPayClick;

    @Override
    public void handleData(MyRvViewHolder holder, int i, String data, State state) {
       if(i%2==0){
           holder.setViewVisibleGone(R.id.tv_state,false);
       } else {
           holder.setViewVisibleGone(R.id.tv_state,true);
       }
        // The modulo binds tighter and int addition runs before concatenation, so position 4 gives
        // 50 + 1 = 51 and shows "51元".
        if(i%2==0){
            holder.setText(R.id.tv_money, 50 + i%3 + "元");
        }

        // Odd rows add the whole position instead: position 3 gives 50 + 3 and shows "53元".
        if(i%2!=0) {
            holder.setText(R.id.tv_money, 50 + i + "元");
        }

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick != null){
                    mPayClick.onClick(data, i);
                }
            }
        });
    }
    public void setPayClick(MyClickListener<String> mPayClick){
        this.mPayClick = mPayClick;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_super_rp;
    }
}
