/*
 * Binds a list of saved phone numbers, each row showing the number with a delete area. Taps on the
 * delete area go to the listener from setItemClick. Taps on the whole row layout go to the
 * listener from setItemClick2. Each listener receives the entry and its position.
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
import com.ixdador.platform.bean.UserPhoneNumber;
import com.ixdador.platform.listener.MyClickListener;

public class TruPhoneNumberAdapter extends MySimpleRvAdapter<UserPhoneNumber> {
    Context context;
    int type;
    private MyClickListener<UserPhoneNumber> mOnClick;//删除点击事件
    private MyClickListener<UserPhoneNumber> mOnClick2;//条目点击事件

    public TruPhoneNumberAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int itemPosition, UserPhoneNumber data) {
        TextView tv = (TextView) holder.getView(R.id.tv_item);
        ImageView iv = (ImageView) holder.getView(R.id.iv_delete);
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl_item);
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_delete);
        tv.setText(data.getPhoneNumber());
        // Both listeners are set again on every bind, so recycled rows report their current entry.
        // A listener left null makes the tap do nothing.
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

    public void setItemClick(MyClickListener<UserPhoneNumber> Onclick) {
        this.mOnClick = Onclick;
    }

    /**
     * The listener is read when the tap happens, so it can be set or replaced after rows are
     * bound.
     */
    public void setItemClick2(MyClickListener<UserPhoneNumber> Onclick) {
        this.mOnClick2 = Onclick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_cache;
    }

}
