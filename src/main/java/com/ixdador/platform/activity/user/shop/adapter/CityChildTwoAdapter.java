/*
 * Lists city names as tappable rows, and a tap on a name hands that city and its row position to
 * the listener set through setItemOnlick. The listener is read at tap time, so it may be set
 * before or after the rows are bound.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.CitysEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class CityChildTwoAdapter extends MySimpleStateRvAdapter<CitysEntity> {
    private Context mContext;
    /**
     * Optional; while it is null, taps on names do nothing.
     */
    private MyClickListener<CitysEntity> mItemOnlick;

    public CityChildTwoAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final CitysEntity data, State state) {
        holder.setText(R.id.txt_content, data.getName());
        // Only the name text view takes the tap, not the whole row, and the captured data and
        // position are those of this bind.
        holder.getView(R.id.txt_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnlick != null) {
                    mItemOnlick.onClick(data, position);
                }
            }
        });
    }

    public void setItemOnlick(MyClickListener<CitysEntity> mItemOnlick) {
        this.mItemOnlick = mItemOnlick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_city_child;
    }
}
