/*
 * Binds a list of feedback problem types, each showing its name, and highlights the one whose
 * position matches the shared State's position string. Tapping a row passes the entity and its
 * position to the listener from setOnClick. The highlight only moves when the State changes and
 * the row is bound again.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.ProblemEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class FeedBackListAdapter extends MySimpleStateRvAdapter<ProblemEntity> {
    private MyClickListener<ProblemEntity> mOnClick;

    private final Context mContext;
    public FeedBackListAdapter(Context context){
        mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final ProblemEntity data, State state) {
        TextView content = holder.getView(R.id.tv_content);
        content.setText(data.getName());

        RelativeLayout item = holder.getView(R.id.item);
        // The state holds the selected position as a string, so position 2 is compared as "2".
        // Both branches set the background and the text color because rows are recycled.
        if(state.getPostion().equals(position+"")) {
            item.setBackgroundResource(R.drawable.bg_new_sms_bg1_1);
            content.setTextColor(mContext.getResources().getColor(R.color.color_3E95FA));
        }else {
            item.setBackgroundResource(R.drawable.bg_new_sms_bg1_0);
            content.setTextColor(mContext.getResources().getColor(R.color.color_666));
        }


        // While no listener is set, taps do nothing.
        item.setOnClickListener(v -> {
            if(mOnClick==null){
                return;
            }
            mOnClick.onClick(data,position);
        });

    }

    public void setOnClick(MyClickListener<ProblemEntity> onClick){
        mOnClick = onClick;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_feed_backitem;
    }
}
