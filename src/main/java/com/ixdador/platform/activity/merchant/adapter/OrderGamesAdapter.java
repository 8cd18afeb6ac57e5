/*
 * Draws a list of game names in which the row whose index equals State.getPos() is shown as
 * selected, with larger bold blue text and a visible underline. Taps are forwarded with the game
 * and its position. The adapter never moves the selection itself; that happens only when the State
 * changes and the rows are rebound.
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
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class OrderGamesAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean> {

    private MyClickListener<GameZoneServerListBean> mclick;

    private Context mContext;
    public OrderGamesAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GameZoneServerListBean data, State state) {
        TextView txt_game = holder.getView(R.id.txt_game);
        LinearLayout ll_line = holder.getView(R.id.ll_line);
        View line = holder.getView(R.id.line);
        // A null state means no row is selected.
        boolean checked = state != null && state.getPos() == position;

        txt_game.setText(data.getGameName());
        // INVISIBLE rather than GONE keeps the underline's space, so rows keep the same height
        // when the selection moves.
        ll_line.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        // The same drawable is set on every bind, whatever the selection.
        line.setBackground(mContext.getDrawable(R.drawable.line_game_check_blue));
        // Sizes are in millimetres: 28 when selected, 26 otherwise.
        txt_game.setTextSize(TypedValue.COMPLEX_UNIT_MM, checked ? 28 : 26);
        txt_game.setTypeface(checked ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        txt_game.setTextColor(Color.parseColor(checked ? "#5190FF" : "#5F6160"));

        holder.getView(R.id.item).setOnClickListener(v -> {
            if (mclick != null) {
                // Only the listener is told about the tap; the selection shown here changes only
                // after the State is updated and the rows are rebound.
                mclick.onClick(data, position);
            }
        });
    }

    public void setImageClickClick(MyClickListener<GameZoneServerListBean> mclick) {
        this.mclick = mclick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_merchanorder_games;
    }
}
