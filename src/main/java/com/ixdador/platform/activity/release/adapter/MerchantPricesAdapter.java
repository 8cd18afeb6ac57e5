/*
 * Lists merchant price tiers, one MerchantPriceList.ResultDTO per row, showing its title, price
 * range and content.
 */
package com.ixdador.platform.activity.release.adapter;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.MerchantPriceList;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class MerchantPricesAdapter extends MySimpleStateRvAdapter<MerchantPriceList.ResultDTO> {
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_merchant_price;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, MerchantPriceList.ResultDTO data, State state) {
        holder.setText(R.id.tv1, data.getTitle());
        // Type 1 is an open-ended tier built from the start price alone; any other type shows a
        // closed range. Example: start 10 and end 50 give "（10-50元）".
        if (data.getType() == 1) {
            holder.setText(R.id.tv2, "（" + data.getStartPrice() + "元及以上）");
        } else {
            holder.setText(R.id.tv2, "（" + data.getStartPrice() + "-" + data.getEndPrice() + "元）");
        }
        holder.setText(R.id.tv3, data.getContent());


    }


}
