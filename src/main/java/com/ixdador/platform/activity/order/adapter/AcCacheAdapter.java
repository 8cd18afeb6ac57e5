/*
 * Lists RelsDeatilsAcCache entries, showing each entry's value in tv_item. Two separate listeners
 * handle taps. A tap on the ll_delete area goes to the one set by setItemClick, and a tap on the
 * text goes to the one set by setItemClick2. The base class is MySimpleRvAdapter, whose handleData
 * gets no State argument.
 */
package com.ixdador.platform.activity.order.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleRvAdapter;
import com.ixdador.platform.bean.RelsDeatilsAcCache;
import com.ixdador.platform.listener.MyClickListener;

public class AcCacheAdapter extends MySimpleRvAdapter<RelsDeatilsAcCache> {
    private MyClickListener<RelsDeatilsAcCache> mOnClick;
    private MyClickListener<RelsDeatilsAcCache> mOnClick2;

    public AcCacheAdapter() {
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_cache;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RelsDeatilsAcCache data) {
        TextView tvItem = holder.getView(R.id.tv_item);
        LinearLayout llDelete = holder.getView(R.id.ll_delete);

        tvItem.setText(data.getValue());

        // The listener field is read when the tap happens, and an unset listener makes the tap do
        // nothing.
        llDelete.setOnClickListener(v -> {
            if (mOnClick != null) {
                mOnClick.onClick(data, position);
            }
        });
        // Taps on the text go to mOnClick2, so they are kept apart from taps on the delete area.
        tvItem.setOnClickListener(v -> {
            if (mOnClick2 != null) {
                mOnClick2.onClick(data, position);
            }
        });
    }

    public void setItemClick(MyClickListener<RelsDeatilsAcCache> mOnClick) {
        this.mOnClick = mOnClick;
    }

    public void setItemClick2(MyClickListener<RelsDeatilsAcCache> mOnClick2) {
        this.mOnClick2 = mOnClick2;
    }
}
