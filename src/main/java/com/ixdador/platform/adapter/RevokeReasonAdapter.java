/*
 * Lists revoke reasons as rows with checkboxes. The checked row is the one whose position matches
 * the position string held in the shared State. A tap only forwards the reason and its position to
 * the listener set by setKeyWordClick. It changes neither the State nor the display, so the caller
 * must update the State and notify the adapter for the check to move.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.Reasons;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class RevokeReasonAdapter extends MySimpleStateRvAdapter<Reasons> {

    private Context mContext;

    public RevokeReasonAdapter(Context context) {
        this.mContext = context;
    }

    private MyClickListener<Reasons> mKeyWordClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_revoke_reason;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Reasons data, State state) {

        final CheckBox check = (CheckBox) holder.getView(R.id.check);

        // The match is by string, so position 3 is checked only when the State holds "3". With a
        // null State the checkbox is left untouched and a recycled row can keep an old mark.
        if (state != null) {
            if (state.getPostion().equals("" + String.valueOf(position))) {
                check.setChecked(true);
            } else {
                check.setChecked(false);
            }
        }

        // The row label is the reason's key.
        holder.setText(R.id.tv_reason,data.getKey());

        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (mKeyWordClick != null) {
                    mKeyWordClick.onClick(data,position);
                }
            }
        });
    }


    public void setKeyWordClick(MyClickListener<Reasons> mKeyWordClick) {
        this.mKeyWordClick = mKeyWordClick;
    }
}
