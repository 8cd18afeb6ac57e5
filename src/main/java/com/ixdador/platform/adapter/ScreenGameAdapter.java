/*
 * Shows games as a list of names and colours the selected game blue and the rest in the content
 * colour. The choice is kept as a string index in the State and parsed on every bind. A tap only
 * reports the game and its position to the listener from setOnClick. The caller is expected to
 * move the selection and refresh.
 */
package com.ixdador.platform.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class ScreenGameAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean> {

    private MyClickListener<GameZoneServerListBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameZoneServerListBean data, State state) {

        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        if (state !=null) {
            // The position string must parse as an integer, or binding throws
            // NumberFormatException. For example, "1" highlights the second game.
            if (Integer.parseInt(state.getPostion()) == position) {
                tvName.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue));
            } else {
                tvName.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_content));
            }
        }

        // The label is the game name from the bound entry.
        tvName.setText(data.getGameName());

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps are ignored until a listener is set.
                if (mOnClick == null){
                    return;
                }

                mOnClick.onClick(data,position);

            }
        });

    }

    public void setOnClick(MyClickListener<GameZoneServerListBean> mOnClick) {
        this.mOnClick = mOnClick;
    }
}
