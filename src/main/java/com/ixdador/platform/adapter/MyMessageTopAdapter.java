/*
 * Fills the header rows of a message screen with an icon, a title and an optional unread badge,
 * and passes row taps with the UserItemBean and its position to a listener given through
 * setItemClick.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserItemBean;
import com.ixdador.platform.listener.MyClickListener;

public class MyMessageTopAdapter extends MySimpleStateRvAdapter<UserItemBean> {
    private final Context mContext;
    private MyClickListener<UserItemBean> mOnClick;

    public MyMessageTopAdapter(Context context) {
        mContext = context;
    }

    public void setItemClick(MyClickListener<UserItemBean> onClick) {
        this.mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_meagess_top;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final UserItemBean data, State state) {
        // getImg() is used as a drawable resource id, not a URL.
        holder.setImageResource(R.id.iv_head, data.getImg());
        // Only five fixed item names can show the badge. For those, a non-zero getNums() shows the
        // count as text, so 3 shows "3", while zero hides it. Every other name hides the badge,
        // which also clears it on recycled rows. getName() must be non-null because equals is
        // called on it.
        if ((data.getName().equals("系统消息") || data.getName().equals("活动中心") || data.getName().equals("公告消息")) ||
                (data.getName().equals("订单状态") || data.getName().equals("互动消息"))) {
            if (data.getNums()!=0){
                holder.setViewVisibleGone(R.id.tv_red_hot, true);
                holder.setText(R.id.tv_red_hot, data.getNums() + "");
            }else
                holder.setViewVisibleGone(R.id.tv_red_hot, false);
        } else {
            holder.setViewVisibleGone(R.id.tv_red_hot, false);
        }

        holder.setText(R.id.tv_title, data.getName());
        holder.getView(R.id.item_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }
}
