/*
 * Binds KillerBean profiles into recommendation rows through the MySimpleStateRvAdapter base,
 * which asks for a layout id and then calls handleData with each item and a shared State. Each
 * bind fills the avatar, name, score, order count, zone, level, heroes and positions, and then
 * lets the State shape the row. A State pos of 2 shows the position line and the extra spacers,
 * and State.isPress() turns on a selection checkbox that is ticked for UIDs in getIdList1(). The
 * start flag chooses between animating that checkbox column and just setting its visibility, and
 * row taps go to the listener set through setOnclick.
 */
package com.ixdador.platform.activity.release.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.KillerBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.Util;

public class KillerRecommentListAdapter extends MySimpleStateRvAdapter<KillerBean> {

    private Activity mContext;
    /**
     * When true, later binds animate the checkbox column in or out; when false, they set its
     * visibility at once. The value stays as set until startAnimation is called again.
     */
    private boolean start = false;
    private MyClickListener<KillerBean> mOnclick;

    public KillerRecommentListAdapter(Activity context) {
        this.mContext = context;
    }

    public void startAnimation(boolean start) {
        this.start = start;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_killerlist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, KillerBean data, State state) {
        //头像
        LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, holder.getView(R.id.iv_user),
                data.getIconUrl(),
                R.mipmap.bg_dlt_default,R.mipmap.bg_dlt_default);


        // Despite its name, itemView here is the first left spacer, not the row. It and the other
        // two spacers are shown or hidden from the State at the end of the bind.
        View itemView = holder.getView(R.id.left_interval_1);
        View localView2 = holder.getView(R.id.left_interval_2);
        View rightIView3 = holder.getView(R.id.right_interval);
        TextView userLevelTv = holder.getView(R.id.txt_user_level);
        TextView heroName = holder.getView(R.id.txt_heroName);
        TextView tvPos = holder.getView(R.id.txt_pos);
        // Comma-separated heroes are shown separated by spaces. Example: "A,B" becomes "擅长英雄: A
        // B". A null or empty value hides the line.
        if (!TextUtils.isEmpty(data.getHeroes())) {
            heroName.setText("擅长英雄: " + data.getHeroes().replace(",", " "));
            heroName.setVisibility(View.VISIBLE);
        } else {
            heroName.setVisibility(View.GONE);
        }

        // The position line needs a non-empty value and a State whose pos is 2, so a null State
        // always hides it.
        if (!TextUtils.isEmpty(data.getPosition()) && state != null && state.getPos() == 2) {
            tvPos.setText("擅长位置: " + data.getPosition().replace(",", " "));
            tvPos.setVisibility(View.VISIBLE);
        } else {
            tvPos.setVisibility(View.GONE);
        }

        holder.setText(R.id.txt_user_name, data.getNickName());
        // Appending "" turns the numeric score into text for setText.
        holder.setText(R.id.txt_grade, data.getScore() + "");
        holder.setText(R.id.txt_take_count, data.getAcceptCount() + "人下单");
        holder.setText(R.id.txt_area, data.getZone());

        // One zone flag drives four views: the zone text, iv_area_end and iv_center appear only
        // when a zone is present, and iv_order_end appears only when it is absent.
        boolean nonEmptyFlag = !TextUtils.isEmpty(data.getZone());

        holder.setViewVisibleGone(R.id.txt_area, nonEmptyFlag);
        holder.setViewVisibleGone(R.id.iv_area_end,nonEmptyFlag);
        holder.setViewVisibleGone(R.id.iv_center,nonEmptyFlag);
        holder.setViewVisibleGone(R.id.iv_order_end,!nonEmptyFlag);

        String levelType = data.getPowerLevel();
        // The level text and color are set only when the power level contains "代练", and the text is
        // cleared otherwise. Exactly "高级代练" gets #E65050, and any other such level gets #F59D2E.
        if (levelType.contains("代练")) {
            String levelText = levelType.replace("代练", "代练");
            userLevelTv.setText(levelText);
            int colorInt;
            if (levelText.equals("高级代练")) {
                colorInt = Color.parseColor("#E65050");
            } else {
                colorInt = Color.parseColor("#F59D2E");
            }
            userLevelTv.setTextColor(colorInt);
        } else {
            userLevelTv.setText("");
        }
        // An empty level name clears the text rather than hiding the view.
        if (!TextUtils.isEmpty(data.getLevelName())) {
            holder.setText(R.id.txt_level_name, "近期结算最高段位 " + data.getLevelName());
        } else {
            holder.setText(R.id.txt_level_name, "");
        }
        // The accept badge is shown only when getGameTrainer() returns 1.
        holder.setViewVisibleGone(R.id.rl_accept, data.getGameTrainer() == 1);
        View rv_item = holder.getView(R.id.rl_item);
        rv_item.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The tap passes this bind's data and position to mOnclick, and does nothing if
                // none is set.
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }
            }
        });
        RelativeLayout cl_layout_pop_tips = holder.getView(R.id.rl_god_lv_click);
        ImageView gradeImg = holder.getView(R.id.img_god_lv);
        Util.getInstance().showGodLvImg(mContext, cl_layout_pop_tips, gradeImg, data.getGradeImageUrl(), data.getUID(), data.getUserID() + "");
        LinearLayout llCheck = holder.getView(R.id.ll_check);
        // A non-null State always shows the first spacer, while the other two follow pos == 2. In
        // press mode the checkbox column expands to 30dp (converted to pixels) or simply appears
        // when start is false, and its icon is ticked when the UID is in getIdList1().
        if ((state != null)) {
            itemView.setVisibility(View.VISIBLE);
            localView2.setVisibility(state.getPos() == 2 ? View.VISIBLE : View.GONE);
            rightIView3.setVisibility(state.getPos() == 2 ? View.VISIBLE : View.GONE);
            if (state.isPress()) {
                if (start) {
                    AnimationUtil.TransverseExpand(llCheck, Util.dip2px(mContext, 30));
                } else {
                    llCheck.setVisibility(View.VISIBLE);
                }
                boolean contains = state.getIdList1().contains(data.getUID());
                if (contains) {
                    holder.setImageResource(R.id.iv_check, R.mipmap.icon_check_img);
                } else {
                    holder.setImageResource(R.id.iv_check, R.mipmap.icon_gray_uncheck);
                }
            } else {
                if (start) {
                    AnimationUtil.TransverseCollapse(llCheck);
                } else {
                    llCheck.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a State, the spacer and the checkbox column are both hidden, with the column
            // collapsed by animation when start is true.
            itemView.setVisibility(View.GONE);
            if (start) {
                AnimationUtil.TransverseCollapse(llCheck);
            } else {
                llCheck.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any earlier listener; null disables row taps.
     */
    public void setOnclick(MyClickListener<KillerBean> onclick) {
        mOnclick = onclick;
    }
}
