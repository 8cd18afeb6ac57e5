/*
 * Binds a grid of photo slots from strings. An entry equal to "-1" shows a static upload
 * placeholder, and any other entry is treated as a local file path and loaded into the same
 * ImageView.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class ElseAddAdapter  extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> MyOnlickClick;
    private Activity mContext;

    public ElseAddAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int i, String s, State state) {
        ImageView iv_add = (ImageView) holder.getView(R.id.iv_add);
        // "-1" marks the "add photo" placeholder item
        if (s.equals("-1")) {
            iv_add.setImageResource(R.mipmap.bg_up_photo);
        } else {
            LoadLocalImageUtil.getInstance().displayFromSDCard(s, iv_add);
        }
        // A tap reports the slot's string and index, so the caller can tell the placeholder apart
        // from a real photo. The listener field is read when the tap happens.
        iv_add.setOnClickListener(view -> MyOnlickClick.onClick(s, i));

    }

    public void setMyOnlickClick(MyClickListener<String> onlickClick) {
        MyOnlickClick = onlickClick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_else_up_add_pt;
    }


}
