/*
 * Binds each FissionData.Result into an item_fission row that shows an avatar, a nickname, the
 * days left before expiry and a stepped progress track. The track is driven by status 1 to 4 and,
 * for status 2, by isCompleted. The type given to the constructor chooses the caption wording.
 * settextcoler builds the two-part captions, with the first part tinted.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.entity.FissionData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.wight.CircleImageView;

public class FissionAdapter extends MySimpleStateRvAdapter<FissionData.Result> {

    private Context context;
    /**
     * Only types 0 and 2 have captions; with any other type, statuses 1 to 3 leave tv_lb_1's text
     * unchanged.
     */
    private int type;

    public FissionAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, int i, FissionData.Result d, State state) {
        // All views are looked up on every bind.
        CircleImageView iv_fz_head = (CircleImageView) myRvViewHolder.getView(R.id.iv_fz_head);
        TextView tv_nick_name = (TextView) myRvViewHolder.getView(R.id.tv_nick_name);
        TextView tv_time = (TextView) myRvViewHolder.getView(R.id.tv_time);
        ImageView iv_1 = (ImageView) myRvViewHolder.getView(R.id.iv_1);
        ImageView iv0 = (ImageView) myRvViewHolder.getView(R.id.iv0);
        View view1 = myRvViewHolder.getView(R.id.view1);
        ImageView iv3 = (ImageView) myRvViewHolder.getView(R.id.iv3);
        ImageView iv_3_1 = (ImageView) myRvViewHolder.getView(R.id.iv_3_1);
        TextView tv_lb_1 = (TextView) myRvViewHolder.getView(R.id.tv_lb_1);

        //        头像
        if (d.getIconUrl() != null && !d.getIconUrl().equals(""))
            Glide.with(context).load(d.getIconUrl()).into(iv_fz_head);
        else
            iv_fz_head.setImageResource(R.mipmap.bg_dlt_default);

        //        昵称
        if (d.getNickName() != null && !d.getNickName().equals(""))
            tv_nick_name.setText(d.getNickName());
        else
            tv_nick_name.setText("dlt");

        //        时间  createDate
        if (d.getCreateDate() <= 0)
            tv_time.setText("已失效");
        else
            tv_time.setText(d.getCreateDate() + "天后失效");

        //        status = 1
        if (d.getStatus() == 1) {
            // Status 1 draws the track as not started: iv_1 is cleared to the plain circle, iv0 is
            // shown, the bar uses FFA78C and iv_3_1 is hidden. Statuses outside 1 to 4 match no
            // branch and leave every progress view as it was.
            iv_1.setImageResource(0);
            iv_1.setBackground(context.getResources().getDrawable(R.drawable.bg_yuan_lb));
            iv0.setVisibility(View.VISIBLE);
            view1.setBackgroundColor(context.getResources().getColor(R.color.FFA78C));
            iv_3_1.setVisibility(View.GONE);
            tv_lb_1.setTextColor(context.getResources().getColor(R.color.white));
            if (type == 0) {
                tv_lb_1.setText("待完成当日充值");
            } else if (type == 2) {
                tv_lb_1.setText("已完成注册，其它任务失效");
            }
            tv_lb_1.setGravity(Gravity.CENTER);
            iv3.setBackground(context.getResources().getDrawable(R.drawable.bg_yuan_lb));
            iv3.setImageResource(0);
        }

        else if (d.getStatus() == 2) {
            // A completed status 2 draws the same ticked track and caption as status 3, but leaves
            // iv0's visibility unchanged.
            if (d.getIsCompleted() == 1) {
                view1.setBackgroundColor(context.getResources().getColor(R.color.EE5829));
                iv_1.setImageResource(R.mipmap.icon_ok2);
                if (type == 0) {
                    settextcoler("已赚4代练金 | ", "待完成结算订单", tv_lb_1);
                } else if (type == 2) {
                    settextcoler("已赚4代练金 | ", "已完成注册后当日首充，其它任务失效", tv_lb_1);
                }
                tv_lb_1.setGravity(Gravity.START);
                iv3.setBackground(context.getResources().getDrawable(R.drawable.bg_yuan_lb));
                iv3.setImageResource(0);

                iv_3_1.setVisibility(View.VISIBLE);
            } else {
                // An uncompleted status 2 repeats the status 1 layout, except that the caption
                // colour is not set here.
                iv_1.setImageResource(0);
                iv_1.setBackground(context.getResources().getDrawable(R.drawable.bg_yuan_lb));
                iv0.setVisibility(View.VISIBLE);
                view1.setBackgroundColor(context.getResources().getColor(R.color.FFA78C));
                iv_3_1.setVisibility(View.GONE);
                if (type == 0) {
                    tv_lb_1.setText("待完成当日充值");
                } else if (type == 2) {
                    tv_lb_1.setText("已完成注册，其它任务失效");
                }
                tv_lb_1.setGravity(Gravity.CENTER);
                iv3.setBackground(context.getResources().getDrawable(R.drawable.bg_yuan_lb));
                iv3.setImageResource(0);

            }
        } else if (d.getStatus() == 3) {
            // Status 3 ticks the first step, tints the bar EE5829 and shows the earned-amount
            // caption left-aligned, with the final circle still empty.
            view1.setBackgroundColor(context.getResources().getColor(R.color.EE5829));
            iv_1.setImageResource(R.mipmap.icon_ok2);
            if (type == 0) {
                settextcoler("已赚4代练金 | ", "待完成结算订单", tv_lb_1);
            } else if (type == 2) {
                settextcoler("已赚4代练金 | ", "已完成注册后当日首充，其它任务失效", tv_lb_1);
            }
            tv_lb_1.setGravity(Gravity.START);
            iv3.setBackground(context.getResources().getDrawable(R.drawable.bg_yuan_lb));
            iv3.setImageResource(0);

            // INVISIBLE keeps iv0's space in the layout so the row does not shift as GONE would.
            iv0.setVisibility(View.INVISIBLE);
            iv_3_1.setVisibility(View.VISIBLE);
        } else if (d.getStatus() == 4) {
            view1.setBackgroundColor(context.getResources().getColor(R.color.EE5829));
            iv_1.setImageResource(R.mipmap.icon_ok2);
            // Status 4 is the only branch that ticks iv3 and uses the larger earned amount.
            settextcoler("已赚10代练金 | ", "已完成全部任务", tv_lb_1);
            tv_lb_1.setGravity(Gravity.START);

            iv3.setImageResource(R.mipmap.icon_ok2);

            iv0.setVisibility(View.INVISIBLE);
            iv_3_1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Joins a and b and tints characters 0 to a.length() with a fixed colour. For a = "已赚4代练金 | "
     * that covers its 9 characters, and b keeps the TextView's own colour.
     */
    public void settextcoler(String a, String b, TextView tv_lb_1) {
        SpannableString span = new SpannableString(a + b);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEBA4")), 0, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_lb_1.setText(span);
    }

    @Override
    public int layoutId(int i) {
        // Every position uses the same layout, so all the visibility changes above happen on
        // shared view types.
        return R.layout.item_fission;
    }
}
