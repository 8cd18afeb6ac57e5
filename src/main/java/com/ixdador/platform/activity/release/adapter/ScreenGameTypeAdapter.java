/*
 * Binds plain strings into item_screengame_content rows and sends taps on the text, with the
 * string and its position, to the listener set through setItemClick.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class ScreenGameTypeAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    private MyClickListener<String> mItemClick;

    public ScreenGameTypeAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        TextView tv_content = holder.getView(R.id.tv_content);
        tv_content.setText(data);
        // Taps are handled by OnMultiClickListener, built with 700, which calls onMultiClick
        // instead of onClick.
        tv_content.setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                // Without a listener, taps are ignored.
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });

    }

    /**
     * Replaces any earlier listener.
     */
    public void setItemClick(MyClickListener<String> itemClick) {
        this.mItemClick = itemClick;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_screengame_content;
    }

}
