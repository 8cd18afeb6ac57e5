/*
 * Binds a help-center list of child topics by title. A tap on a row goes to the listener from
 * setItemClick with the topic and its adapter position.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.content.Context;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.HelpCenterBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class HcListAdapter extends MySimpleStateRvAdapter<HelpCenterBean.Children> {

    private Context mContext;

    private MyClickListener<HelpCenterBean.Children> ItemClick;

    public void setItemClick(MyClickListener<HelpCenterBean.Children> itemClick) {
        ItemClick = itemClick;
    }

    public HcListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final HelpCenterBean.Children data, State state) {
        holder.setText(R.id.tv_head,data.getTitle());
        // Taps go through an OnMultiClickListener built with 1000, so the listener is reached only
        // when that class invokes onMultiClick. A null listener ends the handler early.
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if(ItemClick==null){
                    return;
                }
                ItemClick.onClick(data,position);
            }
        });

    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_hclist;
    }
}
