/*
 * Shows a list of sort option strings in item_shop_sort rows. The entry whose position matches
 * State.getPos() is colored blue and all others use the content color. Taps on an entry are
 * forwarded, with its text and position, to the listener set by setMyClick.
 */
package com.ixdador.platform.activity.user.follow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

/**
 * 排序适配器
 */

public class MPopAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mClick;
    private Context mContext;

    public MPopAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final String data, State state) {
        TextView tv = holder.getView(R.id.content);
        tv.setText(data);
        // A null state highlights nothing. Color is set in both branches so a reused row does not
        // keep the highlight.
        if (state != null && state.getPos() == position) {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_content));
        }
        tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null) {
                    // Tapping does not move the highlight by itself; it moves only when the row is
                    // bound again with a State whose pos equals this position.
                    mClick.onClick(data, position);
                }
            }
        });
    }

    public void setMyClick(MyClickListener<String> listener) {
        mClick = listener;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_shop_sort;
    }

}
