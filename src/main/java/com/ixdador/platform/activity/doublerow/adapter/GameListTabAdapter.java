/*
 * Draws game tabs from GameEntity names, where the position stored in the shared State marks the
 * current tab. That tab is shown larger, bold and darker with its indicator view visible, and
 * every other tab uses the smaller normal style. Taps on a tab's text go to the MyClickListener
 * from setItemClick.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.GameEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class GameListTabAdapter extends MySimpleStateRvAdapter<GameEntity> {
    MyClickListener clickListener;

    @Override
    public void handleData(MyRvViewHolder holder, int position, GameEntity data, State state) {
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        View view1 = holder.getView(R.id.view1);
        txt_content.setText(data.getGameName());
        // Only a position equal to state.getPos() is highlighted: with pos 2, position 2 gets size
        // 35 bold and the rest size 26, in COMPLEX_UNIT_MM units.
        if (state.getPos() == position) {
            txt_content.setTextSize(TypedValue.COMPLEX_UNIT_MM, 35f);
            txt_content.setTextColor(Color.parseColor("#333333"));
            txt_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view1.setVisibility(View.VISIBLE);
        } else {
            txt_content.setTextColor(Color.parseColor("#565656"));
            txt_content.setTextSize(TypedValue.COMPLEX_UNIT_MM, 26f);
            txt_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // INVISIBLE rather than GONE keeps the indicator's space, so switching tabs does not
            // shift the layout.
            view1.setVisibility(View.INVISIBLE);
        }

        txt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener) clickListener.onClick(data,position);
            }
        });
    }

    public void setItemClick(MyClickListener<GameEntity> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_game_list_tab;
    }
}
