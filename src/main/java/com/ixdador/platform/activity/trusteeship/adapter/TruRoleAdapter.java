/*
 * Binds a list of game roles in the shared item_cache row, showing each role name with a delete
 * area. Taps on the delete area go to the listener from setItemClick. Taps on the row layout go to
 * the listener from setItemClick2. Each listener receives the role and its position.
 */
package com.ixdador.platform.activity.trusteeship.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleRvAdapter;
import com.ixdador.platform.bean.GameRole;
import com.ixdador.platform.listener.MyClickListener;

public class TruRoleAdapter extends MySimpleRvAdapter<GameRole> {
    Context context;
    int type;
    private MyClickListener<GameRole> mOnClick;//删除点击事件
    private MyClickListener<GameRole> mOnClick2;//条目点击事件

    public TruRoleAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int itemPosition, GameRole data) {
        TextView tv = (TextView) holder.getView(R.id.tv_item);
        ImageView iv = (ImageView) holder.getView(R.id.iv_delete);
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl_item);
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_delete);
        tv.setText(data.getGameRole());
        // A null listener makes the matching tap do nothing. Fresh lambdas on each bind keep a
        // recycled row tied to the role it now shows.
        ll.setOnClickListener(v -> {
            if (mOnClick != null) {
                mOnClick.onClick(data, itemPosition);
            }
        });
        rl.setOnClickListener(v -> {
            if (mOnClick2 != null) {
                mOnClick2.onClick(data, itemPosition);
            }
        });
    }

    public void setItemClick(MyClickListener<GameRole> Onclick) {
        this.mOnClick = Onclick;
    }

    /**
     * The listener is read at tap time, so it can be set after the adapter is attached.
     */
    public void setItemClick2(MyClickListener<GameRole> Onclick) {
        this.mOnClick2 = Onclick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_cache;
    }

}
