/*
 * Lists insurance options whose labels come from position (0 none, 1 basic, higher the high tier)
 * and whose prices are formatted by PriceTextUtil. The check icon follows State's position, which
 * this adapter never changes, so a tap moves the check only if the listener updates that position
 * before the redraw that follows.
 */
package com.ixdador.platform.view.newdialog.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.InsurancePriceBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.PriceTextUtil;

/**
 * @desc 保险列表
 */
public class InsuranceAdapter extends MySimpleStateRvAdapter<InsurancePriceBean.ResultDTO> {

    private MyClickListener<String> mClick;


    @Override
    public void handleData(MyRvViewHolder holder, int pos, InsurancePriceBean.ResultDTO itemData, State state) {
        holder.setText(R.id.txt_ins_name, pos == 0 ? "无保障" : pos == 1 ? "基础保障" : "高额保障");
        String yuan = PriceTextUtil.getInstance().formatPrice(itemData.getPrice(), 0);
        holder.setText(R.id.tv_ins_price, yuan + "元");
        ImageView img = holder.getView(R.id.iv_gt);
        img.setImageResource(state.getPos() == pos ? R.mipmap.icon_gray_check : R.mipmap.icon_gray_uncheck);
        // Only the position-1 option shows the hint text.
        holder.setViewVisibleGone(R.id.txt_hint, pos == 1);

        View rl_item = holder.getView(R.id.rl_item);
        rl_item.setOnClickListener(v -> {
            if (mClick == null) return;
            // Position 0 reports empty text and price 0 whatever its item price. Other rows parse
            // the formatted text, which throws NumberFormatException unless it is a plain integer.
            mClick.onClick(pos == 0 ? "" : "，并支付保险" + yuan + "元", pos == 0 ? 0 : Integer.parseInt(yuan), pos);
            notifyDataSetChanged();
        });
    }

    @Override
    public int layoutId(int pos) {
        return R.layout.item_insurance_dialog;
    }


    public void setClick(MyClickListener<String> click) {
        mClick = click;
    }

    public interface MyClickListener<T> {
        void onClick(T str, int price, int pos);
    }
}
