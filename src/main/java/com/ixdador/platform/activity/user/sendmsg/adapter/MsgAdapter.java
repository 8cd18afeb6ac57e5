/*
 * Binds a list of plain strings into rows of the item_msg_content layout, putting each string in
 * the tv_head view and passing taps on the row's item container, with that string and its
 * position, to a listener set through setOnClick.
 */
package com.ixdador.platform.activity.user.sendmsg.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class MsgAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mOnClick;

    @Override
    public void handleData(MyRvViewHolder holder, int position, final String data, State state) {
        holder.setText(R.id.tv_head,data);
        LinearLayout  item=holder.getView(R.id.item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnClick is read when the tap happens, not when the row is bound, so a listener
                // set after rows are already shown still receives their taps.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<String> onClick) {
        this.mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_msg_content;
    }
}
