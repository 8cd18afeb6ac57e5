/*
 * Binds add-on package offers with a buy button whose price depends on the shared state's
 * position, and sends taps to the pay listener. setPayClick has to be called before any button is
 * tapped, because the handler calls the listener directly.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Fastclick;

public class FlowAdapter extends MySimpleStateRvAdapter<VipSetingEntity.ResultDTO> {

    private MyClickListener<VipSetingEntity.ResultDTO> mPayClick;

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, VipSetingEntity.ResultDTO data,State state) {
        viewHolder.setText(R.id.txt_prefix, Html.fromHtml("&yen").toString());
        viewHolder.setText(R.id.txt_dosage_price,Math.round(data.getAmount().intValue())+"");
        viewHolder.setText(R.id.txt_dosage_num,data.getNum()+"");
        // The label multiplies the truncated amount by the count: amount 10.8 and count 3 give
        // 30元加量包.
        viewHolder.setText(R.id.txt_dosage,Math.round(data.getAmount().intValue())*data.getNum()+"元加量包");
        String txt_prefix = Html.fromHtml("&yen").toString();
        TextView btn_price =viewHolder.getView(R.id.btn_price);
        // Position 0 uses the new-user price, 1 the discounted price and any other position the
        // original price. The price sits after the currency sign and before 抢.
        btn_price.setText(txt_prefix +(state.getPos()==0? data.getNewUserPrice():(state.getPos()==1?data.getDiscountPrice():data.getOriginalPrice()))+"抢");

        TextView txt_isbuy =viewHolder.getView(R.id.txt_isbuy);
        // Buy flag 1 shows the bought label and hides the button, and any other value does the
        // reverse.
        txt_isbuy.setVisibility(data.getIsbuy()==1? View.VISIBLE:View.GONE);
        btn_price.setVisibility(data.getIsbuy()==1? View.GONE:View.VISIBLE);
        btn_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Fastclick.isFastClick()){
                    mPayClick.onClick(data,position);
                }
            }
        });
    }

    public void setPayClick(MyClickListener<VipSetingEntity.ResultDTO> mPayClick) {
        this.mPayClick = mPayClick;
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_vip_dosage;
    }
}
