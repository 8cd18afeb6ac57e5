/*
 * Fills each row of the follow or blacklist list from a FollowBean.ResultBean. Each row shows the
 * nickname, a god-level badge drawn through Util.showGodLvImg, a game-and-tier line parsed from
 * the level string, a signature with a tier-based fallback, and the avatar via ImageLoader.
 * mEnterType comes from the constructor and picks the right button's label: 找Ta代练 for 0, 取消黑名单
 * otherwise. Together with isCloseBtn it also decides whether the button is hidden. The button and
 * row taps use plain click listeners gated by Fastclick.isFastClick(), so those callbacks fire
 * only when that check returns true, while the training-record tap goes through
 * OnMultiClickListener.
 */
package com.ixdador.platform.activity.user.follow.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.follow.entity.FollowBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 关注
 */
public class FollowAdapter extends MySimpleStateRvAdapter<FollowBean.ResultBean> {

    //=====================================================
    private int mEnterType = 0;  //0：关注  1：黑名单
    //=====================================================
    private MyClickListener<FollowBean.ResultBean> mOnclick;
    private MyClickListener<FollowBean.ResultBean> mItemOnclick;

    /**
     * Held as an Activity because it is passed to Util.showGodLvImg for each row.
     */
    private final Activity mContext;

    public FollowAdapter(Activity context, int enterType) {
        mContext = context;
        mEnterType = enterType;
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final FollowBean.ResultBean data, State state) {
        holder.setText(R.id.tv_top, data.getNickName());

        RelativeLayout rlGodLv = holder.getView(R.id.rl_god_lv_click);//神等级
        ImageView imgGodLv = holder.getView(R.id.img_god_lv);//神等级图标

        // The followed user's id is converted to a string and passed twice. Along with the grade
        // image URL, these values feed the badge in rl_god_lv_click and img_god_lv.
        Util.getInstance().showGodLvImg(mContext, rlGodLv, imgGodLv, data.getGradeimageurl(), data.getFocusUserID() + "", data.getFocusUserID() + "");


        // The level string is split on commas: part 1 is the game and part 2 is the tier code. For
        // example, "x,GameA,1" shows "GameA\t初级代练". Fewer than three parts leaves tv_center
        // empty.
        String game = data.getLevel();
        String levelStr = "初级代练";
        // Reset first so that a reused holder shows nothing here when this row's level string
        // cannot be parsed.
        holder.setText(R.id.tv_center, "");
        if (game.indexOf(",") != -1) {
            String[] split = game.split(",");
            if (split.length > 2) {
                String level = split[2];
                String txtgame = split[1];
                // Codes other than 1, 2 and 3 match no case and keep 初级代练.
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
                // The game 无 is dropped from the line, so "x,无,2" shows only 中级代练.
                holder.setText(R.id.tv_center, (txtgame.equals("无") ? "" : txtgame + "\t") + levelStr);

            }
        }
        // The null-or-empty sign fallback follows the parsed tier, so tier 2 gives 我是爬坑中级代练，欢迎叨扰.
        holder.setText(R.id.tv_bottom, ((data.getSign() == null || TextUtils.isEmpty(data.getSign())) ? ("我是爬坑" + (!TextUtils.isEmpty(levelStr) ? levelStr : "初级代练") + "，欢迎叨扰") : data.getSign()));
        ImageLoader.getInstance().displayImage(data.getIconUrl(), (ImageView) holder.getView(R.id.iv_head));
        TextView tv_training_record = holder.getView(R.id.tv_training_record);
        // This tap passes -2 to mItemOnclick instead of the row position, which lets the receiver
        // tell it apart from a tap on rl_item.
        holder.getView(R.id.tv_training_record).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onClick(data, -2);
                }
            }
        });
        TextView mTvRight = (TextView) holder.getView(R.id.tv_right);
        // Both branches set visibility so a holder reused from a hidden row is shown again.
        if (mEnterType == 0 && data.getIsCloseBtn() == 1) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
        }
        // Any mEnterType other than 0 gets the blacklist label.
        mTvRight.setText(mEnterType == 0 ? "找Ta代练" : "取消黑名单");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only when a listener is set and Fastclick.isFastClick()
                // returns true; a false result drops the tap without any feedback.
                if (mOnclick != null && Fastclick.isFastClick()) {
                    mOnclick.onClick(data, position);
                }
            }
        });
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnclick != null && Fastclick.isFastClick()) {
                    mItemOnclick.onClick(data, position);
                }
            }
        });
    }

    public void setOnclick(MyClickListener<FollowBean.ResultBean> onclick) {
        mOnclick = onclick;
    }

    public void setItemOnclick(MyClickListener<FollowBean.ResultBean> itemOnclick) {
        mItemOnclick = itemOnclick;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_follow;
    }
}
