/*
 * Binds a plain list of text options, coloring the row at the state's position blue and the rest
 * dark, and reports taps with the text and position to the listener set through setOnClick.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class ComTaskPopAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mOnClick;

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView text = holder.getView(R.id.txt_content);
        text.setText(data);
        // state is dereferenced without a check, so this adapter must be given a non-null State. A
        // tap does not move the highlight here; it only notifies the listener.
        text.setTextColor(Color.parseColor(state.getPos() == position?"#5190FF":"#333333"));
        text.setOnClickListener(v -> {
            if (mOnClick != null){
                mOnClick.onClick(data,position);
            }
        });
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_com_task;
    }

    public void setOnClick(MyClickListener<String> onItemClick) {
        this.mOnClick = onItemClick;
    }
}
