/*
 * Lists payment breakdown rows as a heading plus a yen-prefixed price. The row whose heading
 * equals the deposit literal gets a question icon whose tap reports that item and its position.
 * When that row's price is zero it shows fixed text instead of an amount.
 */
package com.ixdador.platform.view.newdialog.adapter;

import android.text.Html;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.newdialog.entity.MixPayDetailsModel;

/**
 * @desc 支付金额明细adapter
 */
public class MixPayDetailsAdapter extends MySimpleStateRvAdapter<MixPayDetailsModel> {
    private MyClickListener<MixPayDetailsModel> mClick;


    @Override
    public void handleData(MyRvViewHolder holder, int pos, MixPayDetailsModel itemData, State state) {

        holder.setText(R.id.txt_head, itemData.getHead());//文字说明

        if(itemData.getPrice()==0&&itemData.getHead().equals("冻结保证金")){
            // 设置文字
            holder.setText(R.id.txt_price,"平台垫付保证金");
        }else{
            //设置价格
            String s = Html.fromHtml("&yen").toString()+itemData.getPrice();
            holder.setText(R.id.txt_price, s);
        }

        holder.setViewVisibleGone(R.id.ll_quesion, itemData.getHead().equals("冻结保证金"));
        // The listener is set on every row, but the view is visible only on the deposit row.
        holder.getView(R.id.ll_quesion).setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onClick(itemData, pos);
            }
        });
    }


    @Override
    public int layoutId(int pos) {
        return R.layout.item_mix_pay_details;
    }

    public void setClick(MyClickListener<MixPayDetailsModel> click) {
        mClick = click;
    }
}
