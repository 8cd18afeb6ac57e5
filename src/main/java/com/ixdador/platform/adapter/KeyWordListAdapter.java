/*
 * Shows each keyword string as a tappable text chip. A tap reports the keyword and its bind
 * position to the listener set through setKeyWordClick. HomeListAdapter creates one of these for
 * each keyword row and shows it as a three-column grid.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

/**
 * 描述：首页关键词
 */

public class KeyWordListAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    /**
     * Read at tap time. While it is null, chip taps are ignored.
     */
    private MyClickListener<String> mClickListener;

    public KeyWordListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_keyword;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int posi, final String data, State state) {
        final TextView textView = (TextView) holder.getView(R.id.view);
        textView.setText(data);
        // The listener is built with 700, and the keyword and position captured at bind time are
        // passed on.
        textView.setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                if (mClickListener != null)
                    mClickListener.onClick(data, posi);

            }
        });
    }

    /**
     * Can be set after setLists because each tap looks the listener up again.
     */
    public void setKeyWordClick(MyClickListener<String> cliclistener) {
        this.mClickListener = cliclistener;
    }
}
