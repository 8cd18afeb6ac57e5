/*
 * Binds grade-type strings as single-select text chips, using the same layout and colours as the
 * area chips. The row at the State position is highlighted and the others are plain. A tap passes
 * the string and its position to the listener from setItemClick, gated by Fastclick.isFastClick().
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
import com.ixdador.platform.utils.Fastclick;

public class GradeTypeCheckAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mItemClick;

    public void setItemClick(MyClickListener<String> itemClick) {
        mItemClick = itemClick;
    }

    private Context mContext;

    public GradeTypeCheckAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_gradetype_check;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView textView = (TextView) holder.getView(R.id.txt_content);
        textView.setText(data);
        // Highlighting is positional and read from State at bind time, so a change in selection
        // needs a rebind to show.
        boolean isCurrent = state.getPos() == position;
        textView.setTextColor(isCurrent ? 0xff3e95fa : 0xff666666);
        textView.setBackground(isCurrent ? mContext.getResources().getDrawable(R.drawable.round_f0faff) :
                mContext.getResources().getDrawable(R.drawable.round_f8f9fb));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Fastclick.isFastClick()) {
                    // There is no null check, so setItemClick must be set before the first tap
                    // that passes the fast-click check.
                    mItemClick.onClick(data, position);
                }
            }
        });

    }


}
