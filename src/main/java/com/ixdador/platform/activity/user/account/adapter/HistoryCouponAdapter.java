/*
 * Renders past coupons in a BaseQuickAdapter list. Coupons whose status is not 1 are grayed out,
 * and coupons with a positive ransom get a cash-redemption flow. The five tag and button drawables
 * are built once in the constructor and reused by convert. For ransom coupons, a collapsible
 * comment explains the redemption, its order number opens the order detail screen, and the use
 * button reports to the listener from setPayClick. The expand arrow toggles the bean's showComment
 * flag, so the open state lives in the data and survives rebinds.
 */
package com.ixdador.platform.activity.user.account.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.StringUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.MyTextView;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.List;

public class HistoryCouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    private Context mContext;

    /**
     * Drawables are created here rather than on every bind. All but the yellow one use a 2dp
     * radius; the yellow one uses 12dp because it backs the pay button.
     */
    public HistoryCouponAdapter(Context context, int layoutResId, List<CouponBean> data) {
        super(layoutResId, data);
        mContext = context;
        int blueCol = Color.parseColor("#C8D7F0");
        int redCol = Color.parseColor("#F0C7C8");
        int grayCol = Color.parseColor("#CCCCCC");
        int yellowCol = Color.parseColor("#FAAF69");
        int lightYellowCol = Color.parseColor("#F2D0B0");
        blueDra2 = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(blueCol).build();
        redDra2 = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(redCol).build();
        grayDra2 = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(grayCol).build();
        yellowDra2 = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 12)).setSolidColor(yellowCol).build();
        lightYellowDra2 = new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 2)).setSolidColor(lightYellowCol).build();
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean data) {

        // Only status 1 counts as usable; every other value gets the gray styles.
        boolean canCanUse = data.getStatus() == 1;//能否用
        boolean isPublish = data.isIsPublish();
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        RelativeLayout rl_comment = helper.getView(R.id.rl_comment);
        RelativeLayout rl_arrow = helper.getView(R.id.rl_arrow);
        TextView txtType = helper.getView(R.id.tv_ispub);
        MyTextView txt_comment = helper.getView(R.id.txt_comment);
        TextView used_txt = helper.getView(R.id.tv_use);

        txtType.setText(isPublish ? "发单" : "接单");

        boolean hasRansom = data.getRansom() > 0;//现金券
        // Coupons without a ransom keep the button background from the layout, and their button is
        // hidden further down.
        if (yellowDra2 != null) {
            if (hasRansom) {
                used_txt.setBackground(canCanUse ? yellowDra2 : grayDra2);
            }
        }

        //txtType:发单:接单:现金券
        if (blueDra2 != null && redDra2 != null && grayDra2 != null && lightYellowDra2 != null) {
            // A usable coupon gets light yellow when it has a ransom, else blue or red by
            // isPublish. An unusable coupon is gray whatever its other flags.
            Drawable tmpDra = blueDra2;
            if (canCanUse) {
                tmpDra = hasRansom ? lightYellowDra2 : (isPublish ? blueDra2 : redDra2);
            } else tmpDra = grayDra2;
            txtType.setBackground(tmpDra);
        }


        ImageView card_im = helper.getView(R.id.card_im);
        TextView txtType2 = helper.getView(R.id.card_tv);
        //item背景
        if (data.getType() == 2) {
            rlItem.setBackgroundResource(R.mipmap.bg_coupon_item);
            helper.setText(R.id.tv_explain, "优选券");
            txtType2.setVisibility(View.GONE);
            card_im.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_price, StringUtils.floattoString(data.getfloatAmount()));
        } else {
            // Same priority as the tag: the expired background when unusable, else yellow for a
            // ransom, then release or take by isPublish.
            int bgResource = R.mipmap.bg_his_cp_yellow;
            if (canCanUse) {
                bgResource = hasRansom ? R.mipmap.bg_his_cp_yellow : (isPublish ? R.mipmap.bg_his_cp_used : R.mipmap.bg_his_cp_used_red);
            } else bgResource = R.mipmap.bg_his_cp_expired;
            rlItem.setBackgroundResource(bgResource);
            // For example, pubPrice 100, amount 10 and a taking coupon give 满100返10元.
            String explain = "满" + data.getPubPrice() + (data.isIsPublish() ? "减" : "返") +
                    data.getAmount() + "元";
            helper.setText(R.id.tv_explain, explain);
            txtType2.setVisibility(View.VISIBLE);
            card_im.setVisibility(View.GONE);
            helper.setText(R.id.tv_price, data.getAmount() + "");
        }

        helper.setText(R.id.tv_cp_title, data.getTitle());
        helper.setText(R.id.tv_cp_state, data.getState());
        helper.setText(R.id.tv_cp_date, data.getExpiredDate());
        helper.setText(R.id.tv_cp_comment, data.getComment());


        // Each KeyBean pairs a substring of the comment with a tag. The second argument is read
        // back through getHide_content, which lets the click handler tell the order number from
        // the cash phrase.
        if (data.getRansom() > 0) {
            List<KeyBean> keys = new ArrayList<>();
            keys.add(new KeyBean(data.getODSerialNo(), "订单"));
            keys.add(new KeyBean("支付" + data.getRansom() + "元现金", "现金"));
            String comment = "订单" + data.getODSerialNo() + "使用了该现金券的" + data.getRansom() +
                    "元作为代练费抵扣，若要赎回该券，您需支付" + data.getRansom() + "元现金，否则该券将不可使用。";
            txt_comment.setTxtColor("#FAAF69");
            txt_comment.insertData(comment, "", keys, new MyTextView.OnClick() {
                @Override
                public void OnClick(int positon, KeyBean keyBean) {
                    // Only the order tag opens a screen; taps on the cash tag do nothing here. The
                    // extras intentFlag 3 and path 2 are passed unchanged to MyOrderDetailAc along
                    // with the serial number.
                    if (keyBean.getHide_content().equals("订单")) {
                        Intent intent =new Intent();
                        intent.setClass(mContext, MyOrderDetailAc.class);
                        intent.putExtra("intentFlag",3);
                        intent.putExtra("path",2);
                        intent.putExtra("SerialNo",data.getODSerialNo());
                        mContext.startActivity(intent);
                    }
                }
            });

        }
        // The comment needs both the bean's showComment flag and a ransom. Without a ransom, the
        // comment, the pay button and the arrow are all hidden.
        rl_comment.setVisibility(data.isShowComment() && hasRansom ? View.VISIBLE : View.GONE);
        used_txt.setVisibility(hasRansom ? View.VISIBLE : View.GONE);
        rl_arrow.setVisibility(hasRansom ? View.VISIBLE : View.GONE);

        //点击展开和隐藏
        rl_arrow.setOnClickListener(v -> {
            // Flipping the flag on the bean keeps the expanded state across rebinds;
            // notifyDataSetChanged then rebinds every row.
            if (data.getRansom() > 0) {
                data.setShowComment(!data.isShowComment());
                rl_comment.setVisibility(data.isShowComment() ? View.VISIBLE : View.GONE);
                notifyDataSetChanged();
            }
        });

        //点击支付
        used_txt.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // hasRansom and canCanUse are the values captured at bind time, and the listener
                // receives -1 instead of a position.
                if (hasRansom && canCanUse) {
                    if (mPayClick != null) {
                        mPayClick.onClick(data, -1);
                    }
                }
            }
        });
    }

    /**
     * Receives pay taps; while it is null, taps are ignored.
     */
    private MyClickListener<CouponBean> mPayClick;

    public void setPayClick(MyClickListener<CouponBean> payClick) {
        mPayClick = payClick;
    }


    /**
     * Package-private drawables, built once in the constructor and reused for every row.
     */
    Drawable blueDra2;
    Drawable redDra2;
    Drawable grayDra2;
    Drawable yellowDra2;
    Drawable lightYellowDra2;
}
