/*
 * Shows selected photos as thumbnails, each with a remove button. Images load from the local path
 * held in each UpRecordPhoto through LoadLocalImageUtil. Only the remove button is wired: tapping
 * it passes the record and its bound position to the listener given to setPayClick.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.UpRecordPhoto;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

import org.xutils.common.util.LogUtil;

public class OrderAddPicAdapter extends MySimpleStateRvAdapter<UpRecordPhoto> {


    private Context mContext;


    private MyClickListener<UpRecordPhoto> mPayClick;

    public OrderAddPicAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_add_pic;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UpRecordPhoto data, State state) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        ImageView ivReduce = holder.getView(R.id.iv_reduce);

        // Logs the local path at error level on every bind.
        LogUtil.e(data.getLocalUrl());

        LoadLocalImageUtil.getInstance().displayFromSDCard(data.getLocalUrl(), ivPhoto);
        // The position is captured at bind time, so after items shift the listener receives the
        // position this row was last bound with.
        ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }
        });
    }


    public void setPayClick(MyClickListener<UpRecordPhoto> payClick) {
        this.mPayClick = payClick;
    }
}
