/*
 * Lists the price options with their label and shows a check mark on the row whose position, as
 * text, equals the State's postion. Binding does nothing until setOrderBean has supplied a
 * non-null bean and the state is non-null, so rows bound earlier stay empty until they are bound
 * again. A tap sends the option's price, not the bean, and its position to the listener.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.OrderPriceUp;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

/**
 * 价格加价适配器
 */
public class PriceUpAdapter extends MySimpleStateRvAdapter<OrderPriceUp.ResultBean> {
    private Context mContext;
    private OrderDeatilsBean mOderDtailsBean;

    public PriceUpAdapter(Context context) {
        mContext = context;
    }

    /**
     * Must be called before the list is bound; until then handleData returns at once for every
     * row.
     */
    public void setOrderBean(OrderDeatilsBean oderDtailsBean) {
        this.mOderDtailsBean = oderDtailsBean;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OrderPriceUp.ResultBean data, State state) {
        if (mOderDtailsBean == null) return;
         if (state == null) return;
        // Puts in front of the price the text that Html.fromHtml produces for "&yen".
        holder.setText(R.id.tv_pirce, Html.fromHtml("&yen") + "" + data.getPrice());
        holder.setText(R.id.tv_discount, data.getWord());
        // getPostion must not be null; only the row whose position, as text, equals it shows
        // iv_check.
        holder.getView(R.id.iv_check).setVisibility(state.getPostion().equals("" + position) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnlick != null) {
                    mItemOnlick.onClick(data.getPrice(), position);
                }
            }
        });
    }

    private MyClickListener<Integer> mItemOnlick;

    public void setItemOnlick(MyClickListener<Integer> mItemOnlick) {
        this.mItemOnlick = mItemOnlick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_up_price;
    }
}
