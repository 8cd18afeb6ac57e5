/*
 * Binds red-envelope ticket rows for the history list and derives the acquisition text and the
 * card label from the VIP type code. The constructor parses two colour sets once. handleData
 * paints every row with the gray "used" set, builds rounded backgrounds from the Context given at
 * construction and hides the use button, so no history row offers an action. The only view that
 * depends on status is the used tag.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.entity.TicketEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class HisRedEpAdapter extends MySimpleStateRvAdapter<TicketEntity.ResultDTO> {
    private int bgnusedColor1, bgnusedColor2, bgnusedColor3, txtnusedColor1, txtnusedColor2, txtnusedColor3, txtnusedColor4, txtnusedColor5, txtnusedColor6;
    private int bgusedColor1, bgusedColor2, bgusedColor3, txtusedColor1, txtusedColor2, txtusedColor3, txtusedColor4, txtusedColor5, txtusedColor6;
    /**
     * Held so handleData can convert dp corner radii to pixels when it builds the row backgrounds.
     */
    private Context mContext;

    public HisRedEpAdapter(Context mContext) {
        this.mContext = mContext;
        // Colours are parsed once here rather than on each bind. Color.parseColor throws
        // IllegalArgumentException on a malformed string, so a bad literal fails when the adapter
        // is constructed.
        bgnusedColor1 = Color.parseColor("#F5DCB5");
        bgnusedColor2 = Color.parseColor("#F2C57D");
        bgnusedColor3 = Color.parseColor("#D69A54");

        txtnusedColor1 = Color.parseColor("#1F1B17");
        txtnusedColor2 = Color.parseColor("#B69E74");
        txtnusedColor3 = Color.parseColor("#85531C");
        txtnusedColor4 = Color.parseColor("#846F4A");
        txtnusedColor5 = Color.parseColor("#9F6F3D");
        txtnusedColor6 = Color.parseColor("#FFFFFF");
        // This used set is the one handleData applies to every row.
        bgusedColor1 = Color.parseColor("#DDDDDD");
        bgusedColor2 = Color.parseColor("#BEBEBE");
        bgusedColor3 = Color.parseColor("#969696");

        txtusedColor1 = Color.parseColor("#969696");
        txtusedColor2 = Color.parseColor("#979797");
        txtusedColor3 = Color.parseColor("#979797");
        txtusedColor4 = Color.parseColor("#979797");
        txtusedColor5 = Color.parseColor("#6E6E6E");
        txtusedColor6 = Color.parseColor("#FFFFFF");
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_redep;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, TicketEntity.ResultDTO data, State State) {
        ImageView iv_vip = (ImageView) holder.getView(R.id.iv_vip);
        ImageView iv_used = (ImageView) holder.getView(R.id.iv_used);
        TextView txt_ep_gettype = (TextView) holder.getView(R.id.txt_ep_gettype);
        TextView txt_vip_type = (TextView) holder.getView(R.id.txt_vip_type);
        TextView txt_redep_price = (TextView) holder.getView(R.id.txt_redep_price);
        TextView txt_time = (TextView) holder.getView(R.id.txt_time);
        TextView txt_suffix = (TextView) holder.getView(R.id.txt_suffix);
        TextView txt_use = (TextView) holder.getView(R.id.txt_use);
        TextView txt1 = (TextView) holder.getView(R.id.txt1);
        TextView txt2 = (TextView) holder.getView(R.id.txt2);
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        RelativeLayout rl1 = (RelativeLayout) holder.getView(R.id.rl1);
        int status = data.getStatus();

        // Types 1 and 3 append the paid-issuance phrase. Type 11 replaces the whole text with its
        // weekly-issue wording. Any other type appends the add-on-pack phrase, so type 2 reads the
        // prefix plus the add-on phrase.
        String VipTypeText = "获得方式：";
        if (data.getVipType() == 1 || data.getVipType() == 3) {
            VipTypeText += "付费后自动发放";
        } else if (data.getVipType() == 11) {
            VipTypeText = "获得方式：付费后自动发放，每周生效1张，7日内可用";
        } else {
            VipTypeText += "加量包";
        }
        txt_ep_gettype.setText(VipTypeText);
        // Only types 1 and 2 get the monthly label; every other value, including 3 and 11, gets
        // the weekly label.
        if (data.getVipType() == 1 || data.getVipType() == 2) {
            txt_vip_type.setText("月卡");
        } else {
            txt_vip_type.setText("周卡");
        }
        // The currency symbol comes from the yen HTML entity passed through Html.fromHtml.
        txt_suffix.setText(Html.fromHtml("&yen").toString());
        // Concatenating with an empty string turns the numeric amount into text.
        txt_redep_price.setText(data.getAmount() + "");
        txt_time.setText(TimeUtil.cmTimeFormat5(data.getEndDate()) + "到期");
        // Status 1 shows the used tag and every other status hides it, which also clears a tag
        // left on a recycled view.
        iv_used.setVisibility(status == 1 ? View.VISIBLE : View.GONE);

        // New drawables are built on every bind, with corner radii of 9, 5, 12 and 2 dp. The last
        // one is an outline of width 1 in the used border colour, applied to the card-type badge.
        Drawable bgItem = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 9)).setSolidColor(bgusedColor1)
                .build();
        Drawable bgItem1 = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 5)).setSolidColor(bgusedColor2)
                .build();
        Drawable bgTxtUse = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 12)).setSolidColor(bgusedColor3)
                .build();
        Drawable bgTxtType = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 2)).setStrokeColor(txtusedColor4).setStrokeWidth(1)
                .build();
        item.setBackground(bgItem);
        rl1.setBackground(bgItem1);
        txt_use.setBackground(bgTxtUse);
        iv_vip.setImageResource(R.mipmap.icon_vip_logo_gray);
        txt1.setTextColor(txtusedColor1);
        txt_time.setTextColor(txtusedColor2);
        txt_redep_price.setTextColor(txtusedColor3);
        txt2.setTextColor(txtusedColor4);
        txt_suffix.setTextColor(txtusedColor2);
        txt_ep_gettype.setTextColor(txtusedColor5);
        txt_use.setTextColor(txtusedColor6);
        txt_vip_type.setTextColor(txtusedColor4);
        txt_vip_type.setBackground(bgTxtType);
        // The use button is hidden on every history row, so the background and text colour set on
        // it above never show.
        txt_use.setVisibility(View.GONE);
    }

}
