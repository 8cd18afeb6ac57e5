/*
 * Renders each exchangeable item in item_exchange_quan and compares its cost with the user's
 * training gold to choose between an active exchange button and a shortfall label. The item image
 * is loaded with Glide from its Pic URL, or set to a bundled picture when Pic is null or empty.
 * Taps on the button pass the item and its position to the listener set through setPayClick.
 */
package com.ixdador.platform.activity.share.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.entity.ExChangeData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;

public class TicketAdapter extends MySimpleStateRvAdapter<ExChangeData.Result> {
    /**
     * Serves as the Glide request context and as the source for drawable and color lookups.
     */
    private Context context;

    public TicketAdapter(Context context) {
        this.context = context;
    }

    /**
     * Read at tap time, so installing it after rows are bound still takes effect.
     */
    private MyClickListener<ExChangeData.Result> click;
   
    @Override
    public void handleData(MyRvViewHolder holder, int i, ExChangeData.Result data, State state) {
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvRed = (TextView) holder.getView(R.id.tv_red);
        TextView tvBt = (TextView) holder.getView(R.id.tv_bt);

        tvRed.setText(data.getValue1());
        tvName.setText(data.getName());
        // Both branches set the image, so a recycled holder always gets a picture for the current
        // item.
        if(data.getPic()!=null&&!data.getPic().equals("")){
            Glide.with(context).load(data.getPic()).into(ivPic);
        }else{
            ivPic.setImageResource(R.mipmap.quan_10);
        }
        int pay = Util.getUserInfoList().getTrainingGold();
        // Value1 must be a plain integer string, or parseInt throws NumberFormatException during
        // binding. For example, a cost of 30 with 50 gold takes this branch, while a cost of 80
        // with 50 gold goes to the else branch and shows a shortfall of 80 - 50 = 30.
        if(Integer.parseInt(data.getValue1())<=pay){
            tvBt.setBackground(context.getResources().getDrawable(R.drawable.bg_bt_51));
            tvBt.setText("兑换");
            tvBt.setTextColor(context.getResources().getColor(R.color.white));
            // Sizes are in millimetre units, 26 here against 20 for the shortfall label.
            // Background, text, color and size are set in both branches so that a recycled row
            // carries no styling from its previous item.
            tvBt.setTextSize(TypedValue.COMPLEX_UNIT_MM, 26);
        }else{
            tvBt.setBackground(context.getResources().getDrawable(R.drawable.bg_bt_fefe));
            tvBt.setText("还需"+ (Integer.parseInt(data.getValue1())-pay) +"代练金");
            tvBt.setTextColor(context.getResources().getColor(R.color.ys8686));
            tvBt.setTextSize(TypedValue.COMPLEX_UNIT_MM, 20);
        }

        tvBt.setOnClickListener((v) -> {
            MyClickListener<ExChangeData.Result> listener = this.click;
            if (listener != null) {
                listener.onClick(data, i);
            }
        });

    }

    public void setPayClick(MyClickListener<ExChangeData.Result> click){
        this.click = click;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_exchange_quan;
    }
}
