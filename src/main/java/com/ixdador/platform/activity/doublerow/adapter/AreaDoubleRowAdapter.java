/*
 * Binds game server entries into a selectable list. A row is marked selected when its code equals
 * the position string held in State. Taps are forwarded to the listener registered with setMclick.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

/**
  * 大区适配器
 */
public class AreaDoubleRowAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean.ZoneListBean.ServerListBean> {
    /**
     * Must be set through setMclick before any row is tapped, because onClick calls it without a
     * null check.
     */
    MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> clickListener;



    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, GameZoneServerListBean.ZoneListBean.ServerListBean item, State state) {
        LinearLayout linearLayout = viewHolder.getView(R.id.item);
        TextView title = viewHolder.getView(R.id.tv_content);

        title.setText(item.getServerName());
        title.setEnabled(true);
        linearLayout.setEnabled(true);
        // Selection is decided by comparing State's position string with the server code, not by
        // the adapter index. This means only rows whose code matches are highlighted.
        if (state.getPostion().equals(item.getCode())) {
            title.setSelected(true);
            linearLayout.setSelected(true);
        } else {
            title.setSelected(false);
            linearLayout.setSelected(false);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not change any selection itself. The listener has to update
                // State and refresh the list for the highlight to move.
                clickListener.onClick(item,position);
            }
        });

    }
    public void setMclick(MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> myClickListener){
        this.clickListener = myClickListener;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_area_double_row;
    }
}
