/*
 * Shows a row of position icons in which the selected icon is swapped for a highlight image. The
 * selection is the State's postion string compared with the row's position written as text. The
 * selected row takes its image from imgs at that index, and every other row uses the bean's own
 * mipmap. Taps pass the bean and its position to the listener set through setPayClick.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.LocationBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class PersonalPositioningAdapter extends MySimpleStateRvAdapter<LocationBean> {

    private Context mContext;

    /**
     * Indexed by adapter position, so the list must match these five images in this order.
     * Selecting a position of 5 or more makes the lookup throw.
     */
    private int[] imgs = new int[]{
            R.mipmap.select_location_top,
            R.mipmap.select_location_fight_wild,
            R.mipmap.select_location_center,
            R.mipmap.select_loaction_auxiliary,
            R.mipmap.select_location_bottom
    };

    private int[] IMGS;

    public PersonalPositioningAdapter(Context context) {
        mContext = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final LocationBean data, State state) {
        ImageView iv = holder.getView(R.id.iv);
        // A postion of "2" shows imgs[2] on row 2; every other row shows data.getMipmap().
        iv.setImageResource(state.getPostion().equals(position + "") ? imgs[position] : data.getMipmap());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick != null) {
                    mPayClick.onClick(data, position);
                }
            }
        });
    }


    private MyClickListener<LocationBean> mPayClick;

    public void setPayClick(MyClickListener<LocationBean> mPayClick) {
        this.mPayClick = mPayClick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_persional_pos;
    }
}
