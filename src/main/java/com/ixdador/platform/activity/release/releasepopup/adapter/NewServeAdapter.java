/*
 * Binds the server-name list, one level below the zone list: each item is a ServerListBean inside
 * a ZoneListBean. It reuses the item_new_area layout and the same selection styling as
 * NewAreaAdapter. The row whose index equals the State's getPos() gets blue 0xFF006FF6 text with
 * pingfang_w5, and other rows get 0xFF333333 with pingfang_w4. A click passes the server and its
 * row position to the listener set by setItemClick.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class NewServeAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean.ZoneListBean.ServerListBean> {

    /**
     * Needed by ResourcesCompat.getFont to load the two row fonts.
     */
    Context context;

    public NewServeAdapter(Context context) {
        super();
        this.context = context;
    }

    private MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> mItemClick;

    @Override
    public void handleData(MyRvViewHolder holder, int position, GameZoneServerListBean.ZoneListBean.ServerListBean data, State state) {
        TextView view = (TextView) holder.getView(R.id.txt_area);
        view.setText(data.getServerName());
        boolean select = false;
        // A null State means no row is selected.
        if (state != null && state.getPos() == position) select = true;
        view.setTextColor(select ? 0xFF006FF6 : 0xFF333333);
        // Both fonts are loaded on every bind, and only the one matching the selection is applied.
        Typeface typeface1  = ResourcesCompat.getFont(context,R.font.pingfang_w4);
        Typeface typeface2  = ResourcesCompat.getFont(context,R.font.pingfang_w5);

        view.setTypeface(select ? typeface2 : typeface1);

        // There is no Fastclick check here, so every tap reaches the listener.
        view.setOnClickListener(v -> {
            if (mItemClick != null) mItemClick.onClick(data, position);
        });
    }

    public void setItemClick(MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_new_area;
    }

}
