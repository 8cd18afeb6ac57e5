/*
 * Fills each row of the fans list from a BeNoticeBean.ResultBean, using the same row layout, level
 * parsing and signature fallback as the follow lists. The right-hand button shows whether this fan
 * is already followed back: when attention is 1 it reads 已关注 and is gray and disabled, and
 * otherwise it reads 关注 in blue. mEnterType comes from the constructor and, together with
 * isCloseBtn, only decides whether that button is hidden. Taps go to two listeners set from
 * outside: mOnclick for the button, and mItemOnclick for the row and the training-record view.
 */
package com.ixdador.platform.activity.user.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.follow.entity.BeNoticeBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的粉丝
 */

public class BeNoticedAdapter extends MySimpleStateRvAdapter<BeNoticeBean.ResultBean> {

    //=====================================================
    private int mEnterType = 0;  //0：关注  1：黑名单
    //=====================================================
    private MyClickListener<BeNoticeBean.ResultBean> mOnclick;
    private MyClickListener<BeNoticeBean.ResultBean> mItemOnclick;

    private final Context mContext;

    /**
     * mContext is kept for resolving colors with ContextCompat in handleData, so it must stay
     * valid while rows are bound.
     */
    public BeNoticedAdapter(Context context, int enterType) {
        mContext = context;
        mEnterType = enterType;
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final BeNoticeBean.ResultBean data, State state) {
        holder.setText(R.id.tv_top, data.getNickName());
        String game = data.getLevel();
        String levelStr = "初级代练";
        // Cleared before parsing so a reused holder does not keep game text from an earlier row
        // when this level string has no comma.
        holder.setText(R.id.tv_center, "");
        // For example, "x,GameC,2" gives GameC and 中级代练. A string without a comma skips parsing
        // and leaves tv_center empty.
        if (game.indexOf(",")!=-1) {
            String[] split = game.split(",");
            // With fewer than three parts, tv_center stays empty on this bind. Unknown tier
            // codes keep 初级代练.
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
                holder.setText(R.id.tv_center, (txtgame.equals("无") ? "" : txtgame + "\t") + levelStr);

            }
        }
        // When sign is null or empty, the fallback sentence uses the parsed tier, so a row with
        // tier 3 reads 我是爬坑高级代练，欢迎叨扰.
        holder.setText(R.id.tv_bottom, ((data.getSign() == null || TextUtils.isEmpty(data.getSign())) ? ("我是爬坑" + (!TextUtils.isEmpty(levelStr) ? levelStr : "初级代练") + "，欢迎叨扰") : data.getSign()));
        ImageLoader.getInstance().displayImage(data.getIconUrl(), (ImageView) holder.getView(R.id.iv_head));
        // Training-record taps reach mItemOnclick with position -2, while row taps pass the bound
        // position; this is how a receiver separates the two.
        holder.getView(R.id.tv_training_record).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onClick(data, -2);
                }
            }
        });
        TextView mTvRight = (TextView) holder.getView(R.id.tv_right);
        // The button is hidden only for mEnterType 0 with isCloseBtn 1, and any other combination
        // shows it. Both branches set visibility so reused holders are reset.
        if (mEnterType == 0 && data.getIsCloseBtn() == 1) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
        }
        // Any attention value other than 1 counts as not yet followed.
        boolean isAttention = data.getAttention() == 1;
        mTvRight.setText(isAttention ? "已关注" : "关注");
        // Disabling the button when the fan is already followed keeps its click listener from
        // firing, so mOnclick only sees taps on 关注.
        mTvRight.setEnabled(!isAttention);
        mTvRight.setTextColor(ContextCompat.getColor(mContext, isAttention ? R.color.color_999 : R.color.text_color_new_blue));
        mTvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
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

    public void setOnclick(MyClickListener<BeNoticeBean.ResultBean> onclick) {
        mOnclick = onclick;
    }

    public void setItemOnclick(MyClickListener<BeNoticeBean.ResultBean> itemOnclick) {
        mItemOnclick = itemOnclick;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_follow;
    }
}
