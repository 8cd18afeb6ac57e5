/*
 * Binds each address entry into an item_address row. The default tag shows only when isDefault is
 * 1, name, phone and address fill their text views, and the edit area passes the entry and its
 * position to the listener set through setListener.
 */
package com.ixdador.platform.activity.integral.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.entity.AddressEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Fastclick;

public class AddressAdapter extends MySimpleStateRvAdapter<AddressEntity.ResultDTO> {


    /**
     * Must be set through setListener before any edit area is clicked, because the click handler
     * calls it directly.
     */
    private MyClickListener<AddressEntity.ResultDTO> listener;

    public void setListener(MyClickListener<AddressEntity.ResultDTO> listener) {
        this.listener = listener;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AddressEntity.ResultDTO data, State state) {
        TextView tvDefault = (TextView) holder.getView(R.id.tv_default);
        tvDefault.setVisibility(data.getIsDefault() == 1 ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_name, data.getName());
        holder.setText(R.id.tv_phone, data.getPhone());
        holder.setText(R.id.tv_ads, data.getAddress());
        // The lambda captures this row's data and position at bind time, so when a recycled row is
        // bound again its handler is replaced with one for the new entry.
        holder.getView(R.id.ll_edit).setOnClickListener(v -> {
            if (Fastclick.isFastClick()) {                          //监听响应时防止误触
                // The listener is reached only when Fastclick.isFastClick() returns true.
                listener.onClick(data, position);
            }
        });

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_address;
    }

}
