/*
 * Shows screening label strings in which at most one label is highlighted. The label whose
 * position equals state.getPos() gets the checked background and blue text, and the others get the
 * unchecked look. A tap only reports the label and its position. The highlight moves only after
 * the caller changes the State and the row is bound again.
 */
package com.ixdador.platform.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

/**
 * 描述：筛选标签适配器
 */

public class LableScreenItemAdapter extends MySimpleStateRvAdapter<String> {

    /**
     * Read at tap time. While it is null, taps are ignored.
     */
    private MyClickListener<String> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_lable;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int posi, final String data, State state) {
        TextView tvParticulars = (TextView) holder.getView(R.id.tv_content);
        boolean isAdd = false;
        // A null state highlights nothing. Otherwise exactly the row at state.getPos() is
        // highlighted.
        if (state != null && state.getPos() == posi) {
            isAdd = true;
        }
        // Both background and text color are set on each bind, so recycled rows do not keep an old
        // highlight.
        tvParticulars.setBackgroundResource(isAdd ? R.drawable.btn_screen_check : R.drawable.btn_screen_uncheck);
        tvParticulars.setTextColor(Color.parseColor(isAdd ? "#006FF6" : "#666666"));
        holder.setText(R.id.tv_content, data);
        // The listener is built with 400. It passes on the label and the position captured at bind
        // time and does not change the highlight itself.
        tvParticulars.setOnClickListener(new OnMultiClickListener(400) {
            @Override
            public void onMultiClick(View v) {
                if (mOnClick == null)
                    return;

                mOnClick.onClick(data, posi);


            }
        });
    }


    /**
     * Can be set at any time because each tap looks the listener up again.
     */
    public void setOnClick(MyClickListener<String> cliclistener) {
        this.mOnClick = cliclistener;
    }
}
