/*
 * Fills each row of the follow search list from a FollowSearchBean.ResultBean. Each row shows the
 * nickname, a game-and-tier line parsed from the comma-separated level string, a signature with a
 * tier-based fallback, and the avatar loaded through ImageLoader. Two listeners set from outside
 * receive taps: mOnclick gets the right-hand button, and mItemOnclick gets both the whole row and
 * the training-record view, which it tells apart by the position argument. mEnterType starts at 0
 * and has no setter here; it picks the right button's label and whether isclosebtn can hide it.
 */
package com.ixdador.platform.activity.user.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.follow.entity.FollowSearchBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 关注
 */
public class AddFollowSearchAdapter extends MySimpleStateRvAdapter<FollowSearchBean.ResultBean> {

    //=====================================================
    private int mEnterType = 0;  //0：关注  1：黑名单
    //=====================================================
    private MyClickListener<FollowSearchBean.ResultBean> mOnclick;
    private MyClickListener<FollowSearchBean.ResultBean> mItemOnclick;

    private final Context mContext;

    public AddFollowSearchAdapter(Context context) {
        mContext = context;
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final FollowSearchBean.ResultBean data, State state) {
        holder.setText(R.id.tv_top, data.getNickname());
        String game = data.getLevel();
        String levelStr = "初级代练";
        // tv_center shows game and tier only when the string has at least three parts, and is
        // cleared otherwise. A tier code other than "1", "2" or "3" keeps the default 初级代练.
        holder.setText(R.id.tv_center, "");
        // getLevel() must not be null, since contains is called on it directly. Part 0 of the
        // split is ignored, so "x,GameA,2" gives txtgame "GameA" and tier code "2".
        if (game.contains(",")) {
            String[] split = game.split(",");
            if (split.length > 2) {
                String level = split[2];
                String txtgame = split[1];
                switch (level) {
                    case "1":
                        levelStr = "初级代练";
                        break;
                    case "2":
                        levelStr = "中级代练";
                        break;
                    case "3":
                        levelStr = "高级代练";
                        break;
                }
                // A game of 无 drops the game name and shows only the tier, so "x,无,3" shows 高级代练.
                // Any other game is joined to the tier with a tab.
                holder.setText(R.id.tv_center, (txtgame.equals("无") ? "" : txtgame + "\t") + levelStr);

            }
        }
        // A null or empty sign falls back to a sentence built from levelStr, which is 初级代练 unless
        // tier code 2 or 3 was parsed above. For example, tier 2 gives 我是爬坑中级代练，欢迎叨扰.
        holder.setText(R.id.tv_bottom, ((data.getSign() == null || TextUtils.isEmpty(data.getSign())) ? ("我是爬坑" + (!TextUtils.isEmpty(levelStr) ? levelStr : "初级代练") + "，欢迎叨扰") : data.getSign()));
        ImageLoader.getInstance().displayImage(data.getIconurl(), (ImageView) holder.getView(R.id.iv_head));
        // The training-record tap reaches mItemOnclick with position -2 instead of the row
        // position. A tap on rl_item passes the bound position, so the receiver can tell the two
        // apart.
        holder.getView(R.id.tv_training_record).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onClick(data, -2);
                }
            }
        });
        TextView mTvRight = (TextView) holder.getView(R.id.tv_right);
        // The button is hidden only when mEnterType is 0 and isclosebtn is 1. Both branches set
        // visibility so a reused holder does not keep a GONE from an earlier row.
        if (mEnterType == 0 && data.getIsclosebtn() == 1) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
        }
        mTvRight.setText(mEnterType == 0 ? "找Ta代练" : "取消黑名单");
        mTvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
                    // position is the value captured when this row was bound, not read again at
                    // tap time.
                    mOnclick.onClick(data, position);
                }
            }
        });
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onClick(data, position);
                }
            }
        });
    }

    public void setOnclick(MyClickListener<FollowSearchBean.ResultBean> onclick) {
        mOnclick = onclick;
    }

    public void setItemOnclick(MyClickListener<FollowSearchBean.ResultBean> itemOnclick) {
        mItemOnclick = itemOnclick;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_follow;
    }
}
