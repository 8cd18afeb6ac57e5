/*
 * Fills each row with a 1-based sequence number and an amount derived from the row position alone.
 */
package com.ixdador.platform.activity.share.adapter;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class RpRecordAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mPayClick;

    @Override
    public int layoutId(int i) {
        return R.layout.item_rp_record;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        // Even positions show position mod 3 plus 50 and odd ones position plus 50, so position 4
        // gives 51元 and position 3 gives 53元.
        if (position % 2 == 0) {
            holder.setText(R.id.tv_money, position % 3 + 50 + "元");
        }
        if (position % 2 != 0) {
            holder.setText(R.id.tv_money, position + 50 + "元");
        }
        holder.setText(R.id.tv_sequence, position + 1 + "");
    }

    public void setPayClick(MyClickListener<String> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
