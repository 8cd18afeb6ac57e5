/*
 * Draws the game list as a side menu in which the checked position from State is highlighted. The
 * rows just above and just below the checked one round one right-hand corner each, so the selected
 * row looks like an inset tab. Every branch sets both backgrounds and the radii that matter to it,
 * because recycled holders keep whatever shape their last binding gave them. A tap on any row goes
 * to the listener set through setItemClick.
 */
package com.ixdador.platform.activity.officialgroup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.officialgroup.entity.GameWeChatGroupListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.ImageLoaderUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OfficialGroupGameAdapter extends MySimpleStateRvAdapter<GameWeChatGroupListEntity.ResultDTO> {
    private MyClickListener<GameWeChatGroupListEntity.ResultDTO> mItemClick;
    private Context mContext;

    public void setItemClick(MyClickListener<GameWeChatGroupListEntity.ResultDTO> itemClick) {
        mItemClick = itemClick;
    }

    public OfficialGroupGameAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GameWeChatGroupListEntity.ResultDTO data, State state) {
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        RCRelativeLayout item_ll = (RCRelativeLayout) holder.getView(R.id.rc_item);
        ImageView img_game = (ImageView) holder.getView(R.id.img_game);
        TextView txt_game_name = (TextView) holder.getView(R.id.txt_game_name);

        ImageLoaderUtil.loadImage_head_context(mContext, data.getGameIcon(), img_game, R.color.white);
        txt_game_name.setText(data.getGame());

        // Every row reads this same checked index, so a neighbour's shape only changes when that
        // neighbour is rebound.
        int curChecked = state.getPos();

        // Both colours parse the same grey, so a selected row's inner and outer backgrounds match.
        int bgColorFirst = Color.parseColor("#F2F4F7");
        int bgColorSecond = Color.parseColor("#F2F4F7");

        // Lets the RCRelativeLayout corner radii set below shape its own background colour.
        item_ll.setClipBackground(true);
        // The 16 is in the AutoSize library's mm unit, converted to pixels for this context.
        int radius = AutoSizeUtils.mm2px(mContext, 16);
        // A value of -1 means nothing is checked, so the row is drawn flat and white.
        if (curChecked == -1) {
            //初始值
            item_ll.setRadius(0);
            item.setBackgroundColor(Color.WHITE);
            item_ll.setBackgroundColor(Color.WHITE);
        } else if (position - 1 == curChecked) {
            //此条目的上一条目
            item.setBackgroundColor(bgColorSecond);
            item_ll.setBackgroundColor(Color.WHITE);
            // The bottom-right corner is cleared explicitly because a recycled view may still
            // carry the radius from being the row above. For example, with curChecked 3, row 4
            // rounds its top-right corner here.
            item_ll.setBottomRightRadius(0);
            item_ll.setTopRightRadius(radius);
        } else if (position + 1 == curChecked) {
            //此条目的下一条目
            item.setBackgroundColor(bgColorSecond);
            item_ll.setBackgroundColor(Color.WHITE);
            item_ll.setTopRightRadius(0);
            // With curChecked 3, row 2 lands here and rounds its bottom-right corner, meeting the
            // checked row below it.
            item_ll.setBottomRightRadius(radius);
        } else if (position == curChecked) {
            //选中条目
            item.setBackgroundColor(bgColorSecond);
            item_ll.setBackgroundColor(bgColorFirst);
            item_ll.setRadius(0);
        } else {
            // Rows away from the selection reset to square and white, undoing any shape left from
            // earlier bindings.
            item_ll.setRadius(0);
            item.setBackgroundColor(Color.WHITE);
            item_ll.setBackgroundColor(Color.WHITE);
        }

        // The constructor does not set mItemClick, so setItemClick must be called before any row
        // is tapped.
        item.setOnClickListener(v -> mItemClick.onClick(data, position));
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_official_group_game;
    }
}
