/*
 * Binds red-envelope ticket rows for the active list, turning status and VIP type into text,
 * colours, and a choice between the use button and a status tag. handleData reads the row and
 * picks the warm colour set for status 0 and 3 and the gray set for anything else.
 * applyColorsAndBackgrounds then paints the views, and handleUsedStatus or handleUnusedStatus
 * settles which views are visible. Tapping the use button brings up MainActivity and posts an
 * event tagged "replaceFr".
 */
package com.ixdador.platform.activity.vip.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.vip.entity.TicketEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import org.simple.eventbus.EventBus;

public class RedEpAdapter extends MySimpleStateRvAdapter<TicketEntity.ResultDTO> {
    /**
     * Warm colours for usable rows, in the order: three backgrounds (item, inner block, button),
     * then six text colours. They are parsed once per adapter.
     */
    private final ColorConfig nusedConfig = new ColorConfig("#F5DCB5", "#F2C57D", "#D69A54",
            "#1F1B17", "#B69E74", "#85531C", "#846F4A", "#9F6F3D", "#FFFFFF");

    /**
     * Gray colours for used or otherwise inactive rows, in the same order.
     */
    private final ColorConfig usedConfig = new ColorConfig("#DDDDDD", "#BEBEBE", "#969696",
            "#969696", "#979797", "#979797", "#979797", "#6E6E6E", "#FFFFFF");
    /**
     * Used for dp conversion, drawable lookup, and starting MainActivity from the use button.
     */
    private Context mContext;


    public RedEpAdapter(Context mContext) {
        this.mContext = mContext;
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
        TextView txt_line = (TextView) holder.getView(R.id.txt_line);
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        RelativeLayout rl1 = (RelativeLayout) holder.getView(R.id.rl1);

        int status = data.getStatus(); // 0未使用，1已使用，3待生效
        int vipType = data.getVipType();

        // 设置获得方式文本
        txt_ep_gettype.setText(getVipTypeText(vipType));

        // 设置标题和会员类型
        if (vipType == 5) {
            // Type 5 is the add-on pack: it has its own title and no card-type badge. Every other
            // type shows the red-envelope title and a label from getVipTypeLabel. Visibility is
            // set in both branches so recycled rows stay correct.
            txt_vip_type.setVisibility(View.GONE);
            txt1.setText("会员加量包");
        } else {
            txt1.setText("会员红包");
            txt_vip_type.setVisibility(View.VISIBLE);
            txt_vip_type.setText(getVipTypeLabel(vipType));
        }

        // 设置货币符号和金额
        txt_suffix.setText(Html.fromHtml("&yen").toString());
        // String.valueOf turns the numeric amount into text.
        txt_redep_price.setText(String.valueOf(data.getAmount()));

        // 设置时间标签
        String timeLabel = status == 3 ? "生效" : "到期";
        // Pending rows (status 3) show when they take effect, using the start date. All other rows
        // show when they expire, using the end date; for example, status 0 prints the formatted
        // end date followed by the expiry word.
        txt_time.setText(TimeUtil.cmTimeFormat5(status == 3 ? data.getStartDate() : data.getEndDate()) + timeLabel);

        // 设置颜色和背景
        boolean isUsedOrExpired = status != 0 && status != 3;
        ColorConfig colorConfig = isUsedOrExpired ? usedConfig : nusedConfig;
        applyColorsAndBackgrounds(status, item, rl1, txt_use, txt_vip_type, iv_vip, colorConfig,
                txt1, txt_time, txt_redep_price, txt_suffix, txt2, txt_ep_gettype, txt_line);

        // 处理状态相关视图
        if (isUsedOrExpired) {
            handleUsedStatus(iv_used, txt_use, status);
        } else {
            handleUnusedStatus(iv_used, txt_use, status);
        }
        // The listener is attached on every bind, even when the button is hidden, and replaces any
        // listener left from a previous item.
        txt_use.setOnClickListener(v -> {
            // Acts only when Fastclick.isFastClick() returns true. It then starts MainActivity
            // with FLAG_ACTIVITY_CLEAR_TOP and posts the value 1 under the tag "replaceFr" through
            // the default EventBus.
            if (Fastclick.isFastClick()) {
                mContext.startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                EventBus.getDefault().post(1, "replaceFr");
            }
        });

    }

