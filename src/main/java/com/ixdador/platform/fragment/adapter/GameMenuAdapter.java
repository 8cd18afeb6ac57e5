/*
 * Shows each MenuBean as one text row in the form "name(nums)", so name "X" with nums 12 reads
 * "X(12)". The row is blue when its game id equals the State's position value and uses the other
 * text colour otherwise. Clicks on entries that have a game id go to the listener set by
 * setItemClick, and entries with an empty game id show no text and ignore clicks.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.MenuBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class GameMenuAdapter extends MySimpleStateRvAdapter<MenuBean> {

    private Context mContext;
    private MyClickListener<MenuBean> mItemClick;

    public GameMenuAdapter(Context context) {
        mContext = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, MenuBean data, State state) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(data.getGameId())) {
            tv_content.setText(data.getName() + "(" + data.getNums() + ")");
            // The State's position value holds the selected game id, and it is compared to this
            // entry's id with equals.
            if (data.getGameId().equals(state.getPostion())) {
                tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
            } else {
                tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lord));
            }
        } else {
            tv_content.setText("");
        }

        // The listener is read at click time, so setItemClick may be called before or after rows
        // are bound.
        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View view) {
                if (mItemClick != null) {
                    if (!TextUtils.isEmpty(data.getGameId())) {
                        mItemClick.onClick(data, position);
                    }
                }
            }
        });

    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_game_menue;
    }


    /**
     * 传入返回监听
     */
    public void setItemClick(MyClickListener<MenuBean> listener) {
        mItemClick = listener;
    }

}
