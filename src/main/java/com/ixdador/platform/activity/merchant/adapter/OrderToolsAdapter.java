/*
 * Shows each order tool as an icon and a label, loading the picture from the tool's pic value and
 * passing taps on the whole item to a listener. The Activity is held only to hand to the image
 * loader.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.MerchantOrderToolEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class OrderToolsAdapter extends MySimpleStateRvAdapter<MerchantOrderToolEntity.ResultDTO> {
    private Activity mContext;
    private MyClickListener<MerchantOrderToolEntity.ResultDTO> mclick;

    public OrderToolsAdapter(Activity mActivity) {
        this.mContext = mActivity;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_tools;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, MerchantOrderToolEntity.ResultDTO model, State state) {
        ImageView img = (ImageView) holder.getView(R.id.img);
        TextView txt = (TextView) holder.getView(R.id.txt);

        LoadLocalImageUtil.setUrlImg_Activity(mContext, img, model.getPic());

        txt.setText(model.getFunctionName());

        // The whole item is the tap target, not just the icon. The position reported is the one
        // captured when this row was bound.
        holder.getView(R.id.item).setOnClickListener(v -> {
            if (null != mclick) {
                mclick.onClick(model, position);
            }
        });
    }

    /**
     * Until this is called, mclick stays null and taps are ignored.
     */
    public void setImageClickClick(MyClickListener<MerchantOrderToolEntity.ResultDTO> click) {
        mclick = click;
    }

}
