/*
 * Renders a row of game tabs, where a tab counts as selected when the State's pos equals its
 * adapter position. A selected tab shows its underline and uses bold, blue text at 28 mm, while
 * other tabs use normal grey text at 26 mm. A tap passes the item and its position to the listener
 * from setImageClickClick. handleData never changes the State, so the highlight moves only when
 * pos changes and the rows are bound again.
 */
package com.ixdador.platform.fragment.adapter;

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
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class KillGamesAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean> {

    private MyClickListener<GameZoneServerListBean> mclick;

    private Context mContext;

    public KillGamesAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_merchanorder_games;
    }

    @Override
    public void handleData(MyRvViewHolder holder_p, int position, GameZoneServerListBean item, State state) {
        TextView Txt_Game = (TextView) holder_p.getView(R.id.txt_game);
        LinearLayout ll_line = (LinearLayout) holder_p.getView(R.id.ll_line);
        View view_line = holder_p.getView(R.id.line);
        // A null State leaves every tab unselected.
        boolean isSelect = (state != null && state.getPos() == position);

        Txt_Game.setText(item.getGameName());
        // INVISIBLE rather than GONE keeps the underline's space, so a tab's height stays the same
        // whether it is selected or not.
        ll_line.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        view_line.setBackground(mContext.getDrawable(R.drawable.line_game_check_blue));

        Txt_Game.setTextSize(TypedValue.COMPLEX_UNIT_MM, isSelect ? 28f : 26f);
        Txt_Game.setTypeface(isSelect ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        Txt_Game.setTextColor(Color.parseColor(isSelect ? "#5190FF" : "#5F6160"));
        holder_p.getView(R.id.item).setOnClickListener(v -> {
            if (mclick != null) {
                mclick.onClick(item, position);
            }
        });
    }

    /**
     * @param click 点击事件
     */
    public void setImageClickClick(MyClickListener<GameZoneServerListBean> click) {
        mclick = click;
    }

}
