/*
 * Binds CouponBean rows into a coupon list and draws each one either as a section header or as a
 * coupon card. handleData uses the State passed in by the base adapter to draw the check mark: a
 * coupon is marked when its ID equals state.getPostion(). A coupon with no UnUseReason is usable.
 * It gets normal colors, and its clicks send the bean and position to the listener set through
 * setAdapterClick. Unusable coupons are greyed and their clicks do nothing. The card background,
 * explanation and price text depend on Type, where 2 takes its own path, and on whether VipType is
 * 0.
 */
package com.ixdador.platform.activity.user.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.StringUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class UseCouponAdapter extends MySimpleStateRvAdapter<CouponBean> {

    /**
     * Read when a click happens, not at bind time, so a listener set after rows are bound still
     * takes effect. Until setAdapterClick runs it is null and clicks are dropped.
     */
    private MyClickListener<CouponBean> mClick;
    /**
     * Used here only to turn the 2dp corner radius into pixels.
     */
    private Context mContext;

    public UseCouponAdapter(Context c) {
        mContext = c;
    }

    /**
     * Header rows and coupon rows share this layout. handleData shows tv_head or rl_coupon to pick
     * which part appears.
     */
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_use_coupon;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, CouponBean data, State state) {
        TextView tv_head = holder.getView(R.id.tv_head);
        TextView tv_cp_title = holder.getView(R.id.tv_cp_title);
        TextView tv_cp_date = holder.getView(R.id.tv_cp_date);
        TextView tv_cp_comment = holder.getView(R.id.tv_cp_comment);
        TextView tv_cp_state = holder.getView(R.id.tv_cp_state);
        ImageView iv_check = holder.getView(R.id.iv_check);
        ImageView iv_tag = holder.getView(R.id.iv_tag);
        RelativeLayout rl_coupon = holder.getView(R.id.rl_coupon);
        RelativeLayout rl_state = holder.getView(R.id.rl_state);

        int y = Color.parseColor("#5190FF");
        int r = Color.parseColor("#FA696B");
        int ca = Color.parseColor("#CCCCCC");
        int pk = Color.parseColor("#FB8789");
        // The rounded backgrounds are rebuilt on every bind with a 2dp radius. The one tv_ispub
        // gets is chosen near the end of the coupon branch.
        Drawable y_bg = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(y).build();
        Drawable r_bg = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(r).build();
        Drawable ca_bg = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(ca).build();
        Drawable ca_bg1 = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(ca).build();
        Drawable pk_bg = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(pk).build();
        // Header rows show only tv_head. No check mark or text is set for them, and any click
        // listener left from an earlier bind is cleared.
        if (!TextUtils.isEmpty(data.getSubheading())) {
            holder.getView(R.id.item).setOnClickListener(null);
            tv_head.setVisibility(View.VISIBLE);
            rl_coupon.setVisibility(View.GONE);
            tv_head.setText(data.getSubheading());
        } else {
            int vipType = data.getVipType();
            // TextUtils.isEmpty treats null as empty, so a null reason also marks the coupon
            // usable.
            boolean isUse = TextUtils.isEmpty(data.getUnUseReason());
            boolean b = data.isIsPublish();
            // getAmount truncates the stored float, so 5.8 becomes 5. money and tv_price on
            // non-Type-2 cards therefore show whole numbers.
            int amount = data.getAmount();
            String money = "" + amount;
            if (vipType == 0) {
                iv_tag.setImageResource(R.mipmap.icon_coupon_label);
            } else {
                iv_tag.setImageResource(R.mipmap.icon_vip_cp_tag);
            }

            iv_check.setVisibility(View.VISIBLE);
            // With no State the coupon is unchecked. A match on a non-VIP coupon uses
            // icon_blue_check_coupon when published and icon_red_check_coupon otherwise. A match
            // on a VIP coupon uses the VIP check, except the coupon with ID "0", which follows its
            // own checkVipCp flag.
            if (state != null) {
                if (data.getID().equals(state.getPostion()) && vipType != 0) {
                    if (data.getID().equals("0")) {
                        if (data.isCheckVipCp())
                            iv_check.setImageResource(R.mipmap.icon_vip_white_check);
                        else
                            iv_check.setImageResource(R.mipmap.uncheck_circular);
                    } else {

                        iv_check.setImageResource(R.mipmap.icon_vip_white_check);
                    }
                } else {
                    if (state.getPostion().equals(data.getID())) {
                        iv_check.setImageResource(b ? R.mipmap.icon_blue_check_coupon : R.mipmap.icon_red_check_coupon);
                    } else {
                        iv_check.setImageResource(R.mipmap.uncheck_circular);
                    }
                }

            } else {
                iv_check.setImageResource(R.mipmap.uncheck_circular);
            }

            TextView tv_reason = holder.getView(R.id.tv_reason);
            TextView tv_ispub = holder.getView(R.id.tv_ispub);
            tv_reason.setText(data.getUnUseReason());
            // Used as-is for VIP coupons. For vipType 0 it is built from PubPrice, the publish
            // flag and the truncated amount. For example, PubPrice 50 and amount 5 give "满50减5元"
            // when published and "满50返5元" when not.
            String s2 = "满5返5";
            if (vipType == 0) {
                s2 = "满" + data.getPubPrice() + (b ? "减" : "返") + money + "元";
            }
            holder.setText(R.id.tv_explain, s2);
            String v = "";
            // Only VIP coupons get an acquisition note. Types 1 and 11 share one text, type 3 has
            // its own, and every other non-zero type falls to the last branch.
            if (vipType != 0) {
                v += "获得方式：";
                if (vipType == 11 || vipType == 1) {
                    v += "每周生成1张，7日内可用。";
                } else if (vipType == 3) {
                    v += "发放1张，7日内有效。";
                } else {
                    v += "加量包";
                }
            }
            // Unusable coupons show an empty note even when v was built.
            holder.setText(R.id.tv_cp_vip_type, isUse ? v : "");
            holder.setText(R.id.tv_cp_title, data.getTitle());
            tv_cp_title.setText(data.getTitle());
            tv_ispub.setText(b ? "发单" : "接单");
            tv_cp_date.setText("有效期：" + data.getExpiredDate());
            tv_cp_comment.setText(data.getComment());
            tv_head.setVisibility(View.GONE);
            rl_coupon.setVisibility(View.VISIBLE);
            // The state badge appears only when State is non-empty, including VIP coupons whose
            // badge text is replaced with a fixed label.
            rl_state.setVisibility(TextUtils.isEmpty(data.getState()) ? View.GONE : View.VISIBLE);
            tv_cp_state.setText(vipType == 0 ? data.getState() : "会员");
            tv_reason.setVisibility(isUse ? View.GONE : View.VISIBLE);
            tv_cp_date.setTextColor(Color.parseColor(isUse ? "#999999" : "#CCCCCC"));
            tv_cp_comment.setTextColor(Color.parseColor(isUse ? "#999999" : "#CCCCCC"));
            tv_cp_title.setTextColor(Color.parseColor(isUse ? "#666666" : "#AAAAAA"));
            // A usable coupon gets y_bg when published and pk_bg otherwise. An unusable coupon
            // gets ca_bg.
            tv_ispub.setBackground(isUse ? (b ? y_bg : pk_bg) : ca_bg);

            ImageView card_im = holder.getView(R.id.card_im);
            TextView card_tv = holder.getView(R.id.card_tv);
            // Type 2 overwrites the explain text set above with a fixed label and shows card_im
            // instead of card_tv. Its price is formatted from the unrounded float amount.
            if (data.getType() == 2) {
                rl_coupon.setBackgroundResource(isUse ? R.mipmap.bg_coupon_item : R.mipmap.bg_unavailable_coupon);
                holder.setText(R.id.tv_explain, "优选券");
                card_tv.setVisibility(View.GONE);
                card_im.setVisibility(View.VISIBLE);
                card_im.setImageResource(isUse ? R.mipmap.new_car_ic2 : R.mipmap.new_car_ic1);
                holder.setText(R.id.tv_price, StringUtils.floattoString(data.getfloatAmount()));
            } else {
                // Being unusable decides first, then a non-zero vipType, then the publish flag.
                int bg = R.mipmap.bg_coupon_release_ord;
                if (isUse) {
                    if (vipType != 0) {
                        bg = R.mipmap.bg_vip_cp;
                    } else {
                        if (data.isIsPublish())
                            bg = R.mipmap.bg_coupon_release_ord;
                        else
                            bg = R.mipmap.bg_coupon_take_ord;
                    }
                } else {
                    bg = R.mipmap.bg_unavailable_coupon;
                }
                rl_coupon.setBackgroundResource(bg);
                // For vipType 0 this builds the same text as s2, because b and amount come from
                // the same getters. VIP coupons keep s2.
                holder.setText(R.id.tv_explain, vipType == 0 ? "满" + data.getPubPrice() + (data.isIsPublish() ? "减" : "返") + data.getAmount() + "元" : s2);

                card_tv.setVisibility(View.VISIBLE);
                card_im.setVisibility(View.GONE);
                holder.setText(R.id.tv_price, "" + amount);
            }

            // Unusable coupons still get a listener, but it forwards nothing for them. The
            // position sent is the one captured at this bind.
            holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View view) {
                    if (mClick != null && isUse) {
                        mClick.onClick(data, position);
                    }
                }
            });
        }


    }

    /**
     * Passing null stops forwarding, because the click handler checks mClick each time it runs.
     */
    public void setAdapterClick(MyClickListener<CouponBean> click) {
        mClick = click;
    }
}
