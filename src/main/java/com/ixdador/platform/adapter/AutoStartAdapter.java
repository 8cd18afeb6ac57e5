/*
 * Binds auto-accept records (AutoData2.Result1) into rows of the item_auto_order2 layout, building
 * the same descriptive texts as the settings list and adding an expandable mode. The value given
 * to setType decides the mode. For any value but 1, each row shows an arrow, its details body
 * follows the item's up flag, and the last row shows a footer with the count passed to the
 * constructor. Taps on a row's title bar go to the listener from setClick with the item and its
 * position; this adapter never changes the up flag itself.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AutoData2;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.Objects;

import org.xutils.common.util.LogUtil;

/**
 * 自动受理
 */
public class AutoStartAdapter extends MySimpleStateRvAdapter<AutoData2.Result1> {

    /**
     * Receives title bar taps and may be null. It is read at tap time, so it can be set after rows
     * are bound.
     */
    private MyClickListener<AutoData2.Result1> mClick;
    /**
     * Mode switch, 0 until setType is called. The value 1 hides the arrow and skips footer and
     * collapse handling; any other value, including the default, turns them on.
     */
    private int type;
    private boolean up;
    private Context context;
    /**
     * Count shown in the last row's footer as "N位". It is fixed at construction.
     */
    private int num;

    public AutoStartAdapter(Context context, int num) {
        this.context = context;
        this.num = num;
    }

