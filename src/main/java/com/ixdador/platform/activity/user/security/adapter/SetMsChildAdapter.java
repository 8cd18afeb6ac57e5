/*
 * Binds SetMsEntity.ResultBean child settings into item_set_ms_child as a label and an on/off
 * image. A tap on the image flips the bean's open flag and then calls the listener with the bean
 * and its position. SetMsAdapter sets that listener when it builds a nested list.
 */
package com.ixdador.platform.activity.user.security.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.security.entity.SetMsEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class SetMsChildAdapter extends MySimpleStateRvAdapter<SetMsEntity.ResultBean> {
    private MyClickListener<SetMsEntity.ResultBean> mOnClick;

    @Override
    public void handleData(MyRvViewHolder holder, int i, SetMsEntity.ResultBean data, State state) {
        holder.setText(R.id.txt_state, data.getHead());
        ImageView btn_state = holder.getView(R.id.switch_button);
        btn_state.setImageResource(data.isOpen() ? R.mipmap.newms_set_ic3 : R.mipmap.newms_set_ic4);
        btn_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener set, a tap leaves the flag unchanged, so the state and the
                // callback are never out of step.
                if (mOnClick == null) {
                    return;
                }
                data.setOpen(!data.isOpen());
                mOnClick.onClick(data, i);
            }
        });
    }

    /**
     * Accepts null, which makes every switch in the list ignore taps.
     */
    public void setOnClick(MyClickListener<SetMsEntity.ResultBean> onClick) {
        mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_set_ms_child;
    }
}