    private void applyColorsAndBackgrounds(int status, RelativeLayout item, RelativeLayout rl1, TextView txt_use, TextView txt_vip_type, ImageView iv_vip, ColorConfig colorConfig, TextView txt1, TextView txt_time, TextView txt_redep_price, TextView txt_suffix, TextView txt2, TextView txt_ep_gettype, TextView txt_line) {
        // Fresh drawables are built on every bind, with corner radii of 9, 5, 12 and 2 dp. The
        // badge outline uses txt4, so the border and the badge text share one colour.
        Drawable bgItem =
                new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 9))
                        .setSolidColor(colorConfig.bg1).build();
        Drawable bgItem1 =
                new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 5))
                        .setSolidColor(colorConfig.bg2).build();
        Drawable bgTxtUse =
                new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 12))
                        .setSolidColor(colorConfig.bg3).build();
        Drawable bgTxtType =
                new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setStrokeColor(colorConfig.txt4).setStrokeWidth(1).build();
        // The divider uses the gray dotted drawable for inactive rows and the regular one for
        // status 0 and 3.
        Drawable temDrawable = mContext.getDrawable(R.drawable.dotted_line1);
        Drawable temDrawable2 = mContext.getDrawable(R.drawable.dotted_line_gray);

        item.setBackground(bgItem);
        rl1.setBackground(bgItem1);
        txt_use.setBackground(bgTxtUse);
        txt_vip_type.setBackground(bgTxtType);
        txt_line.setBackground(status != 0 && status != 3 ? temDrawable2 : temDrawable);

        txt1.setTextColor(colorConfig.txt1);
        txt_time.setTextColor(colorConfig.txt2);
        txt_redep_price.setTextColor(colorConfig.txt3);
        // The price and the currency symbol share txt3, so the amount reads as one unit.
        txt_suffix.setTextColor(colorConfig.txt3);
        txt2.setTextColor(colorConfig.txt4);
        txt_ep_gettype.setTextColor(colorConfig.txt5);
        txt_use.setTextColor(colorConfig.txt6);
        txt_vip_type.setTextColor(colorConfig.txt4);

        iv_vip.setImageResource(status != 0 && status != 3 ?
                R.mipmap.icon_vip_logo_gray : R.mipmap.icon_vip_logo);
    }

    /**
     * Status 3 replaces the use button with the effective tag; status 0 shows the button and hides
     * the tag.
     */
    private void handleUnusedStatus(ImageView iv_used, TextView txt_use, int status) {
        if (status == 3) {
            iv_used.setImageResource(R.mipmap.icon_effective_tag);
            iv_used.setVisibility(View.VISIBLE);
            txt_use.setVisibility(View.GONE);
        } else {
            iv_used.setVisibility(View.GONE);
            txt_use.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Status 1 shows the used tag; other inactive statuses hide it. The image is reset here
     * because a recycled view may still hold the effective tag from a status-3 row.
     */
    private void handleUsedStatus(ImageView iv_used, TextView txt_use, int status) {
        iv_used.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        iv_used.setImageResource(R.mipmap.icon_used_tag);
        txt_use.setVisibility(View.GONE);
    }

    /**
     * Types 1 and 2 map to the monthly label and 11 and 12 to the quarterly label. Everything
     * else, including 3 and 5, maps to the weekly label.
     */
    private String getVipTypeLabel(int vipType) {
        switch (vipType) {
            case 1:
            case 2:
                return "月卡";
            case 11:
            case 12:
                return "季卡";
            default:
                return "周卡";
        }
    }

    // 颜色配置类
    private static class ColorConfig {
        /**
         * Parsed colour ints. bg1 is the outer item, bg2 the inner block and bg3 the use button.
         * txt1 is the title, txt2 the time, txt3 the price and symbol, txt4 the second text, badge
         * text and badge border, txt5 the acquisition text, and txt6 the button text.
         */
        int bg1, bg2, bg3, txt1, txt2, txt3, txt4, txt5, txt6;

        ColorConfig(String bg1, String bg2, String bg3, String txt1, String txt2,
                    String txt3, String txt4, String txt5, String txt6) {
            this.bg1 = Color.parseColor(bg1);
            this.bg2 = Color.parseColor(bg2);
            this.bg3 = Color.parseColor(bg3);
            this.txt1 = Color.parseColor(txt1);
            this.txt2 = Color.parseColor(txt2);
            this.txt3 = Color.parseColor(txt3);
            this.txt4 = Color.parseColor(txt4);
            this.txt5 = Color.parseColor(txt5);
            this.txt6 = Color.parseColor(txt6);
        }
    }

    /**
     * Types 1 and 11 share the weekly-issue wording, type 3 gets the single-issue seven-day
     * wording, type 5 the flash-sale add-on wording, and any other type the generic add-on text.
     * As a result, type 11 reads as weekly here even though its label is quarterly.
     */
    private String getVipTypeText(int vipType) {
        switch (vipType) {
            case 1:
            case 11:
                return "获得方式:付费后自动发放,每周生效1张，生效后7日内可用。";
            case 3:
                return "获得方式:付费后自动发放,发放一张，7日内有效。";
            case 5:
                return " 秒杀专区会员加量包，购买后28日内有效。";
            default:
                return "获得方式：加量包";
        }
    }

}
