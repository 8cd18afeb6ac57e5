/*
 * Fills each row of the newer follow list from a MyFocusListEntity.ResultDTO. Each row shows the
 * nickname, a god-level badge, a game-and-tier line built from the numeric power level, the avatar
 * with a default image, a follow button styled from the follow state, and a live marker. All four
 * tappable areas report to the single mOnclick listener, passing an action code in place of the
 * row position: 111 for the follow button, 222 for more, 333 for the row and 444 for the avatar.
 */
package com.ixdador.platform.activity.user.follow.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.follow.entity.MyFocusListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class NewFollowAdapter extends MySimpleStateRvAdapter<MyFocusListEntity.ResultDTO> {


    private MyClickListener<MyFocusListEntity.ResultDTO> mOnclick;

    private Activity mContext;

    public NewFollowAdapter(Activity context) {
        mContext = context;
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final MyFocusListEntity.ResultDTO data, State state) {
        holder.setText(R.id.tv_top, data.getNickname());


        RelativeLayout rlGodLv = holder.getView(R.id.rl_god_lv_click);//神等级
        ImageView imgGodLv = holder.getView(R.id.img_god_lv);//神等级图标

        Util.getInstance().showGodLvImg(mContext, rlGodLv, imgGodLv, data.getGradeImageUrl(), String.valueOf(data.getFocususerid()), data.getFocususerid() + "");


        Integer level = data.getPowerlevel();
        String levelStr = "初级代练";
        // getPowerlevel() is unboxed in these comparisons, so it must not be null. A value of 2 or
        // 3 raises the tier, while 1 or any other value keeps 初级代练.
        if (level != 1) {
            if (level == 2) {
                levelStr = "中级代练";
            } else if (level == 3) {
                levelStr = "高级代练";
            }
        }
        String game = data.getGame();

        String txtgame = game;

        // getGame() is used whole, not split. A game of 无 is dropped, so game 无 with power level 3
        // shows only 高级代练.
        holder.setText(R.id.tv_center, (txtgame.equals("无") ? "" : txtgame + "\t") + levelStr);

        LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, (ImageView) holder.getView(R.id.iv_head), data.getIconurl(), R.mipmap.bg_dlt_default, R.mipmap.bg_dlt_default);

        TextView txt_follow = holder.getView(R.id.txt_follow);

        // Mutual follow takes priority for the label. Otherwise isTakeOff() true reads +关注 and
        // false reads 已关注.
        txt_follow.setText(data.getIseachfocus() == 1 ? "互相关注" : data.isTakeOff() ? "+关注" : "已关注");

        // Background and text color depend only on isTakeOff(), so a mutual-follow row is also
        // styled blue or gray by that flag.
        txt_follow.setBackground(getDrwable(data.isTakeOff()));
        txt_follow.setTextColor(Color.parseColor(data.isTakeOff() ? "#5190FF" : "#cccccc"));

        // A roomid of 0 or below hides ll_state.
        boolean isLive = data.getRoomid() > 0;//是否直播

        holder.setViewVisibleGone(R.id.ll_state, isLive);//状态

        // These listeners call mOnclick without a null check, so setOnclick must be called before
        // any row can be tapped.
        holder.getView(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.onClick(data, 222);
            }
        });

        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.onClick(data, 444);
            }
        });
        txt_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.onClick(data, 111);
            }
        });
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.onClick(data, 333);
            }
        });
    }

    /**
     * Builds a new drawable on every call. It has a white fill, a corner radius of 12 converted by
     * Util.floatDip2px, and a stroke of width 1 that is blue when takeOff is true and light gray
     * otherwise, matching the text color set in handleData.
     */
    private Drawable getDrwable(boolean takeOff) {
        return new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 12f))
                .setSolidColor(Color.parseColor("#ffffff"))
                .setStrokeWidth(1f)
                .setStrokeColor(Color.parseColor(takeOff ? "#5190FF" : "#cccccc"))
                .build();
    }

    public void setOnclick(MyClickListener<MyFocusListEntity.ResultDTO> onclick) {
        mOnclick = onclick;
    }


    @Override
    public int layoutId(int i) {
        return R.layout.item_new_follow;
    }
}
