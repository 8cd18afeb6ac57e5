/*
 * Binds a list of cached user accounts, each row showing the account text with a delete area
 * beside it. Taps on the delete area go to the listener from setItemClick. Taps on the account
 * text go to the listener from setItemClick2. Each listener receives the account and its position.
 */
package com.ixdador.platform.activity.trusteeship.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleRvAdapter;
import com.ixdador.platform.bean.UserAccount;
import com.ixdador.platform.listener.MyClickListener;

public class TruAccountCacheAdapter extends MySimpleRvAdapter<UserAccount> {
    Context context;
    int type;
    private MyClickListener<UserAccount> mOnClick;//删除点击事件
    private MyClickListener<UserAccount> mOnClick2;//条目点击事件

    public TruAccountCacheAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int itemPosition, UserAccount data) {
        TextView tv = (TextView) holder.getView(R.id.tv_item);
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl_item);
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_delete);
        tv.setText(data.getUserAccount());
        // Listeners are set again on every bind, so a recycled row reports the account and
        // position it currently shows.
        ll.setOnClickListener(v -> {
            if (mOnClick != null) {
                mOnClick.onClick(data, itemPosition);
            }
        });
        // Unlike the phone and role adapters, the item tap is caught on the text view rather than
        // on the whole row layout.
        tv.setOnClickListener(v -> {
            if (mOnClick2 != null) {
                mOnClick2.onClick(data, itemPosition);
            }
        });
    }

    public void setItemClick(MyClickListener<UserAccount> Onclick) {
        this.mOnClick = Onclick;
    }

    public void setItemClick2(MyClickListener<UserAccount> Onclick) {
        this.mOnClick2 = Onclick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_cache;
    }
}
