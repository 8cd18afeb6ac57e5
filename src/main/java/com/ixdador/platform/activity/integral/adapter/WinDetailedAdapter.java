/*
 * Binds each entry into an item_windetailed row with its name and creation time. It then lets
 * setEndBtn choose, from the entry's status, whether the action button, the end label or neither
 * is shown. Clicks on the action button go, with the entry and its position, to the listener set
 * through setListener.
 */
package com.ixdador.platform.activity.integral.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.entity.WinDetailedEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class WinDetailedAdapter extends MySimpleStateRvAdapter<WinDetailedEntity.ResultDTO> {


    private MyClickListener<WinDetailedEntity.ResultDTO> listener;

    public void setListener(MyClickListener<WinDetailedEntity.ResultDTO> listener) {
        this.listener = listener;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, WinDetailedEntity.ResultDTO data, State state) {
        holder.setText(R.id.tv_title, data.getName());
        holder.setText(R.id.tv_time, data.getCreateDate());
        int type = data.getStatus();
        TextView tvGet = (TextView) holder.getView(R.id.tv_get);
        TextView tvEnd = (TextView) holder.getView(R.id.tv_end);
        setEndBtn(type, tvGet, tvEnd);
        // The handler is attached for every status but fires only while tvGet is visible, which is
        // status 0 or 1. The listener therefore also receives status-0 rows and must check the
        // status itself if that matters.
        tvGet.setOnClickListener(v -> {
            listener.onClick(data, position);
        });

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_windetailed;
    }

    /**
     * Status 0 and 1 show tvGet with a rounded fill and a label that differ by status, status 2
     * shows only tvEnd, and any other value hides both. Both visibilities are set in every case,
     * so a recycled row never keeps its previous state.
     */
    private void setEndBtn(int type, TextView tvGet, TextView tvEnd) {
        if (type == 0 || type == 1) {
            // A new drawable is built on each call, with the 14dp corner radius converted to
            // pixels by Util.floatDip2px.
            tvGet.setBackground(new DrawableCreator.Builder().
                    setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 14)).
                    setSolidColor(Color.parseColor(type == 0 ? "#CCCCCC" : "#FF4B44")).
                    build());
            tvGet.setText(type == 0 ? "已过期" : "领取");
            tvEnd.setVisibility(View.GONE);
            tvGet.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tvGet.setVisibility(View.GONE);
            tvEnd.setVisibility(View.VISIBLE);
        } else {
            tvEnd.setVisibility(View.GONE);
            tvGet.setVisibility(View.GONE);
        }
    }

}
