/*
 * Shows UpRecordPhoto entries read-only in item_bounty_mission cells. Each cell loads the entry's
 * local image with Glide and uses its service-url field as the label.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.UpRecordPhoto;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class BountyRateAdapter extends MySimpleStateRvAdapter<UpRecordPhoto> {

    private final Context context;

    public BountyRateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UpRecordPhoto bean, State state) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        TextView tvs = holder.getView(R.id.tvs);
        // There is no add cell and no tap handling here; every entry is shown as a finished photo.
        Glide.with(context).load(bean.getLocalUrl()).into(ivPic);
        tvs.setText(bean.getServiceUrl());
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_bounty_mission;
    }
}
