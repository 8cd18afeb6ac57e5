/*
 * Shows cities grouped under initials: each SortCityBean row shows its initials as a header above
 * a nested vertical RecyclerView. Step picks the nested list: with step 1 it fills a
 * CityChildAdapter from the group's City list, and with any other step a CityChildTwoAdapter from
 * its CityBean list. Taps in either nested list go to the one OnclickListener set through
 * setBtnOnclickListener. setStep does not refresh rows itself, so it only affects rows bound
 * afterwards.
 */
package com.ixdador.platform.activity.order.Insurance.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.Insurance.entity.City;
import com.ixdador.platform.activity.order.Insurance.entity.SortCityBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.List;

public class CityStepAdapter extends MySimpleStateRvAdapter<SortCityBean> {
    private Context mContext;
    /**
     * Starts at 1, so the City lists are shown until setStep changes it.
     */
    private int Step=1;
    private OnclickListener listener;

    public CityStepAdapter(Context context){
        mContext=context;
    }

    public void setStep(int step) {
        Step = step;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_city_step;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final SortCityBean data, State state) {
        holder.setText(R.id.Alphabetic_index, data.getInitials());
        RecyclerView mRecyclerview=holder.getView(R.id.recyclerview);
        // Each bind gives the nested list a new layout manager and a new child adapter, so nothing
        // from a recycled row's previous group carries over.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (Step==1){
            List<City> city = data.getCity();
            CityChildAdapter cityChildAdapter = new CityChildAdapter(mContext);
            mRecyclerview.setAdapter(cityChildAdapter);
            cityChildAdapter.setLists(city,null);
            cityChildAdapter.setItemOnlick(new MyClickListener<City>(){
                @Override
                public void onClick(City t, int position) {
                    if (listener!=null){
                        // Step 1 reports the City in the first argument, with null for the
                        // CityBean and btId 1.
                        listener.btnClick(t,null,1);

                    }
                }
            });
        }else {
            List<City.CityBean> cityBeans = data.getCityBeans();
            CityChildTwoAdapter cityChildTwoAdapter = new CityChildTwoAdapter(mContext);
            mRecyclerview.setAdapter(cityChildTwoAdapter);
            cityChildTwoAdapter.setLists(cityBeans,null);
            cityChildTwoAdapter.setItemOnlick(new MyClickListener<City.CityBean>(){
                @Override
                public void onClick(City.CityBean t, int position) {
                    if (listener!=null){
                        // Any other step reports the CityBean in the second argument, with null
                        // for the City and btId 2.
                        listener.btnClick(null,t,2);

                    }

                }
            });
        }
    }




    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CityStepAdapter setBtnOnclickListener(OnclickListener btnOnclickListener) {
        listener = btnOnclickListener;
        return this;
    }


    public interface OnclickListener {

        /**
         * btId tells which argument is filled: 1 means bean is set and sele is null, 2 means the
         * reverse.
         */
        void btnClick(City bean,City.CityBean sele,int btId);

    }



}
