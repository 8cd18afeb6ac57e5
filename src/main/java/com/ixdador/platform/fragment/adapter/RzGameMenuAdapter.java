/*
 * Binds game menu entries as rounded text chips. The entry whose game id equals the string held in
 * the State passed to handleData is drawn as selected. Entries with an empty game id stay as
 * invisible placeholders and ignore taps; other taps go to the listener set through setItemClick.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.MenuBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class RzGameMenuAdapter extends MySimpleStateRvAdapter<MenuBean> {
    private Context mContext;
    private MyClickListener<MenuBean> mItemClick;


    public RzGameMenuAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rzgame_menue;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final MenuBean data, State state) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);

        // state must be non-null here because the selected game id is read from
        // state.getPostion(). The selected chip gets a different fill and text colour from the
        // rest, and every chip has a corner radius of 13 dp converted to pixels.
        if (!TextUtils.isEmpty(data.getGameId())) {
            tv_content.setText(data.getName());

            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext,13))
                    .setSolidColor(Color.parseColor(data.getGameId().equals(state.getPostion()) ? "#5190FF" : "#F2F2F2"))
                    .build();
            tv_content.setBackground(drawable);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setTextColor(Color.parseColor(data.getGameId().equals(state.getPostion()) ? "#ffffff" : "#666666"));
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space in the layout, so the other
            // chips do not shift.
            tv_content.setVisibility(View.INVISIBLE);
        }

        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick == null) return;
                // The empty-id check is repeated here so a placeholder cell never reports a click,
                // even though its view still receives taps.
                if (!TextUtils.isEmpty(data.getGameId())) mItemClick.onClick(data, position);
            }
        });
    }

    public void setItemClick(MyClickListener<MenuBean> mItemClick) {
        this.mItemClick = mItemClick;
    }


}
