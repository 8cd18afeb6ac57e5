/*
 * Shows the servers of one game zone as a list of names and colours the selected server blue and
 * the rest in the content colour. The selected index comes from the State as a string and is
 * parsed on every bind. Taps only report the server and its position to the listener from
 * setOnClick. Updating the State and refreshing are left to the caller.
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

public class ScreenAreaRightAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean.ZoneListBean.ServerListBean> {

    private MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameZoneServerListBean.ZoneListBean.ServerListBean data, State state) {

        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        if (state !=null) {
            // The State's position must be a numeric string, or binding throws
            // NumberFormatException. For example, "0" marks the first server. A null State leaves
            // the colour from the recycled view.
            if (Integer.parseInt(state.getPostion()) == position) {
                tvName.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue));
            } else {
                tvName.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_content));
            }
        }

        // The label is the server name, set on every bind.
        tvName.setText(data.getServerName());

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no listener set the tap does nothing.
                if (mOnClick == null){
                    return;
                }


                mOnClick.onClick(data,position);

            }
        });

    }

    public void setOnClick(MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> mOnClick) {
        this.mOnClick = mOnClick;
    }
}
