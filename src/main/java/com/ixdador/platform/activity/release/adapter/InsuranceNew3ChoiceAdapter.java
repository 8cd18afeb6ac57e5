/*
 * Binds insurance package cards in one of several layouts, chosen by amount and press state. An
 * amount of 0 shows a compact placeholder container. Otherwise, a pressed state shows the full
 * card with title, price, cover and two feature lines, and an unpressed state shows a reduced
 * card. The row index picks the title and badge text from fixed three-entry arrays, plus the badge
 * color and triangle icon. A final pass paints every container with one shared rounded drawable
 * and colors the feature lines by whether the index equals state.getPos(). Taps go to the listener
 * from setItemClick with the amount and index.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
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
public class InsuranceNew3ChoiceAdapter extends MySimpleStateRvAdapter<Integer> {
    private Context mContext;
    private MyClickListener<Integer> mItemClick;
    private int hintPos = 0;
    /**
     * These arrays are parallel, indexed by row position, and hold exactly three entries. A row
     * with a non-zero amount must therefore sit at index 0 to 2, or the lookups in handleData
     * throw ArrayIndexOutOfBoundsException.
     */
    private String[] hints;
    private String[] hint3;
    private String[] titles;
    private String[] hint1s;
    private String[] hint2s;

    public InsuranceNew3ChoiceAdapter(Context mContext) {
        this.mContext = mContext;
        hints = new String[]{"热销爆款","超高性价比","高保额·保胜率"};
        hint3 = new String[]{"热销爆款","超高性价比","高保额数"};
        titles = new String[]{"基础保障","标准保障","尊享保障"};
        hint1s = new String[]{"禁榜禁言","多重保障","超高保额"};
        hint2s = new String[]{"掉信誉分","第三方掉星","胜率保障"};
    }

    /**
     * Stores the value and rebinds every visible row through notifyDataSetChanged.
     */
    public void setHintPos(int hintPos) {
        this.hintPos = hintPos;
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Integer data, State state) {
        //公共文言
        TextView txtPrice1 = (TextView) holder.getView(R.id.txt_price1);//金额 默认显示
        TextView tvMax = (TextView) holder.getView(R.id.tv_max);//保额 默认显示

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);//标题 默认显示
        ImageView ivTrg = (ImageView) holder.getView(R.id.iv_trg);//三角
        TextView tvHint = (TextView) holder.getView(R.id.tv_hint);//热销爆款

        TextView hint1 = (TextView) holder.getView(R.id.hint1);//消息
        TextView hint2 = (TextView) holder.getView(R.id.hint2);//消息2
        RelativeLayout llBtn = (RelativeLayout) holder.getView(R.id.ll_btn);//按钮 默认隐藏

        RelativeLayout rlType1 =  (RelativeLayout) holder.getView(R.id.rl_type1);//全显示
        RelativeLayout rlType2 =  (RelativeLayout) holder.getView(R.id.rl_type2);//部分显示
        RelativeLayout rlType3 =  (RelativeLayout) holder.getView(R.id.rl_type3);//选中态 部分显示
        RelativeLayout rlType4 =  (RelativeLayout) holder.getView(R.id.rl_type4);//未选中态 部分显示

        //3代版模板数据
        TextView txtPrice3 = (TextView) holder.getView(R.id.txt_price3);//金额3代
        TextView tvMax3 = (TextView) holder.getView(R.id.tv_max3);//保额 3代
        TextView tvTitle3 = (TextView) holder.getView(R.id.tv_title3);//标题 3代

        // The button container is hidden on every bind, whatever the amount or state.
        llBtn.setVisibility(View.GONE);
        // An amount of 0 never writes the price, title or badge views. Only the visibility of
        // containers 1, 2, 3 and 4 is set here.
        if(data==0){//第二种UI
            rlType1.setVisibility(View.GONE);//全展示 隐藏
            rlType3.setVisibility(View.GONE);//选中部分展示 隐藏
            // state.isPress() decides between container 2 and container 4, and exactly one of the
            // two ends up visible.
            if(state.isPress()){
                rlType2.setVisibility(View.VISIBLE);
                rlType4.setVisibility(View.GONE);
            }else{//默认和未选中态 显示未选中态
                rlType4.setVisibility(View.VISIBLE);
                rlType2.setVisibility(View.GONE);
            }
        }else{
            // Pressed: only the full container stays visible. Its cover reads the currency prefix,
            // a space, then data * 20, so 30 gives the prefix followed by " 600". The price shows
            // the amount itself.
            if(state.isPress()) {//第一种UI
                rlType1.setVisibility(View.VISIBLE);//全展示 显示
                rlType2.setVisibility(View.GONE);//未选中部分展示 隐藏
                rlType4.setVisibility(View.GONE);//未选中部分展示 隐藏
                rlType3.setVisibility(View.GONE);//选中部分展示 隐藏
                tvMax.setText(Html.fromHtml("&yen").toString() + " " + data * 20);
                txtPrice1.setText(Html.fromHtml("&yen").toString() + data);
                tvTitle.setText(titles[position]);
                hint1.setText(hint1s[position]);
                hint2.setText(hint2s[position]);
            } else{ //第三种UI
                // Unpressed: the reduced container 3 is shown and gets its own price, cover and
                // title views, filled with the same values as the full card.
                rlType1.setVisibility(View.GONE);//全展示 隐藏
                rlType2.setVisibility(View.GONE);//未选中部分展示 隐藏
                rlType4.setVisibility(View.GONE);//未选中部分展示 隐藏
                rlType3.setVisibility(View.VISIBLE);//选中部分展示
                tvMax3.setText(Html.fromHtml("&yen").toString() + " " + data * 20);
                txtPrice3.setText(Html.fromHtml("&yen").toString() + data);
                tvTitle3.setText(titles[position]);
            }
            int hintPos1Color = Color.parseColor("#4C87FF");
            int hintPos2Color = Color.parseColor("#FF8C1B");
            int hintPos3Color = Color.parseColor("#67D36F");
            tvHint.setVisibility(View.VISIBLE);
            // Pressed rows read hints and unpressed rows read hint3. The two arrays differ only at
            // index 2.
            tvHint.setText(state.isPress()?hints[position]:hint3[position]);
            // Indices 0 and 1 get their own triangle and badge color. Every higher index falls
            // through to the third choice.
            int trgResId = position == 0 ? R.mipmap.icon_trg_blue : (position == 1 ? R.mipmap.icon_trg_yellow : R.mipmap.icon_trg_green);
            ivTrg.setImageResource(trgResId);
            // A 10dp rounded fill with no stroke, built anew on each bind for the badge.
            Drawable bg = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext,10)) // 设置圆角半径
                    .setSolidColor(position == 0 ? hintPos1Color : (position == 1 ? hintPos2Color : hintPos3Color))
                    .build();
            tvHint.setBackground(bg);
        }

        // Forwards the captured amount and index on tap, but only when a listener has been set.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });

        // Runs after the layout branches, so selection styling reaches whichever container is
        // visible.
        if(state!=null){
            boolean isSelect = state.getPos() == position;
            int selectColor = Color.parseColor("#5190FF");
            int selectColor1 = Color.parseColor("#5286F5");
            int noSelectColor = Color.parseColor("#666666");
            int selectBgColor = Color.parseColor("#DBE6FF");
            int noSelectColor1 = Color.parseColor("#F1F5FC");
            // A 6dp drawable with a 2f stroke. For unselected rows, the fill and stroke use the
            // same color, so no separate border shows.
            Drawable bg = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext,6)) // 设置圆角半径
                    .setSolidColor(isSelect ? selectBgColor : noSelectColor1)
                    .setStrokeColor(isSelect ? selectColor : noSelectColor1)
                    .setStrokeWidth(2f) //设置描边线粗
                    .build();
            //多处统一文言颜色及背景设置
            rlType1.setBackground(bg);
            // All four containers get the same drawable, so a container hidden now already has the
            // current selection look if a later bind makes it visible.
            rlType2.setBackground(bg);
            rlType3.setBackground(bg);
            rlType4.setBackground(bg);
            // The feature-line colors follow selection only, not press state.
            hint1.setTextColor(isSelect ? selectColor1 :noSelectColor);
            hint2.setTextColor(isSelect ? selectColor1 :noSelectColor);
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_insurance_choice;
    }

    public void setItemClick(MyClickListener<Integer> mItemClick) {
        this.mItemClick = mItemClick;
    }

}
