/*
 * Shows menu entries whose enabled state comes from State.getBeoverdueS(). The entry at position i
 * is dark and tappable when the value at i is greater than 0; otherwise it is gray and taps on it
 * are ignored.
 */
package com.ixdador.platform.activity.user.follow.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class MoreClickAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mOnClick;

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView mtxt_content = holder.getView(R.id.txt_content);
        // state must be non-null, and its list must hold an Integer for every bound position,
        // since the value is cast and compared without checks. For example, a value of 0 greys the
        // entry out.
        boolean clickable = (Integer) state.getBeoverdueS().get(position) > 0;
        mtxt_content.setTextColor(Color.parseColor(clickable ? "#333333" : "#aaaaaa"));
        mtxt_content.setText(data);
        mtxt_content.setOnClickListener(v -> {
            if (mOnClick != null && clickable) {
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<String> onClick) {
        mOnClick = onClick;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_more_click;
    }
}