    /**
     * Only rows bound after this call see the new mode. Rows already on screen keep the old one
     * until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AutoData2.Result1 item, State state) {
        TextView tvGame = holder.getView(R.id.tv_game);
        TextView tvGrad = holder.getView(R.id.tv_grad);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvHero = holder.getView(R.id.tv_hero);
        TextView tvHero2 = holder.getView(R.id.tv_hero2);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvState = holder.getView(R.id.tv_state);
        TextView tvStartTime = holder.getView(R.id.tv_start_time);
        LinearLayout ll1 = holder.getView(R.id.ll1);
        TextView tvContinueTime = holder.getView(R.id.tv_continue_time);
        View v3 = holder.getView(R.id.view3);
        TextView tvComparePrice = holder.getView(R.id.tv_compare_price);
        ImageView ivDirection = holder.getView(R.id.iv_direction);
        RelativeLayout rl2 = holder.getView(R.id.rl2);
        RelativeLayout rlTit = holder.getView(R.id.rl_tit);
        if (type == 1) {
            ivDirection.setVisibility(View.GONE);
        } else {
            ivDirection.setVisibility(View.VISIBLE);
        }
        if (type != 1) {
            // Only the last row gets the footer: with 5 items that is position 4, and all other
            // rows hide it.
            if ((position == getItemCount() - 1)) {
                ll1.setVisibility(View.VISIBLE);
                tvNum.setText(num + "位");
            } else {
                ll1.setVisibility(View.GONE);
            }
        }


        // Game ids 107, 100 and 156 map to fixed titles. Any other id leaves the title starting
        // with the space before the server name.
        StringBuilder sb = new StringBuilder();
        if (item.getGameId()==107){
            sb.append("王者荣耀");
        }else if (item.getGameId()==100){
            sb.append("英雄联盟");
        }else if (item.getGameId()==156){
            sb.append("英雄联盟手游");
        }
        sb.append(" ").append(item.getServerName());
        sb.append(" ");
        if (item.getGameLevelType() == 2) {
            sb.append("陪练").append(item.getLevelTypeName());
        } else {
            sb.append(item.getLevelTypeName());
        }
        tvGame.setText(sb.toString());
        // Here the rank line shows the dan name.
        tvGrad.setText(item.getDanName());
        // A price type outside 1 to 4 leaves the price text untouched.
        if (item.getPriceType() == 1) {
            //- 4类型，1:场均/局均(按场付款) 2：时均(按小时付款) 3：优选(不限时限胜负比接手) 4：接手优选
            tvPrice.setText("场均价格" + (item.getMinPrice()) + "元以上");
        } else if (item.getPriceType() == 2) {
            tvPrice.setText("时均价格" + (item.getMinPrice()) + "元以上");
        } else if (item.getPriceType() == 3) {
            // Type 3 is always shown as a min–max range, with no open-ended case. For example, min
            // 80 and max 95 gives "优选价格比80%-95%".
            tvPrice.setText("优选价格比" + (item.getMinPrice()) + "%-" + (item.getMaxPrice()) + "%");
        } else if (item.getPriceType() == 4) {
            tvPrice.setText("仅接手优选");
        }

        //{游戏等级类型；1:代练 2：陪练}
        String consName = "代练";
        if (item.getGameLevelType() == 2) {
            consName = "陪练";
        }
        if (item.getTimeType() == 1) {
            //{游戏限制方式；1:场次限制 2：时间限制}
            tvTime.setText(consName + "场次" + (item.getMinTime()) + "-" + (item.getMaxTime()) + "场");
        } else {
            tvTime.setText(consName + "时限" + (item.getMinTime()) + "-" + (item.getMaxTime()) + "小时");
        }
        if (TextUtils.isEmpty(item.getAppointHeros())) {
            tvHero.setVisibility(View.GONE);
            tvHero2.setVisibility(View.GONE);
        } else {
            tvHero.setVisibility(View.VISIBLE);
            //是否同时接手指定英雄 默认为空或0：不是 1：是
            String isHeros = item.getIsHeros();
            // A null flag is treated like "0" here, without throwing.
            if (Objects.equals(isHeros, "1")) {
                tvHero2.setVisibility(View.VISIBLE);
                if (item.getGameLevelType() == 2) {
                    tvHero2.setText("同时接手无号主指定位置");
                } else {
                    tvHero2.setText("同时接手不指定英雄");
                }
            } else {
                tvHero2.setVisibility(View.GONE);
            }
            String heros = item.getAppointHeros();
            // More than three names are shortened to three plus a count, so "a,b,c,d" becomes
            // "a、b、c等4个". Two or three names are joined with "、", and a single name stays as it
            // is.
            if (heros.contains(",")) {
                String[] split = heros.split(",");
                if (split.length > 3) {
                    heros = split[0] + "、" + split[1] + "、" + split[2] + "等" + split.length + "个";

                } else {
                    heros = heros.replace(",", "、");
                }
            }
            if (item.getGameLevelType() == 2) {
                tvHero.setText("号主可" + heros);
            } else {
                tvHero.setText(heros);
            }
        }
        //王者荣耀陪练显示养猪限制
        if (item.getGameId() == 107 && item.getGameLevelType() == 2) {
            // This block must follow the hero block, since it appends to or replaces the second
            // hero line depending on the visibility set there.
            String yxIsbreed = "";
            if (item.getIsLimit() == 1) {
                yxIsbreed = "不接手禁止养猪";
            } else {
                yxIsbreed = "接手禁止养猪";
            }
            if (tvHero2.getVisibility() == View.VISIBLE) {
                tvHero2.setText(tvHero2.getText().toString() + " | " + yxIsbreed);
            } else {
                tvHero2.setVisibility(View.VISIBLE);
                tvHero2.setText("" + yxIsbreed);
            }
        }


        if (item.getAcceptTimeType() == 1) {
            tvStartTime.setText("立即接手");
        } else {
            //8:46
            String[] split = item.getStartTime().split(":");
            // Needs a colon in the start time: "8:46" shows as "8时46分开始", and a value without one
            // makes split[1] throw.
            tvStartTime.setText(split[0] + "时" + split[1] + "分开始");
        }
        tvContinueTime.setText(item.getDuration() + "分钟");
        if (item.getIsAccept() == 1) {
            v3.setVisibility(View.VISIBLE);
            tvComparePrice.setVisibility(View.VISIBLE);
        } else {
            v3.setVisibility(View.GONE);
            tvComparePrice.setVisibility(View.GONE);
        }

        LinearLayout ptLl = holder.getView(R.id.pt_ll);
        TextView ptTv1 = holder.getView(R.id.pt_tv1);
        TextView ptTv2 = holder.getView(R.id.pt_tv2);
        View viewPt = holder.getView(R.id.view_pt);
        // The subsidy tag applies only to level type 1 orders of game 107. The insurance tag shows
        // for any positive value.
        if (item.getIsSubsidy() == 1 && item.getGameLevelType() == 1 && item.getGameId() == 107) {
            ptTv1.setVisibility(View.VISIBLE);
        } else {
            ptTv1.setVisibility(View.GONE);
        }
        if (item.getInsurance() > 0) {
            ptTv2.setVisibility(View.VISIBLE);
        } else {
            ptTv2.setVisibility(View.GONE);
        }
        // The container hides when no tag shows. The divider between tags appears only when both
        // are visible.
        if (ptTv1.getVisibility() == View.GONE && ptTv2.getVisibility() == View.GONE) {
            ptLl.setVisibility(View.GONE);
        } else if (ptTv1.getVisibility() == View.VISIBLE && ptTv2.getVisibility() == View.VISIBLE) {
            viewPt.setVisibility(View.VISIBLE);
            ptLl.setVisibility(View.VISIBLE);
        } else {
            viewPt.setVisibility(View.GONE);
            ptLl.setVisibility(View.VISIBLE);
        }

        //状态 1:已开始 3:等待中 4:已结束 5:接手成功
        if (item.getEnable() == 1) {
            // Only statuses 1, 3, 4 and 5 are styled here. Any other value leaves the badge's text
            // and colours unchanged.
            tvState.setBackground(context.getResources().getDrawable(R.drawable.bg_auto_orage));
            tvState.setTextColor(context.getResources().getColor(R.color.FD7D10));
            tvState.setText("已开始");
        } else if (item.getEnable() == 3) {
            tvState.setBackground(context.getResources().getDrawable(R.drawable.bg_item_auto_blue));
            tvState.setTextColor(context.getResources().getColor(R.color.color_new_blue));
            tvState.setText("等待中");
        } else if (item.getEnable() == 4) {
            tvState.setBackground(null);
            tvState.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
            tvState.setText("已结束");
        } else if (item.getEnable() == 5) {//接手成功
            tvState.setBackground(context.getResources().getDrawable(R.drawable.bg_item_auto_blue));
            tvState.setTextColor(context.getResources().getColor(R.color.color_new_blue));
            tvState.setText("接手成功");
        }


        // Logs the item id and its up flag at error level on every bind.
        LogUtil.e("自动点击:" + item.getId()+","+item.isUp());
        // A set up flag means collapsed: the body is hidden and the down icon is shown. Otherwise
        // the body is visible and the up icon is shown.
        if (type != 1) {
            if (item.isUp()) {
                rl2.setVisibility(View.GONE);
                ivDirection.setImageResource(R.mipmap.icon_auto_down);
            } else {
                ivDirection.setImageResource(R.mipmap.icon_auto_up);
                rl2.setVisibility(View.VISIBLE);
            }
        }


        // A new listener is attached on every bind. It captures this item and the position it was
        // bound at.
        rlTit.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onClick(item, position);
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null makes title bar taps do nothing.
     */
    public void setClick(MyClickListener<AutoData2.Result1> clickListener){
        mClick=clickListener;
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_auto_order2;
    }
}
