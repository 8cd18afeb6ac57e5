/*
 * Binds photo entries (UpRecordPhoto) into item_bounty_mission cells of a screenshot grid. An
 * entry tagged "1" acts as the add button; every other entry loads its local image with Glide and
 * shows either a numbered match label or its service-url text. Every cell, the add cell included,
 * passes taps with its item and position to the listener from setPayClick.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.UpRecordPhoto;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class BountyFiveKillAdapter extends MySimpleStateRvAdapter<UpRecordPhoto> {

    /**
     * May be null until setPayClick is called. It is read at tap time, so taps before that call
     * are ignored.
     */
    private MyClickListener<UpRecordPhoto> mPayClick;
    private final Context context;

    public BountyFiveKillAdapter(Context context) {
        this.context = context;
    }

    //bean.tag 为 "1" 时显示添加图片，否则显示截图
    @Override
    public void handleData(MyRvViewHolder holder, int position, UpRecordPhoto bean, State state) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        TextView tvs = holder.getView(R.id.tvs);
        LinearLayout llItem = holder.getView(R.id.ll_item);
        // getTag and getServiceUrl must be non-null, because equals is called on them. The add
        // cell sets its icon and clears the label.
        if (bean.getTag().equals("1")) {
            tvs.setText("");
            Glide.with(context).load(R.mipmap.bounty_five).into(ivPic);
        } else {
            // Entries whose service url is "五杀" are numbered by position plus one: position 0
            // shows "第1场" and position 2 shows "第3场".
            if (bean.getServiceUrl().equals("五杀")){
                tvs.setText("第"+(position+1)+"场");
            }else {
                tvs.setText(bean .getServiceUrl());
            }
            Glide.with(context).load(bean.getLocalUrl()).into(ivPic);
        }
        // A fresh listener is attached on every bind, capturing this entry and the position it was
        // bound at.
        llItem.setOnClickListener(v -> {
            if (mPayClick != null) {
                mPayClick.onClick(bean, position);
            }
        });
    }

    public void setPayClick(MyClickListener<UpRecordPhoto> myClickListener) {
        mPayClick = myClickListener;
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_bounty_mission;
    }
}
