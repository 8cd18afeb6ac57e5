/*
 * Binds each exchange item to a row with its name, its cost in value1, a picture and an exchange
 * button whose look depends on the user's training gold. The picture comes from the item's own URL
 * through Glide when present, else from a bundled image for a value of 30, 50 or 100. A button tap
 * always reaches the listener set with setPayClick, whether or not the user has enough gold.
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

public class RedAdapter extends MySimpleStateRvAdapter<ExChangeData.Result> {
    private Context context;

    public RedAdapter(Context context) {
        this.context = context;
    }

    private MyClickListener<ExChangeData.Result> click;

    @Override
    public int layoutId(int i) {
        return R.layout.item_exchange_red;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ExChangeData.Result data, State state) {
        ImageView iv_pic = holder.getView(R.id.iv_pic);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_red = holder.getView(R.id.tv_red);
        TextView tv_bt = holder.getView(R.id.tv_bt);
        tv_name.setText(data.getName());
        tv_red.setText(data.getValue1());
               // With no picture URL, any value other than 30, 50 or 100 leaves the image view
               // unchanged.
               if (data.getPic()!=null&&!data.getPic().equals("")) {
                   Glide.with(context).load(data.getPic()).into(iv_pic);
               }
               else if (data.getValue().equals("30")){
                   iv_pic.setImageResource(R.mipmap.money_30);
               }
               else if (data.getValue().equals("50")){
                   iv_pic.setImageResource(R.mipmap.money_50);
               } else if (data.getValue().equals("100")){
                   iv_pic.setImageResource(R.mipmap.money_100);
               }
        int trainingGold = Util.getUserInfoList().getTrainingGold();
        // value1 must parse as a decimal integer, since Integer.parseInt throws otherwise. With
        // value1 300 and 120 gold the button reads 还需180代练金, while a value1 at or below the gold
        // offers 兑换.
        if (Integer.parseInt(data.getValue1())<=trainingGold){
            tv_bt.setBackground(context.getResources().getDrawable(R.drawable.bg_bt_51));
            tv_bt.setText("兑换");
            tv_bt.setTextColor(context.getResources().getColor(R.color.white));
            tv_bt.setTextSize(TypedValue.COMPLEX_UNIT_MM,26);
        }else {
            tv_bt.setBackground(context.getResources().getDrawable(R.drawable.bg_bt_fefe));
            tv_bt.setText("还需"+(Integer.parseInt(data.getValue1())-trainingGold)+"代练金");
            tv_bt.setTextColor(context.getResources().getColor(R.color.ys8686));
            tv_bt.setTextSize(TypedValue.COMPLEX_UNIT_MM,20);
        }
        tv_bt.setOnClickListener(v->{
            if (click != null)
                click.onClick(data, position);
        });
    }

    public void setPayClick(MyClickListener<ExChangeData.Result> click) {
        this.click = click;
    }
}
