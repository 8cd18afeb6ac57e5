/*
 * Binds a list of plain strings to rows of the item_hero_screen layout, showing each string as the
 * row's name and reporting a tap on a row to the listener from setItemClick with that string and
 * its position.
 */
package com.ixdador.platform.activity.release.killer_recom.adapter;

import android.content.Context;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class HeroItemAdapter extends MySimpleStateRvAdapter<String>{
    private Context mContext;
    private MyClickListener mItemClick;
    public HeroItemAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String entity, State state) {
         holder.setText(R.id.tv_hero_name,entity);
        // The listener field is read when the row is tapped, not when it is bound, so setItemClick
        // must have run before the first tap.
        holder.getView(R.id.item).setOnClickListener(v -> mItemClick.onClick(entity,position));
    }

    public void setItemClick(MyClickListener<String> mItemClick) {
        this.mItemClick = mItemClick;
    }

    @Override
    public int layoutId(int viewType) {

        return R.layout.item_hero_screen;

    }
}
