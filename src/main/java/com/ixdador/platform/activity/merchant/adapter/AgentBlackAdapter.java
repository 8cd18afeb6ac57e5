/*
 * Binds each black-listed member to a row with avatar, nickname, game, tier and a fixed gray 取消黑名单
 * button. Tapping that button only hands the item and its position to the listener set through
 * setClick. The row itself sends no request and never changes the label.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AgentBlack;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.wight.CircleImageView;

public class AgentBlackAdapter extends MySimpleStateRvAdapter<AgentBlack.Result> {
    private Context context;
    private MyClickListener<AgentBlack.Result> mClick;

    public AgentBlackAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_agent_details2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AgentBlack.Result bean, State status) {
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_game = holder.getView(R.id.tv_game);
        View view = holder.getView(R.id.view);
        TextView tv_focused = holder.getView(R.id.tv_focused);
        // A null or empty icon URL falls back to the default avatar.
        if (bean.getIconUrl() != null && !TextUtils.isEmpty(bean.getIconUrl())) {
            Glide.with(context).load(bean.getIconUrl()).into(iv_head);
        } else {
            iv_head.setImageResource(R.mipmap.bg_dlt_default);
        }
        tv_name.setText(bean.getNickName());
        // getLevel needs at least three comma-separated parts, or split[2] throws
        // ArrayIndexOutOfBoundsException. Part 1 is shown as the game and part 2 chooses the tier
        // text, e.g. x,Game,3 gives Game | 高级代练. An unknown code leaves the tier blank.
        String[] split = bean.getLevel().split(",");
        String level = split[2];
        String text = "";
        if (level.equals("1")) {
            text = "初级代练";
        } else if (level.equals("2")) {
            text = "中级代练";
        } else if (level.equals("3")) {
            text = "高级代练";
        }
        tv_game.setText(split[1] + " | " + text);
        tv_focused.setVisibility(View.VISIBLE);
        // Every row gets the same gray style and label, since each item in this list is already
        // black-listed.
        tv_focused.setBackground(context.getResources().getDrawable(R.drawable.bg_gary222));
        tv_focused.setText("取消黑名单");
        tv_focused.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));

        if (position == (getItemCount() - 2)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // The listener is read at tap time, so it may be set after the list is bound; with no
        // listener set, the tap does nothing.
        tv_focused.setOnClickListener(view1 -> {
            if (mClick != null) {
                mClick.onClick(bean, position);
            }
        });
    }

    public void setClick(MyClickListener<AgentBlack.Result> click) {
        mClick = click;
    }


}
