/*
 * Fills each nested row with one ServingInfo's head text and end text; the rows take no clicks.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.ServingInfo;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class IncrementItemAdapter extends MySimpleStateRvAdapter<ServingInfo> {

    private DisplayImageOptions options;
    private Context mContext;
    /**
     * Starts at 1; setIsPub replaces it.
     */
    private int mIsPub = 1;

    public void setIsPub(int isPub) {
        this.mIsPub = isPub;
    }

    public IncrementItemAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ServingInfo data, State state) {
        // Both texts are set on every bind, so a recycled row always shows the new entry's values.
        holder.setText(R.id.txt_head, data.getHead());
        holder.setText(R.id.txt_end, data.getEnd());
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_increment_item;
    }
}
