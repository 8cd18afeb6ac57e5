/*
 * Shows game zones as a list of names and colours the selected zone blue and the rest in the
 * content colour. The selected index is stored in the State as a string and parsed again on every
 * bind. Taps go to the listener from setOnClick with the zone and its position. The adapter does
 * not record the choice or refresh itself, so the caller has to update the State and notify.
 */
package com.ixdador.platform.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class ScreenAreaLeftAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean.ZoneListBean> {

    private MyClickListener<GameZoneServerListBean.ZoneListBean> mOnClick;
    private boolean LeftGravity;
    public ScreenAreaLeftAdapter (boolean isLeft){

        this.LeftGravity=isLeft;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameZoneServerListBean.ZoneListBean data, State state) {

        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        if (state !=null) {
            // The State's position string must parse as an integer, or Integer.parseInt throws
            // NumberFormatException during binding. For example, "2" highlights the third row.
            // With a null State the text keeps whatever colour the recycled view had.
            if (Integer.parseInt(state.getPostion()) == position) {
                tvName.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue));
            } else {
                tvName.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_content));
            }
        }
        // The label is the zone name, set after the colour, on every bind.
        tvName.setText(data.getZoneName());

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a listener the tap is dropped, so nothing outside learns of the choice.
                if (mOnClick == null){
                    return;
                }

                mOnClick.onClick(data,position);

            }
        });

    }

    public void setOnClick(MyClickListener<GameZoneServerListBean.ZoneListBean> mOnClick) {
        this.mOnClick = mOnClick;
    }
}
