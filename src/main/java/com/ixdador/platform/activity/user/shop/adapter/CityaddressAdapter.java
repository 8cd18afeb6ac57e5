/*
 * Renders a column of address steps where each row takes either a checked style (check icon,
 * connector line and check text) or an unchecked style (its own icon and text), picked by the
 * entry's step value. The address goes into whichever text view is visible.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.CitysStepEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class CityaddressAdapter extends MySimpleStateRvAdapter<CitysStepEntity> {
    private Context mContext;

    public CityaddressAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, CitysStepEntity data, State state) {
        ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
        ImageView iv_uncheck = (ImageView) holder.getView(R.id.iv_uncheck);
        View line = holder.getView(R.id.line);
        TextView txt_chcek = (TextView) holder.getView(R.id.txt_chcek);
        TextView txt_unchcek = (TextView) holder.getView(R.id.txt_unchcek);
        // Step -1 alone selects the unchecked style, with no connector line; any other value, 0
        // included, gives the checked style with the line. Both branches set all five views, so a
        // recycled row never keeps the other style.
        if (data.getStep() == -1) {
            iv_check.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            txt_chcek.setVisibility(View.GONE);
            iv_uncheck.setVisibility(View.VISIBLE);
            txt_unchcek.setVisibility(View.VISIBLE);
            txt_unchcek.setText(data.getAddress());
        } else {
            iv_check.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            txt_chcek.setVisibility(View.VISIBLE);
            iv_uncheck.setVisibility(View.GONE);
            txt_unchcek.setVisibility(View.GONE);
            txt_chcek.setText(data.getAddress());
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_city_address;
    }
}
