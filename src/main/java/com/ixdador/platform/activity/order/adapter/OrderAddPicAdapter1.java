/*
 * Shows selected photos as thumbnails with a remove button, using the same row layout as
 * OrderAddPicAdapter but with plain path strings as items. Tapping the remove button passes the
 * path and its bound position to the listener given to setPayClick.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class OrderAddPicAdapter1 extends MySimpleStateRvAdapter<String> {


    private Context mContext;


    private MyClickListener<String> mPayClick;

    public OrderAddPicAdapter1(Context context) {
        mContext = context;
    }

    public void setPayClick(MyClickListener<String> payClick) {
        this.mPayClick = payClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_add_pic;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        ImageView ivReduce = holder.getView(R.id.iv_reduce);
        // The item string itself is the local path handed to the image loader.
        LoadLocalImageUtil.getInstance().displayFromSDCard(data, ivPhoto);
        ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the remove tap is ignored.
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }
        });
    }

}
