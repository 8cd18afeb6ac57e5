/*
 * Shows filter option strings and colors the entry at State.getPos() blue, with the rest in the
 * content text color. A null State leaves the text color unchanged. Tapping a row forwards the
 * option text and its position to the listener set through setItemClick.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class KillerScreenAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mItemClick;
    private Context mContext;


    public KillerScreenAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView tvName = holder.getView(R.id.tv_name);
        // Only the color resource depends on whether this row is the selected position.
        if (state != null) {
            tvName.setTextColor(ContextCompat.getColor(state.getPos() == position ? MyApplication.getContext() : MyApplication.getContext(), state.getPos() == position ? R.color.text_color_blue : R.color.text_color_content));
        }
        tvName.setText(data);
        // The 700 goes to OnMultiClickListener's constructor. The handler forwards the data and
        // position only when a listener is set.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
    }


    public void setItemClick(MyClickListener<String> itemClick) {
        this.mItemClick = itemClick;
    }
}
