/*
 * Binds plain strings into a list with two row variants. A null or empty string shows item2 and
 * hides item1. Any other string shows item1 with the text in tv_head. Both branches set both
 * visibilities, so a recycled row never keeps the other variant's state.
 */
package com.ixdador.platform.activity.user.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class UserSetAdapter extends MySimpleStateRvAdapter<String> {
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_user_set;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        RelativeLayout item1 = (RelativeLayout) holder.getView(R.id.item1);
        View item2 = holder.getView(R.id.item2);
        if (TextUtils.isEmpty(data)) {
            item2.setVisibility(View.VISIBLE);
            item1.setVisibility(View.GONE);
        } else {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
            holder.setText(R.id.tv_head, data);
        }
    }
}
