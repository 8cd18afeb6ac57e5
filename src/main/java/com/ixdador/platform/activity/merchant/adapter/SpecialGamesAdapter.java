/*
 * Renders a row of game tabs. The tab at the State's pos gets larger bold text, a highlight colour
 * and a visible underline, while the others get smaller normal text. A tap anywhere on the item
 * reports the game and its position to the listener set through setItemClickClick.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.SpecialGameEntity;
import com.ixdador.platform.listener.MyClickListener;

public class SpecialGamesAdapter extends MySimpleStateRvAdapter<SpecialGameEntity.ResultDTO> {
    private Context mContext;
    private MyClickListener<SpecialGameEntity.ResultDTO> mclick;

    public SpecialGamesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_merchanorder_games;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SpecialGameEntity.ResultDTO model, State state) {
        TextView txt_game = (TextView) holder.getView(R.id.txt_game);
        LinearLayout ll_line = (LinearLayout) holder.getView(R.id.ll_line);
        View line = holder.getView(R.id.line);

        // isLogin is true only for the row at the State's pos. A null State leaves every tab
        // unselected.
        boolean isLogin = (state != null && state.getPos() == position);
        txt_game.setText(model.getGame());
        // INVISIBLE, unlike GONE, keeps the underline's space, so selecting a tab does not change
        // the item's height.
        ll_line.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
        line.setBackground(mContext.getDrawable(R.drawable.line_gradient));
        // Size, typeface and colour are all set on every bind, so a recycled view never keeps the
        // selected tab's larger bold text.
        txt_game.setTextSize(TypedValue.COMPLEX_UNIT_MM, isLogin ? 28 : 26);
        txt_game.setTypeface(isLogin ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        txt_game.setTextColor(Color.parseColor(isLogin ? "#5190FF" : "#5F6160"));
        holder.getView(R.id.item).setOnClickListener(v -> {
            if (null != mclick) {
                mclick.onClick(model, position);
            }
        });

    }

    public void setItemClickClick(MyClickListener<SpecialGameEntity.ResultDTO> click) {
        mclick = click;
    }

}
