/*
 * Binds one selectable price card per Integer amount in a list. handleData shows the amount with a
 * currency prefix and shows ten times that amount as the cover figure. It repaints the card border
 * and label colors depending on whether the row index equals state.getPos(). Taps on the card pass
 * the amount and index to the listener given through setItemClick.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

/**
 * 保险套餐
 * */
public class InsuranceDialogChoiceAdapter extends MySimpleStateRvAdapter<Integer> {
    private Context mContext;
    private MyClickListener<Integer> mItemClick;

    public InsuranceDialogChoiceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Integer data, State state) {
        TextView txtPrice1 = (TextView) holder.getView(R.id.txt_price1);//金额
        TextView txtPrice2 = (TextView) holder.getView(R.id.txt_price2);//保障金额
        TextView txtEnd = (TextView) holder.getView(R.id.txt_end);//保障金额 提示 后辍 文言
        TextView txt1 = (TextView) holder.getView(R.id.txt1);//保障金额 提示 前置 文言
        RelativeLayout rlType = (RelativeLayout) holder.getView(R.id.rl_type);
        // Prefixes the amount with the text parsed from the "&yen" entity, so an amount of 30
        // shows that prefix followed by 30.
        txtPrice1.setText(Html.fromHtml("&yen").toString() + data);
        // The cover figure is always data * 10, so an amount of 30 shows "300". The empty-string
        // prefix turns the int product into text.
        txtPrice2.setText("" + data * 10);
        // mItemClick is read when the tap happens, so a listener set after binding still gets
        // clicks. With no listener set, the tap is ignored.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });

        // With a null state, nothing in this block runs, so no card is recolored.
        if(state!=null){
            boolean isSelect  = (state.getPos() == position);
            int selectColor = Color.parseColor("#5190FF");
            int selectBgColor = Color.parseColor("#DEEAFF");
            int stokeBgColor1 = Color.parseColor("#DDDDDD");
            int carColor = Color.parseColor("#999999");
            int cardColor = Color.parseColor("#DDDDDD");

            // Builds one 4dp rounded drawable for both cases. Selected rows get the select fill
            // and stroke, and other rows get the other fill and stroke colors.
            Drawable bg = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext,4)) // 设置圆角半径
                    .setSolidColor(isSelect ? selectBgColor : Color.parseColor("#FFFFFF"))
                    .setStrokeColor(isSelect ? selectColor : stokeBgColor1)
                    .setStrokeWidth(1f) //设置描边线粗
                    .build();
            // Both branches assign the same bg. Only the text color of the three labels differs
            // between a selected and an unselected card.
            if(isSelect){
                txt1.setTextColor(selectColor);
                txtEnd.setTextColor(selectColor);
                txtPrice2.setTextColor(selectColor);
                rlType.setBackground(bg);
            }else{
                txt1.setTextColor(cardColor);
                txtEnd.setTextColor(cardColor);
                txtPrice2.setTextColor(cardColor);
                rlType.setBackground(bg);
            }
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_insurance_dialog_choice;
    }

    /**
     * Can be called at any time. Passing null makes later taps do nothing.
     */
    public void setItemClick(MyClickListener<Integer> mItemClick) {
        this.mItemClick = mItemClick;
    }

}
