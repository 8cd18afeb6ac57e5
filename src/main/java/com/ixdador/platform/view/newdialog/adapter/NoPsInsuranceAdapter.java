/*
 * Offers a two-way insurance choice with no prices: position 0 gets the decline label, any other
 * position gets the buy label, and the price view is always hidden. The position-1 row also shows
 * its item hint and a question icon. Both taps report empty text and price 0. The check icon reads
 * State's position, so the listener must change it for a row tap's redraw to move the check.
 */
package com.ixdador.platform.view.newdialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.InsurancePriceBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class NoPsInsuranceAdapter extends MySimpleStateRvAdapter<InsurancePriceBean.ResultDTO> {


    @Override
    public void handleData(MyRvViewHolder holder, int pos, InsurancePriceBean.ResultDTO itemData, State state) {
        holder.setText(R.id.txt_ins_name, pos == 0 ? "不买/无保障" : "买/有保障");
        holder.setViewVisibleGone(R.id.tv_ins_price,false);
        ImageView img = holder.getView(R.id.iv_gt);
        img.setImageResource(state.getPos() == pos ? R.mipmap.icon_gray_check : R.mipmap.icon_gray_uncheck);
        ((TextView) holder.getView(R.id.txt_hint)).setText(pos==1?itemData.getHint():"");
        holder.setViewVisibleGone(R.id.txt_hint,pos==1);
        holder.setViewVisibleGone(R.id.ll_quesion,pos==1);
        holder.getView(R.id.ll_quesion).setOnClickListener(v -> {
            if (mClick == null) return;
            // -1 marks a help tap rather than a choice, and no redraw follows.
            mClick.onClick( "", 0,-1);
        });
        View rl_item = holder.getView(R.id.rl_item);
        rl_item.setOnClickListener(v -> {
            if (mClick == null) return;
            mClick.onClick( "", 0,pos);
            notifyDataSetChanged();
        });
    }

    @Override
    public int layoutId(int pos) {
        return R.layout.item_insurance_nops_dialog;
    }


    private MyClickListener<String> mClick;
    public void setClick(MyClickListener<String> click) {
        mClick = click;
    }

    public interface MyClickListener<T> {
        void onClick(T str, int price,int pos);
    }
}
