/*
 * Binds selectable card offers and drives their interaction through one listener and each entry's
 * own flags. Rows are recycled, so every bind restores the checked, edit and expanded state from
 * the entity. The click handlers change that same entity before they call the listener. The
 * listener gets a code: -1 after a decrement, -2 after an increment, or the row position for a
 * check tap. Tapping the count turns on edit mode and rebinds every row.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.entity.CardSetingEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class ArbitateCardAdapter extends MySimpleStateRvAdapter<CardSetingEntity.ResultDTO> {

    /**
     * Receives all row actions. While it is null, the quantity buttons and check taps do nothing.
     */
    private MyClickListener<CardSetingEntity.ResultDTO> listener;
    private int bgCheckColor = Color.parseColor("#FADDB6");
    private int bgUnCheckColor = Color.parseColor("#F2F2F2");

    public ArbitateCardAdapter(){
    }

    public void handleData(MyRvViewHolder viewHolder, int position, CardSetingEntity.ResultDTO data, State state){
        RelativeLayout rl_arbitrate_card =  viewHolder.getView(R.id.rl_arbitrate_card); //整体卡片层
        RelativeLayout rl_click_check =  viewHolder.getView(R.id.rl_click_check); //勾选区域
        RelativeLayout rl_edit_num =  viewHolder.getView(R.id.rl_edit_num); //编辑区域
        LinearLayout ll_reduce =  viewHolder.getView(R.id.ll_reduce); //减
        LinearLayout ll_add =  viewHolder.getView(R.id.ll_add); //加

        ImageView iv_check =  viewHolder.getView(R.id.iv_check); //是否勾选
        TextView txt_head =  viewHolder.getView(R.id.txt_head); //卡片顶部提示
        TextView txt_buy_num =  viewHolder.getView(R.id.txt_buy_num); //购买数量提示
        TextView txt_num =  viewHolder.getView(R.id.txt_num); //购买数量
        TextView txt_title =  viewHolder.getView(R.id.txt_title); //卡片标题
        TextView txt_org_price =  viewHolder.getView(R.id.txt_org_price); //卡片原价
        TextView txt_price =  viewHolder.getView(R.id.txt_price); //卡片优惠价格
        TextView txt_disc =  viewHolder.getView(R.id.txt_disc); //卡片折扣
        TextView txt_date =  viewHolder.getView(R.id.txt_date); //卡片有效期
        TextView txt_explain =  viewHolder.getView(R.id.txt_explain); //卡片使用说明
        TextView txt_suffix =  viewHolder.getView(R.id.txt_suffix); //价格符号
        ImageView iv_arrow =  viewHolder.getView(R.id.iv_arrow); //箭头
        // Both rounded backgrounds, with 12dp corners, are rebuilt on every bind. The one matching
        // the checked flag is applied below.
        Drawable bg_check = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(),12))
                .setSolidColor(bgCheckColor)
                .build();
        Drawable bg_unCheck = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(),12))
                .setSolidColor(bgUnCheckColor)
                .build();
        final int cardType = data.getCardType(); //卡片类型 0时显示名称，其余为加速卡小时数

        //设置卡片内容
        txt_org_price.setText(Html.fromHtml("&yen").toString()+data.getOriginalPrice());
        // Draws the original price struck through beside the discounted price.
        txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        txt_price.setText(data.getPrice()+"");
        txt_disc.setText(getDiscount(data.getOriginalPrice().doubleValue(),data.getPrice().doubleValue())+"折");
        txt_suffix.setText(Html.fromHtml("&yen").toString());
        txt_date.setText("有效期至"+ data.getEndDate());
        txt_title.setText(cardType==0?data.getName():"加速仲裁卡（"+data.getCardType()+"小时）");
        txt_explain.setText(data.getInstructions());
        iv_check.setImageResource(data.isCheckItem()? R.mipmap.icon_check_yellow:R.mipmap.new_gray_cir_uncheck);
        rl_arbitrate_card.setBackground(data.isCheckItem()? bg_check:bg_unCheck);
        rl_edit_num.setVisibility(data.isShowEditPrice()? View.VISIBLE:View.GONE);
        txt_num.setVisibility(data.isShowEditPrice()? View.GONE:View.VISIBLE);
        txt_num.setText(data.getBuyNum()+"");
        txt_buy_num.setText(data.getBuyNum()+"");
        // Head type -1 hides the banner, and 1 and 2 choose one of the two purchase prompts. Any
        // other value shows an empty banner.
        txt_head.setVisibility(data.getShowHeadType()!=-1? View.VISIBLE:View.GONE);
        txt_head.setText( data.getShowHeadType()==1?"购买陪练肥单特权卡": ( data.getShowHeadType()==2?"购买加速仲裁卡":""));
        // Tapping the count switches this entry to edit mode. notifyDataSetChanged then rebinds
        // all rows so the edit area shows.
        txt_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setShowEditPrice(true);
                notifyDataSetChanged();
            }
        });
        // This overrides the edit-mode visibility set just above. The count text is hidden for
        // card type 0 and shown for every other type, whatever the edit flag.
        txt_num.setVisibility(data.getCardType()==0? View.GONE:View.VISIBLE);
        //购买数量调整
        ll_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 1 ignores the tap, so this button never takes the count below 1. The
                // entity is updated before the listener is called, so the listener reads the new
                // count.
                if(listener!= null && data.getBuyNum()>1){
                    data.setBuyNum(data.getBuyNum()-1);
                    listener.onClick(data,-1);
                }
            }
        });
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments have no upper bound here, and the -2 code tells the listener the
                // count went up.
                if(listener!= null){
                    data.setBuyNum(data.getBuyNum()+1);
                    listener.onClick(data,-2);
                }
            }
        });
        rl_click_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, which the listener tells apart from
                // the -1 and -2 codes.
                if(listener!=null){
                    listener.onClick(data,position);
                }
            }
        });

        // Restores the expanded or collapsed state on rebind. 100 lines serves as the expanded
        // limit.
        txt_explain.setMaxLines(data.isTxt_explain()? 100:1);
        // Clears any rotation still running from a recycled row before setting the resting angle,
        // which is -180 when expanded.
        iv_arrow.clearAnimation();
        iv_arrow.setRotation(data.isTxt_explain()? -180:0);
        viewHolder.getView(R.id.rl_click_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the static rotation so the animation alone moves the arrow between 0 and
                // -180. The flag saved on the entity lets a later rebind set the final angle
                // directly.
                iv_arrow.setRotation(0);
                if(data.isTxt_explain()){ //已展开时收起
                    txt_explain.setMaxLines(1);
                    data.setTxt_explain(false);
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet	(-180,0));
                } else {
                    txt_explain.setMaxLines(100);
                    data.setTxt_explain(true);
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet	(0,-180));
                }
                txt_explain.invalidate();
            }
        });
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_arbitate_card;
    }

    /**
     * Returns the discount in tenths, rounded up: original 100 and price 78 give 7.8, shown as 8.
     * An original price of 0 gives an infinite or NaN ratio, which the int cast turns into
     * Integer.MAX_VALUE or 0.
     */
    private int getDiscount(double price,double discPrice) {
        double discount =  (discPrice / price)*10;
        return  (int)Math.ceil(discount);
    }

    public void setCheckListener(MyClickListener<CardSetingEntity.ResultDTO> listener) {
        this.listener = listener;
    }
}
