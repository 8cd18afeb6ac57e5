/*
 * Lists game roles, showing a one-character badge, the full role name, and its zone and server.
 * Each row has two tap targets with separate listeners.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.RoleData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class RoleAdapter extends MySimpleStateRvAdapter<RoleData.Result> {
    /**
     * clickListener receives taps on tv_send through setItemClick, and clickListener2 receives
     * taps on the name block through setItemClick2; a listener that is not set means its taps are
     * ignored.
     */
    MyClickListener clickListener;
    MyClickListener clickListener2;

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, int i, RoleData.Result result, State state) {
        TextView tv_name = myRvViewHolder.getView(R.id.tv_name);
        LinearLayout ll_js_name = myRvViewHolder.getView(R.id.ll_js_name);
        TextView tv_name2 = myRvViewHolder.getView(R.id.tv_name2);
        TextView tv_zone = myRvViewHolder.getView(R.id.tv_zone);
        TextView tv_send = myRvViewHolder.getView(R.id.tv_send);
        String nActor = result.getNActor();
        // The badge uses the first character of nActor, so the name needs at least one character
        // or substring throws.
        tv_name.setText(nActor.substring(0,1));
        tv_name2.setText(nActor);
        // Zone and server are joined with one space, e.g. zone "East" and server "3" give "East
        // 3".
        tv_zone.setText(result.getZone()+" "+result.getServer());
        tv_send.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClick(result,i);
            }
        });
        ll_js_name.setOnClickListener(view -> {
            if (clickListener2 != null) {
                clickListener2.onClick(result,i);
            }
        });
    }

    public void setItemClick(MyClickListener<RoleData.Result> mclick) {
        clickListener=mclick;
    }

    public void setItemClick2(MyClickListener<RoleData.Result> mclick) {
        clickListener2=mclick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_doublerow_js;
    }
}
