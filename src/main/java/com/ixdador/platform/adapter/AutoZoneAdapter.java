/*
 * Binds tier entries (AutoZone2.TierListBean) into item_auto_server rows. Each row shows the tier
 * name; an entry whose check flag is set gets a white background and blue text, and every other
 * entry gets a light grey background and dark text.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AutoZone2;
import com.ixdador.platform.entity.State;

public class AutoZoneAdapter extends MySimpleStateRvAdapter<AutoZone2.TierListBean> {
    private Context context;

    public AutoZoneAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AutoZone2.TierListBean item, State state) {
        LinearLayout llItem = holder.getView(R.id.ll_item);
        TextView tvTxt = holder.getView(R.id.tv_txt);
        tvTxt.setText(item.getTierName());
        // Both branches set both colours, so a row's look comes only from its item's flag. This
        // adapter never changes that flag.
        if (item.isCheck()) {
            llItem.setBackgroundColor(context.getResources().getColor(R.color.white));
            tvTxt.setTextColor(context.getResources().getColor(R.color.color_5190FF));
        } else {
            llItem.setBackgroundColor(context.getResources().getColor(R.color.color_FAFAFA));
            tvTxt.setTextColor(context.getResources().getColor(R.color.FF333));
        }
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_auto_server;
    }
}
