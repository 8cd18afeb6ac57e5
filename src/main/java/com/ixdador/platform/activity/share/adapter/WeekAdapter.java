/*
 * Renders week and month card items in item_exchange_week and styles the button by comparing the
 * item's cost with the user's training gold. The image comes from Pic through Glide, or otherwise
 * from a bundled card picture picked by a substring of the name. The name is split on commas, and
 * its first two pieces fill two text views. Button taps pass the item and its position to the
 * listener from setPayClick.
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

public class WeekAdapter extends MySimpleStateRvAdapter<ExChangeData.Result> {
    private Context context;


    public WeekAdapter(Context context) {
        this.context = context;
    }

    /**
     * Read at tap time, so a listener installed after binding still gets clicks.
     */
    private MyClickListener<ExChangeData.Result> click;
   
    @Override
    public void handleData(MyRvViewHolder holder, int i, ExChangeData.Result data, State state) {
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvName1 = (TextView) holder.getView(R.id.tv_name1);
        TextView tvRed = (TextView) holder.getView(R.id.tv_red);
        TextView tvBt = (TextView) holder.getView(R.id.tv_bt);


        tvRed.setText(data.getValue1());
        if(data.getPic()!=null&&!data.getPic().equals("")){
            Glide.with(context).load(data.getPic()).into(ivPic);
        }else{
            // When Pic is missing and the name contains neither "周卡" nor "月卡", ivPic is left as it
            // was. Name must be non-null here and in the split below.
            if(data.getName().contains("周卡")){
                ivPic.setImageResource(R.mipmap.car_week);
            }else if(data.getName().contains("月卡")){
                ivPic.setImageResource(R.mipmap.car_mounth);
            }
        }
        int pay = Util.getUserInfoList().getTrainingGold();
        // Value1 must parse as an integer, or parseInt throws NumberFormatException. For example,
        // a cost of 120 against 100 gold goes to the else branch and shows a shortfall of 20.
        if(Integer.parseInt(data.getValue1())<=pay){
            tvBt.setBackground(context.getResources().getDrawable(R.drawable.bg_bt_51));
            tvBt.setText("兑换");
            tvBt.setTextColor(context.getResources().getColor(R.color.white));
            tvBt.setTextSize(TypedValue.COMPLEX_UNIT_MM, 26);
        }else{
            tvBt.setBackground(context.getResources().getDrawable(R.drawable.bg_bt_fefe));
            tvBt.setText("还需"+ (Integer.parseInt(data.getValue1())-pay) +"代练金");
            tvBt.setTextColor(context.getResources().getColor(R.color.ys8686));
            tvBt.setTextSize(TypedValue.COMPLEX_UNIT_MM, 20);
        }

        // The name needs at least one comma: "A, B" gives split[0] "A" and split[1] " B", which is
        // trimmed to "B". Without a comma the array has one element and split[1] throws
        // ArrayIndexOutOfBoundsException. Only the second piece is trimmed.
        String[] split=data.getName().split(",");
        tvName.setText(split[0]);
        tvName1.setText(split[1].trim());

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
        return R.layout.item_exchange_week;
    }

}
