/*
 * Shows cities grouped by initial letter: each row prints the group's initial and fills a nested
 * vertical list with a fresh CityChildTwoAdapter for that group's cities. Taps in any nested list
 * are passed up to the single listener set by setBtnOnclickListener, so the caller gets the city
 * and its position inside its own group, not in the whole list.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.CitysEntity;
import com.ixdador.platform.activity.user.shop.entity.SortCitysEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.List;

public class CityStepAdapter extends MySimpleStateRvAdapter<SortCitysEntity> {

    /**
     * Raw type, but setBtnOnclickListener only accepts a MyClickListener of CitysEntity, so what
     * reaches it is always a city entry.
     */
    private MyClickListener listener;
    private Context mContext;
    private int Step = 1;

    public CityStepAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SortCitysEntity data, State state) {
        holder.setText(R.id.Alphabetic_index, data.getInitials());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
        // A new layout manager and child adapter are built on every bind, so a recycled row drops
        // the previous group's list entirely.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        List<CitysEntity> citysEntities = data.getCitysEntities();
        CityChildTwoAdapter childTwoAdapter = new CityChildTwoAdapter(mContext);
        recyclerView.setAdapter(childTwoAdapter);
        childTwoAdapter.setLists(citysEntities, null);
        childTwoAdapter.setItemOnlick(new MyClickListener<CitysEntity>() {
            @Override
            public void onClick(CitysEntity entity, int position) {
                if (listener != null) {
                    listener.onClick(entity, position);
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public CityStepAdapter setBtnOnclickListener(MyClickListener<CitysEntity> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_city_step;
    }
}
