/*
 * Lists friends from FriendsData.Result, each with nickname, avatar and a check icon chosen from
 * the item's check flag on every bind. A tap on the row is forwarded with its item and position to
 * the MyClickListener given through setItemClick.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.FriendsData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.wight.CircleImageView;

public class FriendsAdapter extends MySimpleStateRvAdapter<FriendsData.Result> {
    /**
     * Context used for the Glide avatar loads.
     */
    private Context context;
    MyClickListener clickListener;

    public FriendsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, FriendsData.Result data, State state) {
        CircleImageView iv_head = (CircleImageView) holder.getView(R.id.iv_head);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(data.getNickname());
        // An empty icon URL falls back to the bundled app icon instead of starting a Glide load.
        if (data.getIconurl().equals("")) {
            iv_head.setImageResource(R.mipmap.app_icon);
        } else {
            Glide.with(context).load(data.getIconurl()).into(iv_head);

        }
        ImageView iv_check=(ImageView) holder.getView(R.id.iv_check);
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding still gets clicks; the position passed is the one captured at this bind.
        holder.getView(R.id.ll_item).setOnClickListener(view -> {
            if(null!=clickListener)clickListener.onClick(data,position);
        });
        if(data.isCheck()){
            iv_check.setImageResource(R.mipmap.icon_check_blue3);
        }else {
            iv_check.setImageResource(R.mipmap.icon_gray_uncheck);
        }

    }



    public void setItemClick(MyClickListener<FriendsData.Result> clickListener){
        this.clickListener=clickListener;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_friend_double;
    }
}
