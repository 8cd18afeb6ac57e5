/*
 * Binds level entries into item_auto_zone rows as the level name with a blue or plain background
 * and text colour. The choice depends on the item's check flag. Each branch sets both the
 * background and the colour, so a recycled row never keeps the previous item's highlight. Changing
 * an item's check state shows only after that row is bound again.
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

public class AutoServerAdapter extends MySimpleStateRvAdapter<AutoZone2.TierListBean.LevelListBean> {
    private Context context;


    public AutoServerAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, AutoZone2.TierListBean.LevelListBean item, State state) {
        TextView tv_txt = holder.getView(R.id.tv_txt);
        LinearLayout ll_item = holder.getView(R.id.ll_item);

        tv_txt.setText(item.getLevelName());
        // The selected state uses a blue background drawable with blue text, and the unselected
        // state uses the plain background with the FF56 colour.
        if (item.isCheck()) {
            ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_item_auto_blue));
            tv_txt.setTextColor(context.getResources().getColor(R.color.color_new_blue));
        } else {
            ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_item_auto));
            tv_txt.setTextColor(context.getResources().getColor(R.color.FF56));

        }

    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_auto_zone;
    }
}
