/*
 * Renders insurance tier cards whose item data is a price, picking among four card containers from
 * the price and State.isPress(). A zero price shows rl_type2 when pressed and rl_type4 otherwise.
 * A non-zero price shows the expanded rl_type1, with button and two hint lines, when pressed, or
 * the compact rl_type3 otherwise, plus a coloured tag chosen by position. Text comes from parallel
 * arrays indexed by position, so the list can hold at most three items. State.getPos() then
 * decides which card gets the highlighted background, and taps go to the listener from
 * setItemClick.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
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

public class InsuranceChoiceAdapter extends MySimpleStateRvAdapter<Integer> {
    private MyClickListener<Integer> mItemClick;
    /**
     * Stored, and setting it rebinds every row, but handleData never reads it.
     */
    private int hintPos = 0;

    public InsuranceChoiceAdapter(Context mContext) {
        this.mContext = mContext;
        // Parallel three-entry arrays indexed by adapter position. hints is used when pressed and
        // hint3 when not; hint1s and hint2s fill only the expanded card.
        hints = new String[]{"热销爆款", "超高性价比", "高保额·保胜率"};
        hint3 = new String[]{"热销爆款", "超高性价比", "高保额数"};
        titles = new String[]{"基础保障", "标准保障", "尊享保障"};
        hint1s = new String[]{"禁榜禁言", "多重保障", "超高保额"};
        hint2s = new String[]{"掉信誉分", "第三方掉星", "胜率保障"};
    }

    private String[] titles;
    private String[] hints;
    private String[] hint3;
    private String[] hint1s;
    private String[] hint2s;
    private Context mContext;

    public void setHintPos(int hintPos) {
        this.hintPos = hintPos;
        notifyDataSetChanged();
    }

    public void setItemClick(MyClickListener<Integer> itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_insurance_choice;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Integer data, State state) {
        TextView txt_price1 = (TextView) holder.getView(R.id.txt_price1);

        TextView tv_max = (TextView) holder.getView(R.id.tv_max);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        ImageView iv_trg = (ImageView) holder.getView(R.id.iv_trg);

        TextView tv_hint = (TextView) holder.getView(R.id.tv_hint);

        TextView hint1 = (TextView) holder.getView(R.id.hint1);
        TextView hint2 = (TextView) holder.getView(R.id.hint2);
        RelativeLayout ll_btn = (RelativeLayout) holder.getView(R.id.ll_btn);
        RelativeLayout rl_type1 = (RelativeLayout) holder.getView(R.id.rl_type1);
        RelativeLayout rl_type2 = (RelativeLayout) holder.getView(R.id.rl_type2);
        RelativeLayout rl_type3 = (RelativeLayout) holder.getView(R.id.rl_type3);
        RelativeLayout rl_type4 = (RelativeLayout) holder.getView(R.id.rl_type4);
        TextView txt_price3 = (TextView) holder.getView(R.id.txt_price3);
        TextView tv_max3 = (TextView) holder.getView(R.id.tv_max3);
        TextView tv_title3 = (TextView) holder.getView(R.id.tv_title3);

        // For a zero price, isPress chooses between rl_type2 and rl_type4, and the button,
        // rl_type1 and rl_type3 stay hidden.
        if (data == 0) {
            ll_btn.setVisibility(View.GONE);
            rl_type1.setVisibility(View.GONE);
            rl_type3.setVisibility(View.GONE);
            if (state.isPress()) {
                rl_type2.setVisibility(View.VISIBLE);
                rl_type4.setVisibility(View.GONE);
            } else {
                rl_type2.setVisibility(View.GONE);
                rl_type4.setVisibility(View.VISIBLE);

            }
        } else {
            if (state.isPress()) {
                ll_btn.setVisibility(View.VISIBLE);
                rl_type1.setVisibility(View.VISIBLE);
                rl_type2.setVisibility(View.GONE);
                rl_type4.setVisibility(View.GONE);
                rl_type3.setVisibility(View.GONE);
                // The maximum shown is twenty times the price. For data 5, tv_max shows the "&yen"
                // prefix, a space and 100, while txt_price1 shows the prefix followed directly by
                // 5.
                tv_max.setText(Html.fromHtml("&yen").toString() + " " + data * 20);
                txt_price1.setText(Html.fromHtml("&yen").toString() + data);
                // Positions above 2 have no entry and throw ArrayIndexOutOfBoundsException.
                tv_title.setText(titles[position]);
                hint1.setText(hint1s[position]);
                hint2.setText(hint2s[position]);
            } else {
                ll_btn.setVisibility(View.GONE);
                rl_type1.setVisibility(View.GONE);
                rl_type2.setVisibility(View.GONE);
                rl_type4.setVisibility(View.GONE);
                rl_type3.setVisibility(View.VISIBLE);
                tv_max3.setText(Html.fromHtml("&yen").toString() + " " + data * 20);
                txt_price3.setText(Html.fromHtml("&yen").toString() + data);
                tv_title3.setText(titles[position]);
            }
                // Position 0 uses tv_hint_blue, 1 uses tv_hint_yellow and any other uses
                // tv_hint_green, in step with the icon_trg image chosen just below.
                int tv_hint_blue = 0xff4C87FF;
                int tv_hint_yellow = 0xffFF8C1B;
                int tv_hint_green = 0xff67d36f;
            tv_hint.setVisibility(View.VISIBLE);
            // Pressed cards take their text from hints and unpressed ones from hint3; the two
            // differ only in the third entry.
            tv_hint.setText(state.isPress() ? hints[position] : hint3[position]);
            iv_trg.setImageResource(position == 0 ? R.mipmap.icon_trg_blue :
                    (position == 1 ? R.mipmap.icon_trg_yellow : R.mipmap.icon_trg_green));

            Drawable drawableCreator = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 10))
                    .setSolidColor(position == 0 ? tv_hint_blue :
                            (position == 1 ? tv_hint_yellow : tv_hint_green))
                    .build();
            tv_hint.setBackground(drawableCreator);
        }
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The tap is forwarded only when a listener has been set.
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
        if(state!=null){
            // The highlight follows State.getPos() on its own, so a card can be highlighted
            // whether it shows the pressed or the unpressed layout.
            boolean isCurrent = state.getPos() == position;
            int tv_content_blue = 0xff5286F5;
            int isselser_bg = 0xffDBE6FF;
            int border_color = 0xff5190FF;
            int color_666 = 0xff666666;
            int bg_color = 0xffF1F5FC;
            // One drawable instance is shared by all four containers; only the visible one is
            // seen.
            Drawable drawableCreator = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 6))
                    .setSolidColor(isCurrent ? isselser_bg : bg_color)
                    .setStrokeColor(isCurrent ? border_color:bg_color)
                    .setStrokeWidth(2)
                    .build();
            rl_type1.setBackground(drawableCreator);
            rl_type2.setBackground(drawableCreator);
            rl_type3.setBackground(drawableCreator);
            rl_type4.setBackground(drawableCreator);
            // Only the two hint lines change colour with selection; prices and titles keep the
            // colours from the layout.
            hint1.setTextColor(isCurrent ? tv_content_blue : color_666);
            hint2.setTextColor(isCurrent ? tv_content_blue : color_666);
        }

    }


}
