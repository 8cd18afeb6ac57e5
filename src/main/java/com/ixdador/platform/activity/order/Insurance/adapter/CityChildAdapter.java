/*
 * Binds a list of City entries to rows of item_city_child, showing each entry's province name and
 * passing taps on that text to the listener set through setItemOnlick. The handler reads the
 * listener field when the tap happens, so the listener may be set before or after the rows are
 * bound.
 */
package com.ixdador.platform.activity.order.Insurance.adapter;

import android.content.Context;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.Insurance.entity.City;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class CityChildAdapter extends MySimpleStateRvAdapter<City> {
    private Context mContext;
    private MyClickListener<City> mItemOnlick;

    public CityChildAdapter(Context context){
        mContext=context;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_city_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position,final City data, State state) {
        holder.setText(R.id.txt_content,data.getProvinceName());

        holder.getView(R.id.txt_content).setOnClickListener(new OnMultiClickListener(){
            @Override
            public void onMultiClick(View v) {
                // With no listener set, a tap is ignored instead of failing.
                if (mItemOnlick ==null){
                    return;
                }
                // position is the value captured when the row was bound.
                mItemOnlick.onClick(data,position);
            }
        });
    }


    public void setItemOnlick(MyClickListener<City> itemOnlick) {
        mItemOnlick = itemOnlick;
    }
}
