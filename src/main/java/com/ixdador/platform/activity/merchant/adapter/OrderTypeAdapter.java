/*
 * Draws each order type as a pill whose look comes from the model's own isCheck flag rather than
 * from the shared State. A change in selection shows only after those flags change and the row is
 * bound again. This adapter sets no click listener of its own.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.OrderType;
import com.ixdador.platform.entity.State;

public class OrderTypeAdapter extends MySimpleStateRvAdapter<OrderType> {
    private Context context;

    public OrderTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_quote;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderType model, State state) {
        TextView tv_item = (TextView) holder.getView(R.id.tv_item);
        // Checked items get bg_blue_60 with white text, and all others get bg_gary_60 with the
        // FF56 colour. Both properties are set in each branch, so a recycled view never keeps the
        // old look.
        if (model.isCheck()) {
            tv_item.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_60));
            tv_item.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_item.setBackground(context.getResources().getDrawable(R.drawable.bg_gary_60));
            tv_item.setTextColor(context.getResources().getColor(R.color.FF56));
        }
        tv_item.setText(model.getType());
    }
}
