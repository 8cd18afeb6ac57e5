/*
 * Binds a list of City.CityBean entries to rows of item_city_child, the same layout the province
 * list uses, showing each entry's city name. Taps on that text go to the listener set through
 * setItemOnlick, which is read when the tap happens, so it can be set after binding.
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

public class CityChildTwoAdapter extends MySimpleStateRvAdapter<City.CityBean> {
    private Context mContext;
    private MyClickListener<City.CityBean> mItemOnlick;

    public CityChildTwoAdapter(Context context){
        mContext=context;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_city_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position,final City.CityBean data, State state) {
        holder.setText(R.id.txt_content,data.getCityName());

        holder.getView(R.id.txt_content).setOnClickListener(new OnMultiClickListener(){
            @Override
            public void onMultiClick(View v) {
                // A tap with no listener set does nothing.
                if (mItemOnlick ==null){
                    return;
                }
                // The bean and position come from this row's bind call.
                mItemOnlick.onClick(data,position);
            }
        });
    }


    public void setItemOnlick(MyClickListener<City.CityBean> itemOnlick) {
        mItemOnlick = itemOnlick;
    }
}
