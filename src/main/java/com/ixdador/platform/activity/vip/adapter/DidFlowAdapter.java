/*
 * Binds one add-on package offer per row and picks which price to show from the shared state's
 * position.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.VipSetingEntity;

public class DidFlowAdapter extends MySimpleStateRvAdapter<VipSetingEntity.ResultDTO> {

    private int listsize = 2;
    public DidFlowAdapter(int trueSize){
        this.listsize = trueSize;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, VipSetingEntity.ResultDTO data, State state) {
        viewHolder.setText(R.id.txt_prefix, Html.fromHtml("&yen").toString());
        // intValue drops the fraction before rounding, so an amount of 9.9 shows as 9.
        viewHolder.setText(R.id.txt_dosage_price,Math.round(data.getAmount().intValue())+"");
        viewHolder.setText(R.id.txt_dosage_num,data.getNum()+"");
        // State position 0 shows the new-user price, 1 the discounted price, and any other
        // position the original price. For example, position 1 with a discounted price of 6 reads
        // 6元购买 >.
        viewHolder.setText(R.id.txt3,(state.getPos()==0? data.getNewUserPrice():(state.getPos()==1?data.getDiscountPrice():data.getOriginalPrice()))+"元购买 >");
        RelativeLayout item =  viewHolder.getView(R.id.item);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_did_vip_dosage;
    }
}
