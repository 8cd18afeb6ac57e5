/*
 * Shows GameData entries as an image plus game name, loading the image with Glide or falling back
 * to a bundled drawable. Taps on a row go to the MyClickListener set through setItemClick together
 * with the item and its bind-time position.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.GameData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class GameAdapter extends MySimpleStateRvAdapter<GameData> {
    private Context context;
    MyClickListener clickListener;

    public GameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GameData data, State state) {
        ImageView igv_image = (ImageView) holder.getView(R.id.iv_game);
        TextView tv_game_name = (TextView) holder.getView(R.id.tv_game_name);

        // An empty image string shows the icon_xl drawable; any other value is handed to Glide as
        // the load source.
        if (data.getGameImg().equals("")) {
            igv_image.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_xl));
        } else {
            Glide.with(context).load(data.getGameImg()).into(igv_image);
        }
        tv_game_name.setText(data.getGameStr());
        // With no listener set, taps on the row do nothing, since the null check happens at tap
        // time.
        holder.getView(R.id.ll_item).setOnClickListener(view -> {
            if(null!=clickListener)clickListener.onClick(data,position);
        });


    }

    public void setItemClick(MyClickListener<GameData> clickListener){
        this.clickListener=clickListener;
    }



    @Override
    public int layoutId(int viewType) {
        return R.layout.item_game2;
    }
}
