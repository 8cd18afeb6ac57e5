/*
 * Binds menu entries into RecyclerView rows and highlights the one row whose index matches the
 * position string in the State passed to handleData. A caller registers a MyClickListener through
 * setItemClick. Each row's click then hands that listener the bound MenuBean and its adapter
 * position.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.MenuBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

/**
 * 菜单
 */
public class MenuAdapter extends MySimpleStateRvAdapter<MenuBean> {
    /**
     * Used to resolve color and string resources while rows are bound.
     */
    private final Context mContext;
    private MyClickListener<MenuBean> mOnClick;

    public MenuAdapter(Context context) {
        mContext = context;
    }

    public void setItemClick(MyClickListener<MenuBean> onClick) {
        this.mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_menu;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MenuBean data, State state) {
        // The selected index arrives as a string, so state must be non-null and its value must
        // parse as an integer, or Integer.parseInt throws; for "2", only the row at position 2 is
        // highlighted.
        int mPostion = Integer.parseInt(state.getPostion());
        RelativeLayout mIitemMenu = (RelativeLayout) holder.getView(R.id.item_menu);
        TextView mTvGameName = (TextView) holder.getView(R.id.tv_game_name);
        TextView mTvGameNum = (TextView) holder.getView(R.id.tv_game_num);

        // Both the selected and unselected cases set a value, so a recycled row that was
        // highlighted earlier is reset to the transparent background and content text color.
        mIitemMenu.setBackgroundResource(mPostion == position ? R.color.menu_item_select : R.color
                .transparent);
        mTvGameName.setTextColor(mPostion == position ? ContextCompat.getColor(mContext, R.color
                .text_color_blue) : ContextCompat.getColor(mContext, R.color.text_color_content));
        mTvGameNum.setTextColor(mPostion == position ? ContextCompat.getColor(mContext, R.color
                .text_color_blue) : ContextCompat.getColor(mContext, R.color
                .text_color_content));
        holder.setText(R.id.tv_game_name, data.getName());
        // The count is formatted through the s_game_num string resource, with getNums() as its
        // argument.
        holder.setText(R.id.tv_game_num, mContext.getString(R.string.s_game_num, data.getNums()));

        holder.getView(R.id.item_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setItemClick supplies a listener; the field is read at
                // click time, so a listener set after binding still applies.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }
}
