/*
 * Renders each coupon from a TicketTipsBean list as a grid cell. A threshold line comes from
 * PubPrice, and a large amount line is built from a currency sign and Amount. RedEnvelDialog
 * supplies the rows through the base adapter's setLists, and layoutId gives every row the same
 * layout.
 */
package com.ixdador.platform.activity.user.red_envelopes.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.red_envelopes.entity.TicketTipsBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.Util;

public class TicketAdapter extends MySimpleStateRvAdapter<TicketTipsBean.ResultBean> {
    private Context mContext;
    private String mTicketType;

    public TicketAdapter(Context mContext, String mTicketType) {
        this.mTicketType = mTicketType;
        this.mContext = mContext;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, TicketTipsBean.ResultBean entity, State state) {
        // For example, PubPrice 100 gives 满100元使用.
        holder.setText(R.id.tv1, "满" + entity.getPubPrice() + "元使用");
        TextView txt = holder.getView(R.id.tv3);
        String html = Html.fromHtml("&yen").toString();
        // price is the currency character from Html.fromHtml, a space, then Amount. It is passed
        // to Util.getTextSpan together with the bare amount string and a size of 33 sp converted
        // to pixels.
        String price = html + " " + entity.getAmount();
        String amounts = "" + entity.getAmount();
        if (!TextUtils.isEmpty(amounts)) {
            amounts = "" + entity.getAmount();
        } else {
            amounts = "0";
        }
        txt.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 33), price, amounts));
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_tickettips;
    }
}
