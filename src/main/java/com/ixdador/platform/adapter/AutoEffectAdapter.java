/*
 * Binds each auto-order rule into an item_auto_order row. The row shows a title built from game,
 * server and level, and price, time, hero, start-time and duration lines. It also shows compare,
 * markup and subsidy or insurance markers, and a disabled state. Some steps show a view in one
 * case and hide it in the other, so a recycled holder loses styling from its previous item. The
 * type flag changes which controls appear. Taps on the edit icon and the reason tip go to the
 * listener from setClick, with action codes 0 and 1.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AutoZoneBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener2;

import java.util.Objects;

public class AutoEffectAdapter extends MySimpleStateRvAdapter<AutoZoneBean.Result> {
    private Context context;
    private int type;//0.正常效果   1.账号查看内容效果

    public AutoEffectAdapter(Context context) {
        this.context = context;
    }

    /**
     * The flag is read on every bind, so a change shows only after the rows are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AutoZoneBean.Result item, State state) {
        ImageView ivEdit2 = holder.getView(R.id.iv_edit);
        ImageView check2 = holder.getView(R.id.iv_check2);
        View jyoView = holder.getView(R.id.jyo_view);
        TextView tvMarkup = holder.getView(R.id.tv_markup);
        TextView tvGame = holder.getView(R.id.tv_game);
        TextView tvGrad = holder.getView(R.id.tv_grad);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvHero = holder.getView(R.id.tv_hero);
        TextView tvHero2 = holder.getView(R.id.tv_hero2);
        TextView tvReason = holder.getView(R.id.tv_reason);
        TextView tvStartTime = holder.getView(R.id.tv_start_time);
        TextView tvContinueTime = holder.getView(R.id.tv_continue_time);
        View view = holder.getView(R.id.view3);
        TextView tvComparePrice = holder.getView(R.id.tv_compare_price);
        TextView tvAccord = holder.getView(R.id.tv_accord);
        ImageView tvReasonImage = holder.getView(R.id.tv_reason_image2);
        TextView tvReason2 = holder.getView(R.id.tv_reason2);

        // Both tip views start hidden on every bind because the game 107 branch below only ever
        // shows them.
        tvReasonImage.setVisibility(View.GONE);
        tvReason2.setVisibility(View.GONE);


        ImageView tvGameIc = holder.getView(R.id.tv_game_ic);

        // The marker icon needs both a good-price flag of 1 and price type 4; either one alone
        // hides it.
        if (item.getIsGoodPrice() == 1 && item.getPriceType() == 4) {
            tvGameIc.setVisibility(View.VISIBLE);
        } else {
            tvGameIc.setVisibility(View.GONE);
        }


        // Enable -1 marks a disabled rule: grey check icon, reason label, and the rule's memo in
        // red in place of yesterday's count.
        if (item.getEnable() == -1) {
            check2.setImageResource(R.mipmap.no_select_cgray);
            tvReason.setVisibility(View.VISIBLE);
            tvAccord.setText(item.getMemo());
            tvAccord.setTextColor(context.getResources().getColor(R.color.color_E95C58));
        } else {
            check2.setImageResource(R.mipmap.uncheck_circular);
            tvReason.setVisibility(View.GONE);
            tvAccord.setText("昨日" + "共有" + item.getYesterdayAcceptCount() + "单" + "符合此条件");
            tvAccord.setTextColor(context.getResources().getColor(R.color.color_999));
        }


        // For any type other than 1 this resets the check icon and hides the reason label,
        // overriding the disabled styling above; the red memo text in tvAccord stays.
        if (type == 1) {
            //账号内容查看不显示编辑
            ivEdit2.setVisibility(View.GONE);
        } else {
            ivEdit2.setVisibility(View.VISIBLE);
            check2.setImageResource(R.mipmap.uncheck_circular);
            tvReason.setVisibility(View.GONE);

        }

        // A checked rule always shows the checked icon; an unchecked disabled rule keeps the grey
        // icon set earlier.
        if (item.isCheck()) {
            check2.setImageResource(R.mipmap.zero_check);
        } else {
            if (item.getEnable() != -1) {
                check2.setImageResource(R.mipmap.uncheck_circular);
            }
        }

        StringBuilder builder = new StringBuilder();
        // Game ids 107, 100 and 156 map to fixed title text; any other id gives a title starting
        // with a space and no game name.
        if (item.getGameId() == 107) {
            builder.append("王者荣耀");
            if (type == 1 && item.getEnable() != -1) {
                //账号内容查看
                if (item.getGameLevelType() != 2) {
                    //陪练不显示tip
                    tvReason2.setVisibility(View.VISIBLE);
                    if ("1".equals(item.getIsNew())) {
                        tvReasonImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (item.getGameId() == 100) {
            builder.append("英雄联盟");
        } else if (item.getGameId() == 156) {
            builder.append("英雄联盟手游");
        }
        builder.append(" ");
        builder.append(item.getServerName());
        builder.append(" ");
        // Level type 2 puts the word for a companion session in front of the level name, and the
        // same check switches the time label below.
        if (item.getGameLevelType() == 2) {
            builder.append("陪练" + item.getLevelTypeName());
        } else {
            builder.append(item.getLevelTypeName());

        }

        tvGame.setText(builder.toString());
        tvGrad.setText(item.getLevelTypeName1());

        // Only price type 4 shows jyoView, and other unknown price types leave the previous price
        // text in place.
        jyoView.setVisibility(View.GONE);
        if (item.getPriceType() == 1) {
            tvPrice.setText("场均价格" + item.getMinPrice() + "元以上");
        } else if (item.getPriceType() == 2) {
            tvPrice.setText("时均价格" + item.getMinPrice() + "元以上");
        } else if (item.getPriceType() == 3) {
            // A max of 100 or more is shown as open-ended: min 30, max 100 gives "30% and above";
            // min 30, max 80 gives "30%-80%".
            if (item.getMaxPrice() >= 100) {
                tvPrice.setText("优选价格比" + item.getMinPrice() + "%以上");
            } else {
                tvPrice.setText("优选价格比" + item.getMinPrice() + "%" + "-" + item.getMaxPrice() + "%");
            }
        } else if (item.getPriceType() == 4) {
            tvPrice.setText("仅接手优选");
            jyoView.setVisibility(View.VISIBLE);
        }


        String time = "代练";
        if (item.getGameLevelType() == 2) {
            time = "陪练";
        }

        // Time type 1 counts matches and any other value counts hours. For example, min 2 and max
        // 5 read "2-5 matches" or "2-5 hours", with the prefix chosen by level type.
        if (item.getTimeType() == 1) {
            tvTime.setText(time + "场次" + item.getMinTime() + "-" + item.getMaxTime() + "场");
        } else {
            tvTime.setText(time + "时限" + item.getMinTime() + "-" + item.getMaxTime() + "小时");
        }

        String heroContent = item.getAppointHeros();
        // No hero text hides both hero lines; tvHero2 can still reappear through the
        // no-pig-farming rule further down.
        if (TextUtils.isEmpty(heroContent)) {
            tvHero.setVisibility(View.GONE);
            tvHero2.setVisibility(View.GONE);
        } else {
            tvHero.setVisibility(View.VISIBLE);

            // The "also accept without a set hero or position" line shows only when isHeros is the
            // string "1"; its wording depends on level type.
            if (Objects.equals(item.getIsHeros(), "1")) {
                tvHero2.setVisibility(View.VISIBLE);

                if (item.getGameLevelType() == 2) {
                    //陪练
                    tvHero2.setText("同时接手无号主指定位置");
                } else {
                    tvHero2.setText("同时接手不指定英雄");

                }


            } else {
                tvHero2.setVisibility(View.GONE);
            }


            String hero = heroContent;
            String[] heroArray = null;
            if (hero.contains(",")) {
                heroArray = hero.split(",");
                // More than three names are cut to the first three plus a count. "a,b,c,d,e"
                // becomes "a、b、c etc. 5". Three or fewer just swap the commas for "、", and a
                // single name passes unchanged.
                if (heroArray.length > 3) {
                    hero = heroArray[0] + "、" + heroArray[1] + "、" + heroArray[2] + "等" + heroArray.length + "个";
                } else {
                    hero = hero.replace(",", "、");
                }
            }
            if (item.getGameLevelType() == 2)
                tvHero.setText("号主可" + hero);
            else tvHero.setText(hero);

        }

        //陪练显示不接手禁止养猪
        if (item.getGameId() == 107 && item.getGameLevelType() == 2) {
            // isLimit 1 picks the "does not accept no pig-farming" text, and any other value picks
            // "accepts no pig-farming". The text is appended after " | " when tvHero2 already
            // shows something, otherwise it becomes the only text.
            String childContent=item.getIsLimit() == 1 ? "不接手禁止养猪" : "接手禁止养猪";

            if (tvHero2.getVisibility()==View.VISIBLE){
                tvHero2.setText(tvHero2.getText().toString()+" | "+ childContent);
            }else {
                tvHero2.setVisibility(View.VISIBLE);
                tvHero2.setText((""+ childContent));
            }

        }

        // Accept-time type 1 means "accept now"; any other value reads startTime split on ":" and
        // needs at least two parts, so "09:30" shows as "09 h 30 min start".
        if (item.getAcceptTimeType() == 1) {
            tvStartTime.setText("立即接手");
        } else {
            String[] times = item.getStartTime().split(":");
            tvStartTime.setText(times[0] + "时" + times[1] + "分开始");
        }


        tvContinueTime.setText(item.getDuration() + "分钟");

        // The divider view3 and the compare-price label share one flag and are shown or hidden
        // together.
        if (item.getIsAccept() == 1) {
            view.setVisibility(View.VISIBLE);
            tvComparePrice.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            tvComparePrice.setVisibility(View.GONE);
        }


        // isMarkup is compared as the string "1", so a null or other value hides the markup label.
        if ("1".equals(item.getIsMarkup())) {
            tvMarkup.setVisibility(View.VISIBLE);
        } else {
            tvMarkup.setVisibility(View.GONE);
        }

        LinearLayout llPt = holder.getView(R.id.pt_ll);
        TextView tvPtBt = holder.getView(R.id.pt_tv1);
        TextView textPtTv = holder.getView(R.id.pt_tv2);
        View vuew = holder.getView(R.id.view_pt);
        // 判断显示赔付按钮
        if (item.getIsSubsidy() == 1 && item.getGameLevelType() == 1 && item.getGameId() == 107) {
            tvPtBt.setVisibility(View.VISIBLE);
        } else {
            tvPtBt.setVisibility(View.GONE);

        }
        if (item.getInsurance() > 0) {
            textPtTv.setVisibility(View.VISIBLE);
        } else {
            textPtTv.setVisibility(View.GONE);
        }

        // The container hides when neither item shows, and the divider between them shows only
        // when both do.
        if (tvPtBt.getVisibility() == View.GONE && textPtTv.getVisibility() == View.GONE) {
            llPt.setVisibility(View.GONE);
        } else if (tvPtBt.getVisibility() == View.VISIBLE && textPtTv.getVisibility() == View.VISIBLE) {
            vuew.setVisibility(View.VISIBLE);
            llPt.setVisibility(View.VISIBLE);
        } else {
            vuew.setVisibility(View.GONE);
            llPt.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on each bind so that item and position match the current row; a
        // missing listener turns taps into no-ops.
        ivEdit2.setOnClickListener(v -> {
            if (mClick != null)
                mClick.onClick(item, position, 0);
        });

        tvReason2.setOnClickListener(v -> {
            if (mClick != null)
                mClick.onClick(item, position, 1);
        });


    }

    private MyClickListener2<AutoZoneBean.Result> mClick;

    public void setClick(MyClickListener2<AutoZoneBean.Result> mClick) {
        this.mClick = mClick;
    }

    /**
     * Every row uses one layout whatever the view type.
     */
    @Override
    public int layoutId(int i) {
        return R.layout.item_auto_order;
    }
}
