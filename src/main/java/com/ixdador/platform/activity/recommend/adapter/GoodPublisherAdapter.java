/*
 * Binds AssociationBean pairs to list rows. Each row writes the head text and the end text into
 * two text views of a single row layout.
 */
package com.ixdador.platform.activity.recommend.adapter;

import android.content.Context;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.recommend.entity.AssociationBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class GoodPublisherAdapter extends MySimpleStateRvAdapter<AssociationBean> {

    private Context mContext;

    public GoodPublisherAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AssociationBean data, State state) {

        // Head and end are passed to the holder exactly as stored, with no formatting. The end
        // value fills the view with the condition id.
        holder.setText(R.id.txt_head, data.getHead());
        holder.setText(R.id.txt_condition, data.getEnd());

    }

    @Override
    public int layoutId(int position) {
        // Position is ignored, so every row uses this one layout.
        return R.layout.item_good_publisher;
    }
}
