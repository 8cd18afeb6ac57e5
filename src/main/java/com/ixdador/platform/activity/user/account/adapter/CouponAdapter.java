/*
 * Binds one coupon card per CouponBean. The card's look is chosen from three inputs: the coupon
 * type (2 is the preferred coupon, any other value a spend-threshold coupon), vipType, and
 * isPublish (posting versus taking orders). Text, backgrounds and the rounded drawables all branch
 * on these inputs. The Context from the constructor is used only to convert dp corner radii to
 * pixels. Taps on the use area are forwarded to the listener set with setAdapterClick.
 */
package com.ixdador.platform.activity.user.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.StringUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class CouponAdapter extends MySimpleStateRvAdapter<CouponBean> {

    /**
     * Needed to convert corner radii from dp to pixels for the drawables built in handleData.
     */
    private Context mContext;

    public CouponAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_coupon;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int currentPos, final CouponBean data, State state) {

        RelativeLayout rlstate = holder.getView(R.id.rl_state);
        RelativeLayout rlItem = holder.getView(R.id.rl_item);
        ImageView ivTag = holder.getView(R.id.iv_tag);
        holder.setText(R.id.tv_cp_title, data.getTitle());
        holder.setText(R.id.tv_cp_date, "有效期：" + data.getExpiredDate());
        boolean isPublish = data.isIsPublish();
        int vipType = data.getVipType();
        String member_content = "";
        ImageView card_im = holder.getView(R.id.card_im);
        TextView card_tv = holder.getView(R.id.card_tv);
        // vipType 0 leaves member_content empty. Values 11 and 1 give the weekly text, 3 gives the
        // single-issue text, and any other non-zero value gives the add-on-pack text. For example,
        // vipType 3 yields the line for one coupon valid for 7 days.
        if (vipType != 0) {
            String content = vipType == 11 || vipType == 1 ? "每周生成1张，7日内可用" : vipType == 3 ? "发放1张，7日内有效" : "加量包";
            member_content = "获取方式：" + content;
        }

        TextView txtType = card_tv;

        // Type 2 shows the float amount formatted by StringUtils and clears member_content, so the
        // membership source line is blank for it even when vipType is set.
        switch (data.getType()) {
            case 2://优选卷
                holder.setText(R.id.tv_explain, "优选券");
                txtType.setVisibility(View.GONE);
                card_im.setVisibility(View.VISIBLE);
                rlItem.setBackgroundResource(R.mipmap.bg_coupon_release_ord);
                ivTag.setBackgroundResource(R.mipmap.icon_coupon_label);
                holder.setText(R.id.tv_price, StringUtils.floattoString(data.getfloatAmount()));
                member_content = "";
                break;
            default:
                // vipType 1 uses a fixed explanation. Otherwise the text is built from pubPrice
                // and amount: pubPrice 50, amount 5 and isPublish true give 满50减5元, and with
                // isPublish false 减 becomes 返.
                String explain = vipType == 1 ? "满5返5" :
                        "满" + data.getPubPrice() + (isPublish ? "减" : "返") +
                                data.getAmount() + "元";
                holder.setText(R.id.tv_explain, explain);
                txtType.setVisibility(View.VISIBLE);
                card_im.setVisibility(View.GONE);
                // vipType 1 takes priority for the background; otherwise isPublish picks the
                // release or take background.
                int bgRes;
                if (vipType == 1) {
                    bgRes = R.mipmap.bg_vip_cp;
                } else {
                    bgRes = isPublish ? R.mipmap.bg_coupon_release_ord : R.mipmap.bg_coupon_take_ord;
                }
                rlItem.setBackgroundResource(bgRes);
                ivTag.setBackgroundResource(vipType == 1 ? R.mipmap.icon_vip_cp_tag : R.mipmap.icon_coupon_label);
                holder.setText(R.id.tv_price, data.getAmount() + "");

                break;
        }
        TextView tvIspubForCoupon = holder.getView(R.id.tv_ispub);
        tvIspubForCoupon.setText(isPublish ? "发单" : "接单");
        holder.setText(R.id.tv_cp_state, vipType == 1 ? "会员" : data.getState());

        holder.setText(R.id.tv_cp_vip_type, member_content); //非会员或优选券时为空
        holder.setText(R.id.tv_cp_comment, data.getComment());
        // The state row always shows for vipType 1, even with empty state text; other coupons need
        // a non-empty state.
        rlstate.setVisibility(vipType == 1 || !TextUtils.isEmpty(data.getState()) ? View.VISIBLE : View.GONE);

        // All five drawables are rebuilt on every bind. The 12dp ones round the use button and the
        // 2dp ones round the posting/taking tag.
        int blueCol = Color.parseColor("#5190FF");
        int redCol = Color.parseColor("#FA696B");
        int yellowCol = Color.parseColor("#FF8912");
        Drawable blueDra = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 12)).setSolidColor(blueCol).build();
        Drawable yellowDra = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 12)).setSolidColor(yellowCol).build();
        Drawable redDra = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 12)).setSolidColor(redCol).build();

        Drawable blueDra2 = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(blueCol).build();
        Drawable redDra2 = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(redCol).build();

        TextView payBtn = holder.getView(R.id.tv_use);

        // Button color is yellow for vipType 1; otherwise it is blue when isPublish and red when
        // not.
        payBtn.setBackground(vipType == 1 ? yellowDra : (isPublish ? blueDra : redDra));
        tvIspubForCoupon.setBackground(isPublish ? blueDra2 : redDra2);

        LinearLayout llUser = holder.getView(R.id.ll_user);
        llUser.setVisibility(View.VISIBLE);
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick == null) return;
                // currentPos is the adapter position captured at bind time.
                mClick.onClick(data, currentPos);
            }
        });
    }

    /**
     * Listener for taps on the use area; while it is null, taps are ignored.
     */
    private MyClickListener<CouponBean> mClick;


    public void setAdapterClick(MyClickListener<CouponBean> click) {
        mClick = click;
    }
}
