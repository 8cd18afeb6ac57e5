/*
 * Shows a list of plain strings, one per row, and relays row taps, with the string and its
 * position, to a listener given through setOnClick. When a State is supplied, the row whose index
 * equals the parsed position string is tinted blue and every other row gets the content color.
 */
package com.ixdador.platform.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class MobileGamesAreaAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mOnClick;
    public boolean LeftGravity = false;

    public MobileGamesAreaAdapter(boolean LeftGravity) {
        this.LeftGravity = LeftGravity;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        TextView mTvName = (TextView) holder.getView(R.id.tv_name);

        // With a null state no color is set here, so the row keeps whatever text color its view
        // already has.
        if (state != null) {
            // getPostion() must hold an integer string, or parseInt throws.
            int mPostion = Integer.parseInt(state.getPostion());
            mTvName.setTextColor(mPostion == position ? ContextCompat.getColor(MyApplication.getContext(), R.color
                    .text_color_blue) : ContextCompat.getColor(MyApplication.getContext(), R.color
                    .text_color_content));
        }

        mTvName.setText(data);
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setOnClick is called are dropped.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<String> onClick) {
        this.mOnClick = onClick;
    }
}
