/*
 * Lists preset quick-message strings, and tapping a row's text reports that string and its
 * position to the listener set with setMyOnlickClick.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class QuickMsAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> MyOnlickClick;
    private Activity mContext;

    public QuickMsAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final String s, State state) {
        holder.setText(R.id.txt_ms, s);
        holder.getView(R.id.txt_ms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the click happens rather than when the row is
                // bound, so a listener set later still applies to rows already on screen.
                MyOnlickClick.onClick(s, position);
            }
        });

    }

    public void setMyOnlickClick(MyClickListener<String> onlickClick) {
        MyOnlickClick = onlickClick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_quick_ms;
    }

}
