/*
 * Shows each game search result as a row with the game's icon and name, and passes taps on the
 * name text to a click listener. The listener is given to the constructor and can be replaced
 * later through setItemClick. Every row uses the same layout.
 */
package com.ixdador.platform.activity.officialgroup.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.officialgroup.entity.GameWeChatGroupListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.ImageLoaderUtil;

public class GameSearchAdapter extends MySimpleStateRvAdapter<GameWeChatGroupListEntity.ResultDTO> {
    private MyClickListener<GameWeChatGroupListEntity.ResultDTO> mItemClick;
    Context mContext;

    public void setItemClick(MyClickListener<GameWeChatGroupListEntity.ResultDTO> itemClick) {
        mItemClick = itemClick;
    }

    public GameSearchAdapter(Context context, MyClickListener<GameWeChatGroupListEntity.ResultDTO> itemClick) {
        mContext = context;
        mItemClick = itemClick;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GameWeChatGroupListEntity.ResultDTO data, State state) {
        TextView txt_game = (TextView) holder.getView(R.id.txt_game);
        ImageView img_game = (ImageView) holder.getView(R.id.img_game);
        ImageLoaderUtil.loadImage_head_context(mContext, data.getGameIcon(), img_game, R.color.white);
        txt_game.setText(data.getGame());
        // Only the name text gets the listener, not the whole row. mItemClick is read at tap time,
        // so it must be non-null by then.
        txt_game.setOnClickListener(v -> {
            mItemClick.onClick(data, position);
        });
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_search_game;
    }
}
