/*
 * Binds each bounty result to a read-only row: its title, and its price as a yen sign followed by
 * the text from PriceTextUtil.formatPrice with 2 as its second argument.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.content.Context;
import android.text.Html;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.PriceTextUtil;

/**
 * 订单详情里的企业悬赏：每项显示悬赏任务和赏金，只读。
 */
public class BountyForeignDetailsAdapter extends MySimpleStateRvAdapter<BountyDetail2.Result> {

    private final Context mContext;

    public BountyForeignDetailsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_bounty_foreign_details;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, BountyDetail2.Result data, State state) {
        holder.setText(R.id.tv_bounty_title, data.getTitle());
        // Joining the Spanned from Html.fromHtml with + converts it to plain text, so the row
        // receives a String and no styling.
        holder.setText(R.id.tv_bounty_price, Html.fromHtml("&yen") + " " + PriceTextUtil.getInstance().formatPrice(data.getPrice(), 2));
    }
}
